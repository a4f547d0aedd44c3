/*
 * Backs the add-element list: setData supplies the elements and the ids of those already added,
 * and the fragment's click listener calls toggleSelection. A toggle adds or removes the element
 * from the selected set unless its id is among the added ids. Binding gives selected rows a check
 * icon and accent highlight and tells each row whether it can still be added.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.addelement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.inventory.Element

class AddElementFragmentAdapter(
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    var list: MutableList<Element>? = null
    private var addedList: MutableSet<String>? = null

    /**
     * Holds Element objects, so Element equality decides whether a row counts as selected; setData
     * does not clear it.
     */
    private val selected = mutableSetOf<Element>()

    /**
     * Returns the live set rather than a copy; the fragment reads it to enable and perform the
     * save.
     */
    fun getSelected() = selected

    fun setData(list: MutableList<Element>, addedList: MutableSet<String>) {
        this.list = list
        this.addedList = addedList
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        // Requires setData to have run first, since the list is dereferenced with !!.
        val item = list!![position]
        // A null addedList counts as nothing added; rows whose id is already added are neither
        // toggled nor redrawn.
        if (addedList?.contains(item.id) != true) {
            if (selected.contains(item)) {
                selected.remove(item)
            } else {
                selected.add(item)
            }
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = list?.size ?: 0

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
            ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
            true,
            true,
            false
        )
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is IconTitleSubtitleViewHolder) {
            val item = list!![position]
            val isSelected = selected.contains(item)
            holder.setSelected(isSelected, R.color.colorAccent)
            holder.bindData(
                item.name,
                if (isSelected) R.drawable.ic_check else null,
                addedList?.contains(item.id) == false
            )
        }
    }

    override fun onDrawBottomDivider(position: Int) = BaseDividerItemDecoration.Divider.Line

}
