/*
 * Backs a searchable pick list in a RecyclerView. The caller sets the full list and the starting
 * selection, the search keyword narrows and reorders what is shown, and row taps go through
 * setSelected to change the selection. Both list and searchKeyword write displayList, whose setter
 * refreshes every row, while currentValue holds the chosen strings apart from what is displayed.
 * When showClearOption is set, position 0 is a dash row that empties the selection, and every item
 * row shifts down by one.
 */
package com.norrorix.atom.foundation.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.searchScore
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2

class SearchableSelectDialogFragmentAdapter(
    private val multiSelect:Boolean,
    private val showClearOption:Boolean,
    clickListener:(View,Int,Boolean)->Unit
) : BaseRecyclerViewAdapter(clickListener) {

    var initValue:List<String>? = null
        set(value) {
            field = value
            // Selection starts as a mutable copy of the given values, so setting this resets
            // earlier picks; null gives an empty selection.
            currentValue = field?.toMutableList() ?: mutableListOf()
        }
    var currentValue:MutableList<String> = mutableListOf()

    var list:List<String>? = null
        set(value) {
            field = value
            // Replacing the source list shows it unfiltered, whatever searchKeyword currently
            // holds.
            displayList = field
        }

    var displayList:List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var searchKeyword:String? = null
        set(value) {
            field = value
            // Items scoring below SEARCH_SIMILARITY_THRESHOLD are dropped and the rest are shown
            // best score first; a null or empty keyword restores the whole list.
            displayList = if (value?.isNotEmpty() == true) {
                list?.map { it to it.searchScore(value) }
                    ?.filter { it.second >= SEARCH_SIMILARITY_THRESHOLD }
                    ?.sortedByDescending { it.second }
                    ?.map { it.first }
            } else list
        }

    /**
     * Turns adapter positions into displayList indexes: with the clear row, position 3 reads
     * displayList[2].
     */
    private val offset by lazy { if (showClearOption) 1 else 0 }

    fun setSelected(position:Int) {

        if (showClearOption == true && position == 0) {
            currentValue.clear()
        } else {
            val item = displayList?.get(position - offset)
            item?.let {
                // Multi-select toggles the tapped item; single-select replaces the whole selection
                // with it.
                if (multiSelect) {
                    if (currentValue.contains(it)) currentValue.remove(it)
                    else currentValue.add(it)
                } else {
                    currentValue.clear()
                    currentValue.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty or null displayList gives zero rows, so the clear row also vanishes when a
        // search matches nothing; three items plus the clear row give 4.
        return displayList?.takeIf { it.isNotEmpty() }?.size?.plus(offset) ?: 0
    }

    override fun onBindViewHolder(holder:BaseRecyclerViewHolder, position:Int) {
        val context = holder.itemView.context

        fun bind(index:Int) {
            holder.apply {
                (this as? TitleItemViewHolder2)?.let {
                    val item = displayList?.get(index)
                    it.bindData(item ?: "", currentValue.contains(item))
                    // The check icon marks only the selected rows in multi-select mode.
                    if (multiSelect) it.menuButton.setVisible(currentValue.contains(item))
                }
            }
        }

        fun bindClear() {
            holder.apply {
                (this as? TitleItemViewHolder2)?.let {
                    it.bindData(context.getString(R.string.dash), false)
                    it.menuButton.setVisible(false)
                }
            }
        }

        if (showClearOption == true && position == 0) {
            bindClear()
        } else {
            bind(position - offset)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, false), true).apply {

            // In multi-select the menu button becomes a non-clickable accent check that only marks
            // selection.
            if (multiSelect) {
                menuButton.setImageResource(R.drawable.ic_check)
                menuButton.setDrawableTint(R.color.colorAccent)
                menuButton.isClickable = false
            }
        }
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Every row draws a bottom line; only position 0 forces a top line, and the rest defer to
        // the base adapter.
        if (position == 0) return BaseDividerItemDecoration.Divider.Line
        return super.onDrawTopDivider(position)
    }

    companion object {
        const val SEARCH_SIMILARITY_THRESHOLD = 0.80
    }
}
