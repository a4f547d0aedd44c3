/*
 * Feeds a two-section list: section 0 is a single search-bar row, and section 1 has one row per
 * form template. Assigning list refreshes the whole list. The search row only appears once a list
 * has been set, even an empty one. Template rows are bound with the schema manager and are
 * disabled when the template belongs to a schema other than workOrderSchemaId.
 */
package com.norrorix.atom.features.workorder.task.add.form

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSearchBarBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SearchBarItemViewHolder
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class AddFormDialogFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    val textWatcher: TextWatcher? = null,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCountInSection(section: Int): Int {
        return if (section == 0) {
            // Before any list is set, for example while loading, the search bar is hidden as well.
            if (list != null) 1 else 0
        } else {
            list?.size ?: 0
        }
    }

    var workOrderSchemaId: String? = null
    var list: List<FormTemplate>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is IconTitleSubtitleViewHolder) {
            // The search bar holder is not bound here; its hint and text watcher are supplied when
            // it is created.
            list?.get(indexPath.row)?.let {
                holder.bindData(schemaManager, it, isSelectable(it))
                holder.itemView.isEnabled = isSelectable(it)
            }
        }
    }

    /**
     * View type 0 is the search bar and 1 is a template row, matching the choice in
     * onCreateViewHolder.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (indexPath.section == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == 1) {
            IconTitleSubtitleViewHolder(ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false), true, true)
        } else {
            SearchBarItemViewHolder(
                ItemViewSearchBarBinding.inflate(inflater, parent, false),
                inflater.context.getString(R.string.search_by_name),
                textWatcher
            )
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    // A template tied to another schema can't be added to this work order
    private fun isSelectable(it: FormTemplate): Boolean {
        // Example: with workOrderSchemaId "A", templates whose schemaId is null, "" or "A" are
        // selectable and "B" is not. If workOrderSchemaId is null, only templates without a
        // schemaId are selectable.
        return it.schemaId.isNullOrEmpty() || it.schemaId == workOrderSchemaId
    }
}
