/*
 * Drives a sectioned RecyclerView for editing a schema's attributes, with one collapsible section
 * for each attribute group that has attributes. Setting schema, isLoading or a changed
 * triggerValidationError rebuilds a flat list of Title/Attribute markers and submits it. The
 * section and row overrides then read attributeGroups, collapsedGroup and schema directly to bind
 * each row. Header colour comes from requiredGroup, which updateGroupNameColor recomputes. Text
 * edits are mapped from adapter position back to an IndexPath and passed to the optional listener.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AttributeEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.inventory.AssetAttributeGroup
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * listener is handed to BaseListAdapter; onAttributeTextChangeListener receives the IndexPath, the
 * edited attribute and the isFormatted flag from each attribute row.
 */
class CreateAssetAttributeEditFragmentAdapter(listener: (View, IndexPath, Boolean) -> Unit, private val onAttributeTextChangeListener : ((IndexPath, AssetAttribute, Boolean) -> Unit)? = null) : BaseListAdapter<CreateAssetAttributeEditFragmentAdapter.Field>(listener, DiffCallBack()) {

    var schema: Schema? = null
        set(value) {
            field = value
            extractFields()
        }

    var isLoading: Boolean = false
        set(value) {
            field = value
            extractFields()
        }

    var attributeGroups: List<AssetAttributeGroup>? = null

    var routeAutoCompleteInput: Map<String, String?>? = null

    /**
     * Rebuilds only on an actual change, then refreshes header colours, since both header and
     * attribute rows draw their error state from this flag.
     */
    var triggerValidationError = false
        set(value) {
            if (field != value) {
                field = value
                extractFields()
                updateGroupNameColor()
            }
        }

    /**
     * Section indexes into the filtered attributeGroups whose attribute rows are hidden; kept
     * across schema changes, so an index applies to whatever group sits at that position after
     * refiltering.
     */
    private val collapsedGroup = mutableSetOf<Int>()

    var requiredGroup = mutableSetOf<Int>()

    private fun extractFields() {
        val fields = mutableListOf<Field>()
        // Drops groups with null or empty attribute lists, so every section has at least one
        // attribute row; all section indexes in this adapter refer to this filtered list.
        this.attributeGroups = schema?.attributeGroups?.filter {
            !it.attributes.isNullOrEmpty()
        }

        // Example: groups with 3 and 2 attributes, the second collapsed, give Title, Attribute,
        // Attribute, Attribute, Title: 5 items.
        this.attributeGroups?.forEachIndexed { index, attributeGroup ->
            fields.add(Field.Title)
            if (!collapsedGroup.contains(index)) {
                fields.addAll(
                    attributeGroup.attributes?.map { Field.Attribute } ?: emptyList()
                )
            }
        }

        // DiffCallBack never reports equal contents, so each submit rebinds every row.
        submitList(fields)
    }

    fun updateGroupNameColor() {
        // A group counts as required when any schema attribute keyed in the group is marked
        // required and its display string is null or empty.
        this.attributeGroups?.forEachIndexed { index, attributeGroup ->
            val requireGroup = schema?.attributes?.filter { entry ->
                attributeGroup.attributes?.contains(entry.key) == true
                        && entry.value.isRequired == true
                        && entry.value.valueToDisplayString().isNullOrEmpty()
            }?.isNotEmpty() == true
            // Only a change in state touches the set and notifies the group's header row.
            if (requiredGroup.contains(index) != requireGroup) {
                if (requireGroup) {
                    requiredGroup.add(index)
                } else {
                    requiredGroup.remove(index)
                }
                notifyItemChanged(IndexPath(index, 0))
            }
        }
    }

    fun toggleCollapse(indexPath: IndexPath) {
        if (collapsedGroup.contains(indexPath.section)) {
            collapsedGroup.remove(indexPath.section)
        } else {
            collapsedGroup.add(indexPath.section)
        }
        // Rebuilding the list adds or removes this section's attribute rows.
        extractFields()
    }

    /**
     * Rebinds the edited row, then rechecks headers, because the edit may fill or clear a required
     * value.
     */
    fun onAttributeUpdated(indexPath: IndexPath){
        notifyItemChanged(indexPath)
        updateGroupNameColor()
    }

    override fun getSectionCount(): Int = attributeGroups?.size ?: 0

    /**
     * Must agree with extractFields: one header plus the group's attributes, or just the header
     * when collapsed.
     */
    override fun getItemCountInSection(section: Int): Int {
        // The `!!` relies on this being called only for sections counted by getSectionCount, which
        // is 0 while attributeGroups is null.
        val group = attributeGroups!![section]
        return if (collapsedGroup.contains(section)) {
            1
        } else {
            1 + (group.attributes?.size ?: 0)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val group = attributeGroups!![indexPath.section]
        when (holder) {
            is CollapseHeaderItemViewHolder -> {
                // The second argument is true when expanded; the header turns to the error colour
                // only when the group is required and validation errors are triggered.
                holder.bindData(group.name, !collapsedGroup.contains(indexPath.section), if (requiredGroup.contains(indexPath.section) && triggerValidationError ) R.color.error else R.color.secondaryText, false)
            }
            is AttributeEditItemViewHolder -> {
                // Row 0 is the header, so row n shows the group's attribute n-1, whose name is the
                // key into schema.attributes.
                val attribute = schema?.attributes?.get(group.attributes!![indexPath.row - 1])
                attribute?.let {
                    holder.bindData(it, false, triggerValidationError)
                    // The input stays enabled only if bindData left it enabled and the attribute
                    // has no default value and its name is not a key in routeAutoCompleteInput.
                    holder.inputLayout.isEnabled = holder.inputLayout.isEnabled && !it.hasDefaultValue()
                    holder.inputLayout.isEnabled = holder.inputLayout.isEnabled && routeAutoCompleteInput?.containsKey(it.name) != true
                }
            }
        }
    }

    enum class Field {
        Title, Attribute
    }

    /**
     * Row 0 of every section is the header.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (indexPath.row) {
            0 -> Field.Title.ordinal
            else -> Field.Attribute.ordinal
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // viewType is the Field ordinal returned by getItemViewType.
        return when (Field.entries[viewType]) {
            Field.Title -> CollapseHeaderItemViewHolder(
                ItemViewCollapseHeaderBinding.inflate(inflater, parent, false),
                false,
                false
            )

            Field.Attribute -> AttributeEditItemViewHolder(
                ItemViewAttributeEditBinding.inflate(inflater, parent, false),
                canEdit = true,
                onAttributeChangeListener = {_, position, attribute, isFormatted ->

                    // Attribute text box on change listener
                    val index = getIndexPath(position)
                    index?.let {
                        // position is an adapter position; if getIndexPath gives null, the edit is
                        // not forwarded.
                        onAttributeTextChangeListener?.invoke(it, attribute, isFormatted)
                    }
                }
            )
        }
    }

    /**
     * Headers get a line divider below; other rows defer to the base class.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawBottomDivider(indexPath)
        }
    }

    /**
     * Headers also get a line divider above.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawTopDivider(indexPath)
        }
    }

    class DiffCallBack : DiffUtil.ItemCallback<Field>() {
        /**
         * Compares only the enum value, so any two titles, or any two attributes, count as the
         * same item.
         */
        override fun areItemsTheSame(oldItem: Field, newItem: Field): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Field, newItem: Field): Boolean {
            // Always false, forcing a rebind of every matched row on each submit.
            return false
        }
    }
}
