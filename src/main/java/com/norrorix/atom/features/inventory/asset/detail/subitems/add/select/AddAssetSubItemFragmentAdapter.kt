/*
 * Turns a Schema into a sectioned list in which each element group is a section. Row 0 of a
 * section is its title header and rows 1..n are its elements, so an element's index is row minus
 * 1. Selection lives in a map of copies keyed by element id, and the fragment reads it on save.
 * Setting schema redraws every row, while toggleSelection redraws only one.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.select

import android.view.LayoutInflater
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

class AddAssetSubItemFragmentAdapter(private val schemaManager: SchemaPresenter, clickListener: (view: android.view.View?, indexPath: IndexPath, longPress: Boolean) -> Unit)
    : BaseSectionRecyclerViewAdapter(clickListener) {
    var schema: Schema? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Keyed by id, so elements that share an id in different groups share one selection state.
     */
    val selected = mutableMapOf<String, Element>()

    fun toggleSelection(indexPath: IndexPath) {
        val element = getElement(indexPath)

        if (selected.containsKey(element.id))
            selected.remove(element.id)
        else
            selected[element.id] = element.copy()
        notifyItemChanged(indexPath)
    }

    /**
     * Row 1 maps to elements[0]; for example, section 2 row 3 returns the third element of the
     * third group. Throws if schema or a list is null, or if row is 0.
     */
    fun getElement(indexPath: IndexPath): Element = schema!!.elementGroups!![indexPath.section].elements!![indexPath.row - 1]

    private fun getGroupName(indexPath: IndexPath): String {
        val elementGroup = schema!!.elementGroups!![indexPath.section]

        // A title shows only for a group flagged isGroup that has more than one element, so a
        // group of one element gets "" and a hidden header.
        val name = if (elementGroup.isGroup && (elementGroup.elements?.size ?: 0) > 1) elementGroup.name else null
        return name ?: ""
    }

    /**
     * Zero sections until schema is set.
     */
    override fun getSectionCount(): Int = schema?.elementGroups?.size ?: 0

    override fun getItemCountInSection(section: Int): Int {
        val elements = schema?.elementGroups?.get(section)?.elements?.size ?: 0
        // Adds one for the header, so a null or empty element list still yields one row per
        // section.
        return elements + 1
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is SectionTitleViewHolder -> {
                val name = getGroupName(indexPath)
                holder.bindData(name)
                // A height of 0 hides the header but keeps its row, so the row indexes stay
                // aligned. WRAP_CONTENT is restored explicitly because holders are recycled.
                holder.itemView.layoutParams.height = if (name.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }

            is IconTitleSubtitleViewHolder -> {
                val element = getElement(indexPath)
                // Fills assetType from the schema manager on every bind, which changes the
                // schema's element; it becomes null when the manager has nothing for the id.
                element.assetType = schemaManager.get(element.id)?.assetType

                val isSelected = selected.containsKey(element.id)
                holder.bindData(element.name, if (isSelected) R.drawable.ic_check else null)
                holder.setSelected(isSelected, R.color.colorAccent)
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Type 0 is a header and type 1 is an element. onCreateViewHolder and the divider rule use
        // the same row-0 test.
        return if (indexPath.row == 0) 0 else 1
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == 0) {
            SectionTitleViewHolder(ItemViewSectionTitleBinding.inflate(inflater, parent, false))
        } else {
            IconTitleSubtitleViewHolder(ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false), true, true, false, true)
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) BaseDividerItemDecoration.Divider.None else BaseDividerItemDecoration.Divider.Line
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // A hidden header (empty name) gets a fixed 16.px of top space instead of the default,
        // which keeps gaps between untitled sections.
        return if (indexPath.row == 0 && getGroupName(indexPath).isEmpty()) 16.px else super.getTopItemSpace(indexPath)
    }
}
