/*
 * Backs the dialog's single-section list and draws as selected every row whose subtitle equals
 * selectedItem. setData stores the list and selection and submits the list. A tap stores that
 * row's subtitle and resubmits a copy. Because DiffCallBack never matches items, each submission
 * rebinds all rows, which moves the highlight and check indicator.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleSubtitleValueBinding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleValueViewHolder
import com.norrorix.atom.models.TitleSubtitle

class CIFormDescSelectFragmentAdapter(listener: (View, IndexPath, Boolean) -> Unit) :
    BaseListAdapter<TitleSubtitle>(listener, DiffCallBack()) {

    /**
     * Rows are read by index from this field in both binding and click handling, so it must stay
     * aligned with the submitted list.
     */
    var items: List<TitleSubtitle>? = null
    var selectedItem: String? = null

    fun setData(items: List<TitleSubtitle>?, selectedItem: String?) {
        this.selectedItem = selectedItem
        this.items = items

        submitList(items)
    }

    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        super.onItemClick(view, position, isLongClick)

        // A position with no index path is ignored, leaving the selection unchanged.
        val indexPath = getIndexPath(position) ?: return

        // The selection is stored as the subtitle string, not the position. For example, tapping
        // row 2 whose subtitle is "B" sets selectedItem to "B".
        selectedItem = items!![indexPath.row].subtitle
        // Submits a fresh copy, so the list differs by reference from the one submitted before.
        submitList(items?.toList())
    }

    override fun getSectionCount() = 1

    /**
     * A null list yields zero rows.
     */
    override fun getItemCountInSection(section: Int) = items?.size ?: 0

    override fun getItemViewType(indexPath: IndexPath) = 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {

        // Holders of any other type are left unbound.
        if (holder !is TitleSubtitleValueViewHolder) {
            return
        }

        val titleSubtitle = items!![indexPath.row]
        val selected = titleSubtitle.subtitle == selectedItem

        // Text colour and indicator visibility are set on every bind, so a recycled row never
        // keeps an earlier highlight.
        holder.bindData(titleSubtitle.title, titleSubtitle.subtitle, selected)
        holder.titleView.setTextColorResource(if (selected) R.color.colorAccent else R.color.primaryText)


        holder.indicatorView.setVisible(selected)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewTitleSubtitleValueBinding.inflate(inflater, parent, false)
        val viewHolder = TitleSubtitleValueViewHolder(binding, true, true, true)
        // The check icon and its tint are set once per holder; binding only toggles its
        // visibility.
        viewHolder.indicatorView.setImageResource(R.drawable.ic_check)
        viewHolder.indicatorView.setDrawableTint(R.color.colorAccent)
        return viewHolder
    }

    override fun onDrawBottomDivider(indexPath: IndexPath) = BaseDividerItemDecoration.Divider.Line

    /**
     * Both methods return false, so no old and new item ever count as the same. Every submitList
     * therefore redraws all rows.
     */
    class DiffCallBack : DiffUtil.ItemCallback<TitleSubtitle>() {

        override fun areContentsTheSame(oldItem: TitleSubtitle, newItem: TitleSubtitle) = false

        override fun areItemsTheSame(oldItem: TitleSubtitle, newItem: TitleSubtitle) = false
    }
}
