/*
 * Shows Places autocomplete predictions as rows with a pin icon, the prediction's primary text as
 * title and its secondary text as subtitle, with a line divider under every row. Assigning items
 * swaps the whole list and redraws every row, and taps go to the listener handed to the base
 * adapter.
 */
package com.norrorix.atom.features.dashboard.search.region

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.google.android.libraries.places.api.model.AutocompletePrediction

class RegionListAdapter(
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener = listener) {
    /**
     * Null means no results yet and yields zero rows; every assignment, even of the same list,
     * triggers a full refresh.
     */
    var items: List<AutocompletePrediction>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Passed to getPrimaryText, which applies it to the parts of the text that match the query, so
     * matched characters show in bold.
     */
    private val boldStyle = StyleSpan(Typeface.BOLD)
    private val normalStyle = StyleSpan(Typeface.NORMAL)

    /**
     * One view type, so onCreateViewHolder always builds the same holder.
     */
    override fun getItemViewType(position: Int) = 0

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
            ItemViewIconTitleSubtitleBinding.inflate(layoutInflater, parent, false),
            true,
            true
        )
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is IconTitleSubtitleViewHolder) {
            // The safe call skips binding while items is null; a position is expected to be within
            // the current list size.
            items?.get(position)?.let {
                holder.bindData(
                    icon = R.drawable.ic_pin,
                    title = it.getPrimaryText(boldStyle),
                    subtitle = it.getSecondaryText(normalStyle)
                )
            }
        }
    }

    /**
     * Position is ignored, so every row gets the same line divider.
     */
    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }
}
