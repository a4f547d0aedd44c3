/*
 * Shows a form asset's attribute groups as collapsible sections in a list. Row 0 of each section
 * is the group header, and rows 1 to n are that group's attributes. Collapsed groups are tracked
 * by section index in a set. getItemCountInSection shrinks a collapsed section to its header, and
 * toggleCollapse notifies the attribute rows below the header as inserted or removed. Edits made
 * in attribute rows are mapped back to an index path and passed to onAttributeChangeListener.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AttributeEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormAttributeGroup

class FormAssetEditFragmentAdapter(val markMissingRequiredAttribute: Boolean,
                                   listener: (view: View, indexPath: IndexPath, longClick: Boolean) -> Unit,
                                   private val onAttributeChangeListener: ((indexPath: IndexPath, AssetAttribute) -> Unit)? = null )
    : BaseSectionRecyclerViewAdapter(listener = listener){
    var formAsset: FormAsset?= null
    set(value) {
        field = value
        // Every assignment, including null, rebinds the whole list; with null, getSectionCount
        // reports 0 sections.
        notifyDataSetChanged()
    }

    /**
     * Read only in onCreateViewHolder, so a change affects only view holders created after it.
     */
    var isReadOnly = false
    /**
     * Holds section indices, not groups, and is not cleared when formAsset is replaced.
     */
    private var collapsedAttributeGroup = mutableSetOf<Int>()

    /**
     * Updates the set before notifying so that getItemCountInSection already agrees with the
     * change. For example, with the header at flat position 5 and 3 attributes, collapsing removes
     * positions 6 to 8 and expanding inserts them again.
     */
    fun toggleCollapse(indexPath: IndexPath) {
        val attributeGroup = formAsset!!.attributeGroups!![indexPath.section!!]
        var position = getPosition(IndexPath(section = indexPath.section, row = 0))
        val previousIsCollapsed = collapsedAttributeGroup.contains(indexPath.section)
        if (previousIsCollapsed) {
            collapsedAttributeGroup.remove(indexPath.section)
            notifyItemRangeInserted(
                    ++position,
                    attributeGroup.attributes.size
            )
        } else {
            collapsedAttributeGroup.add(indexPath.section!!)
            notifyItemRangeRemoved(
                    ++position,
                    attributeGroup.attributes.size
            )
        }
        // Rebinds the header so its expanded flag follows the new state.
        notifyItemChanged(indexPath)
    }

    override fun getSectionCount() = formAsset?.attributeGroups?.size ?: 0
    override fun getItemCountInSection(section: Int): Int {
        val attributeGroup = formAsset!!.attributeGroups!![section!!]
        // A section has its attributes plus one header row, or only the header when collapsed; 4
        // attributes give 5 rows expanded and 1 collapsed.
        return if(!collapsedAttributeGroup.contains(section))
            attributeGroup.attributes.size + 1
        else
            1
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val attributeGroup = formAsset!!.attributeGroups!![indexPath.section!!]
        if(holder is CollapseHeaderItemViewHolder){
            // The header turns the error color only if marking is enabled and at least one
            // required attribute has no value.
            val missingRequiredAttr =
                attributeGroup.attributes.any {
                    it.isRequired == true && !it.hasValue()
                }
            holder.bindData(
                attributeGroup.name,
                !collapsedAttributeGroup.contains(indexPath.section),
                if (markMissingRequiredAttribute && missingRequiredAttr)
                    R.color.error
                else
                    R.color.secondaryText
            )
        }else if(holder is AttributeEditItemViewHolder){
            // Subtracts one for the header row, so row 2 binds attributes[1].
            holder.bindData(attributeGroup.attributes[indexPath.row!! - 1], null, showRequiredValidationError = markMissingRequiredAttribute)
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Type 0 is the header and 1 is an attribute row; onCreateViewHolder relies on this
        // pairing.
        return if(indexPath.row == 0) 0 else 1
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if(viewType == 0){
            val binding = ItemViewCollapseHeaderBinding.inflate(inflater, parent, false)
            CollapseHeaderItemViewHolder(binding, false, true)
        } else {
            val binding = ItemViewAttributeEditBinding.inflate(inflater, parent, false)
            // Editability is fixed when the holder is created: it needs not read-only and the
            // EditAssetAttribute permission. The callback turns the adapter position into an index
            // path.
            AttributeEditItemViewHolder(binding, !isReadOnly && UserPermissionChecker.hasPermission(Permission.EditAssetAttribute), false) { _, position, assetAttribute, _ ->
                onAttributeChangeListener?.invoke(getIndexPath(position), assetAttribute)
            }
        }
    }


    /**
     * Headers get a line below; other rows keep the base divider.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else super.onDrawBottomDivider(indexPath)
    }


    /**
     * Headers also get a line above, so each group is framed.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else super.onDrawTopDivider(indexPath)
    }
}
