/*
 * Shows a work asset's attribute groups as collapsible sections in a sectioned list. In each
 * section, row 0 is the group header and rows 1 to n are the group's attributes, looked up by id
 * in the asset's attribute map. The collapse state is kept per section index in one set. Item
 * counts, header binding, index-path lookup and toggleCollapse all read that set. Edits, approvals
 * and focus changes from rows go out through the constructor callbacks, with index paths worked
 * out from the attribute id.
 */
package com.norrorix.atom.features.workorder.asset.attribute

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AttributeEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset

class WorkAssetAttributeFragmentAdapter(
    private val showMissingRequiredError: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit,
    private val onAttributeTextChangeListener: ((IndexPath, AssetAttribute, Boolean) -> Unit)? = null,
    private val focusChangeListener: ((AssetAttribute, Boolean) -> Unit)? = null
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Setting this rebinds every row. Most callbacks read it with !!, so they rely on it being
     * non-null whenever getSectionCount is above zero.
     */
    var workAsset: WorkAsset? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Picks view type 2 over 1 for attribute rows, and turns off editing and approval buttons in
     * rows created while it is true.
     */
    private var workOrderClosed: Boolean = false

    /**
     * Holds section indexes, not group ids. A section in this set shows only its header row.
     */
    private val collapsedAttributeGroup = mutableSetOf<Int>()

    /**
     * The order matters: the closed flag must be stored before workAsset is assigned, because the
     * workAsset setter calls notifyDataSetChanged and the rebind must already see the new flag.
     */
    fun setData(workAsset: WorkAsset, workOrderClosed: Boolean) {
        this.workOrderClosed = workOrderClosed
        this.workAsset = workAsset
    }

    /**
     * Refreshes both the attribute's row and its group header. The header shows pending-change and
     * missing-required state, which depend on the attributes. Nothing happens when getIndexPath
     * returns null, that is, when no group holds the attribute or its group is collapsed.
     */
    fun onAttributeUpdated(attribute: AssetAttribute) {
        val indexPath = getIndexPath(attribute)
        indexPath?.run {
            notifyItemChanged(indexPath)
            notifyItemChanged(IndexPath(section, 0))
        }
    }

    /**
     * Flips the section's collapsed state. The set is changed before notifying so that item counts
     * already match. Example: with the header at position 5 and 3 attributes, expanding inserts
     * positions 6 to 8 and collapsing removes them. An empty or null list skips the range
     * notification.
     */
    fun toggleCollapse(indexPath: IndexPath) {
        val attributeGroup = workAsset!!.attributeGroups!![indexPath.section]
        val headerIndex = getPosition(IndexPath(indexPath.section, 0))
        if (collapsedAttributeGroup.contains(indexPath.section)) {
            // currently collapsed, remove the group id
            collapsedAttributeGroup.remove(indexPath.section)

            // add items to display
            if ((attributeGroup.attributes?.size ?: 0) > 0)
                notifyItemRangeInserted(1 + headerIndex, attributeGroup.attributes?.size ?: 0)
        } else {
            collapsedAttributeGroup.add(indexPath.section)

            // remove items to display
            if ((attributeGroup.attributes?.size ?: 0) > 0)
                notifyItemRangeRemoved(1 + headerIndex, attributeGroup.attributes?.size ?: 0)
        }

        // Rebinds the row at indexPath, which updates the header's expanded state when indexPath
        // is the header.
        notifyItemChanged(indexPath)
    }

    override fun getSectionCount(): Int {
        return workAsset?.attributeGroups?.size ?: 0
    }

    /**
     * A collapsed section has only its header. Otherwise it has 1 + the attribute count, e.g. 5
     * rows for four attributes, or 1 row when the list is null.
     */
    override fun getItemCountInSection(section: Int): Int {
        val attributeGroup = workAsset!!.attributeGroups!![section]
        return when {
            collapsedAttributeGroup.contains(section) -> 1
            else -> 1 + (attributeGroup.attributes?.size ?: 0)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val attributeGroup = workAsset!!.attributeGroups!![indexPath.section]
        if (holder is CollapseHeaderItemViewHolder) {
            // Both flags fall back to false if workAsset has become null.
            val hasPendingChange = workAsset?.isPendingChangeGroup(attributeGroup) ?: false
            val hasMissingRequiredAttribute = workAsset?.hasMissingRequiredAttribute(attributeGroup) ?: false
            holder.bindData(
                attributeGroup.name,
                !collapsedAttributeGroup.contains(indexPath.section),
                when {
                    // The error colour needs both the adapter-wide switch and a missing required
                    // attribute in this group.
                    showMissingRequiredError && hasMissingRequiredAttribute -> R.color.error
                    else -> R.color.secondaryText
                },
                hasPendingChange
            )
        } else if (holder is AttributeEditItemViewHolder) {
            // get attribute
            workAsset!!.attributes?.let { attributes ->
                val attributeId = attributeGroup.attributes!![indexPath.row - 1]
                // The row number minus 1 skips the header, so row 1 reads id index 0. An id with
                // no entry in the map leaves the holder unbound.
                val attribute = attributes[attributeId]
                attribute?.run {
                    holder.bindData(this, false, showMissingRequiredError)
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // 0 is the header, 1 is an attribute row and 2 is an attribute row of a closed work order.
        // onCreateViewHolder depends on these values.
        return if (indexPath.row == 0) 0 else if (workOrderClosed) 2 else 1
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // View types 1 and 2 both build the edit holder. They differ only in canEdit and
        // showApprovalButtons, which are computed from workOrderClosed when the holder is created.
        return when (viewType) {
            0 -> {
                CollapseHeaderItemViewHolder(
                    ItemViewCollapseHeaderBinding.inflate(inflater, parent, false),
                    showActionButton = false)
            }
            else -> {
                // The holder reports a flat position, which is turned back into an IndexPath
                // before onAttributeTextChangeListener is called.
                AttributeEditItemViewHolder(
                    ItemViewAttributeEditBinding.inflate(inflater, parent, false),
                    canEdit = canEditAttribute(),
                    showApprovalButtons = canApproveChanges(),
                    onAttributeChangeListener = { _, position, attribute, isApproved ->
                        onAttributeTextChangeListener?.invoke(getIndexPath(position), attribute, isApproved)
                    }
                ).apply {
                    // Focus events carry the holder's currently bound attribute and are dropped
                    // while none is bound.
                    editTextView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        attribute?.run {
                            focusChangeListener?.invoke(this, hasFocus)
                        }
                    }
                }
            }
        }
    }

    /**
     * Headers get a line divider above and below; attribute rows use the base adapter's default.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): Divider {
        return when (indexPath.row) {
            0 -> Divider.Line
            else -> super.onDrawBottomDivider(indexPath)
        }
    }

    override fun onDrawTopDivider(indexPath: IndexPath): Divider {
        return when (indexPath.row) {
            0 -> Divider.Line
            else -> super.onDrawTopDivider(indexPath)
        }
    }

    /**
     * Approval needs the permission and an open work order.
     */
    private fun canApproveChanges() =
        UserPermissionChecker.hasPermission(Permission.ApproveAssetChanges) && !workOrderClosed

    /**
     * Editing likewise needs the permission and an open work order.
     */
    private fun canEditAttribute() =
        UserPermissionChecker.hasPermission(Permission.EditAssetAttribute) && !workOrderClosed

    // null when the attribute is not found or its group is collapsed
    private fun getIndexPath(attribute: AssetAttribute): IndexPath? {
        // Groups are searched in order, and the function returns from the first group whose id
        // list holds the attribute id. The row is 1 + the list index, e.g. index 2 gives row 3.
        workAsset?.attributeGroups?.forEachIndexed { groupIndex, attributeGroup ->
            attributeGroup.attributes?.indexOfFirst { it == attribute.id }?.let { attributeIndex ->
                return when {
                    // indexOfFirst gives -1 when the id is absent; return@let then moves on to the
                    // next group.
                    attributeIndex >= 0 -> {
                        when {
                            !collapsedAttributeGroup.contains(groupIndex) -> {
                                IndexPath(
                                    section = groupIndex,
                                    row = 1 + attributeIndex
                                )
                            }
                            else -> null
                        }
                    }
                    else -> return@let
                }
            }
        }
        // Reached when attributeGroups is null or no group holds the id.
        return null
    }
}
