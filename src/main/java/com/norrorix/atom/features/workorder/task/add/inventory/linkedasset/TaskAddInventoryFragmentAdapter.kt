/*
 * Lists at most one row, the task's linked work asset, in a single section. setData stores the
 * task and asset and refreshes the list. Binding looks up the asset's schema and combines the
 * task's asset ids with the caller's selection test. If the schema lookup returns null, the row is
 * left unbound.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class TaskAddInventoryFragmentAdapter(private val schemaManager: SchemaPresenter,
                                      private val isSelected: (String) -> Boolean,
                                      clickListener: (View?, IndexPath, Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(clickListener) {

    /**
     * Public so the fragment's click handler can read the current asset and task.
     */
    var task: WorkTask? = null
    var linkedWorkAsset: WorkAssetHeader? = null

    fun setData(task: WorkTask, linkedWorkAsset: WorkAssetHeader?) {
        this.task = task
        this.linkedWorkAsset = linkedWorkAsset
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int = 1

    /**
     * Zero rows until setData supplies a non-null asset.
     */
    override fun getItemCountInSection(section: Int): Int = if (linkedWorkAsset != null) {
        1
    } else {
        0
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = BaseDividerItemDecoration.Divider.Line

    /**
     * False when there is no task yet or its assetIds is null.
     */
    fun isAlreadyAdded(workAssetId: String): Boolean = task?.assetIds?.contains(workAssetId) == true

    override fun onBindViewHolder(baseViewHolder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (baseViewHolder) {
            is WorkAssetAddViewHolder -> linkedWorkAsset?.let { workAsset ->
                schemaManager.get(workAsset.schemaId)?.let { schema ->
                    val isAlreadyAdded = isAlreadyAdded(workAsset.id)
                    // An asset already in the task passes true then false; one only in the
                    // selection passes true then true; one in neither passes false then true.
                    baseViewHolder.bindData(schema, workAsset, isAlreadyAdded || isSelected(workAsset.id), !isAlreadyAdded)
                }
            }
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // There is a single view type, so every row gets this holder.
        return WorkAssetAddViewHolder(ItemViewWorkAssetAddBinding.inflate(layoutInflater, viewGroup, false), true, true)
    }

    override fun getItemViewType(indexPath: IndexPath): Int = VIEW_TYPE_LINKED_INVENTORY

    companion object {
        const val VIEW_TYPE_LINKED_INVENTORY = 1
    }
}
