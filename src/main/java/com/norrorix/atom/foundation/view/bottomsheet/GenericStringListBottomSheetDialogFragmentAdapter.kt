/*
 * Shows a list of strings as a single-section checklist of title rows and marks the row at the
 * selected position with a check icon. setData stores the selection, the optional subtitles and
 * the items before it submits the list, and binding reads these fields by row index. Each row is a
 * TitleItemViewHolder2 whose menu button is turned into a check mark that is visible only on the
 * selected row.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.withSubtextLine
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2

class GenericStringListBottomSheetDialogFragmentAdapter(listener: (itemView: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit) :
    BaseListAdapter<String>(
        listener,
        DiffCallBack()
    ) {

    /**
     * The bind step indexes this list with !!, so rows are bound after setData has supplied a
     * non-null list.
     */
    var items: List<String>? = null
    /**
     * -1 matches no row index, so by default no row shows the check.
     */
    private var selectedPosition: Int = -1
    /**
     * Entries line up with items by index; a null entry, or a list shorter than items, leaves that
     * row without a subtext line.
     */
    private var subtitles: List<String?>? = null

    var showDivider: Boolean = false

    fun setData(
        items: List<String>?,
        selectedPosition: Int,
        subtitles: List<String?>? = null
    ) {
        // The fields are set before submitList so that rows bound from this submission see the new
        // selection and subtitles.
        this.selectedPosition = selectedPosition
        this.subtitles = subtitles
        this.items = items
        submitList(items)
    }

    /**
     * The count comes from items rather than from the submitted list, so it follows setData at
     * once.
     */
    override fun getItemCountInSection(section: Int): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun getSectionCount(): Int {
        return 1
    }

    class DiffCallBack : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            // A string is its own identity, so two equal titles count as the same item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            // Returning false makes DiffUtil treat every kept item as changed, so rows are rebound
            // on each submit and pick up a moved selection.
            return false
        }
    }

    override fun onBindViewHolder(
        holder: BaseRecyclerViewHolder,
        indexPath: IndexPath
    ) {
        val context = holder.itemView.context
        when (holder) {
            is TitleItemViewHolder2 -> {
                val title = items!![indexPath.row]
                // For example, with selectedPosition 2 only row 2 gets isChecked true.
                val isChecked = indexPath.row == selectedPosition
                // A blank title is replaced by the dash string resource.
                holder.bindData(
                    title.ifBlank { context.getString(R.string.dash) },
                    isChecked,
                )
                // The subtitle is appended to the text bindData just set, in the secondary text
                // colour; getOrNull keeps a short subtitles list from throwing.
                subtitles?.getOrNull(indexPath.row)?.let {
                    holder.titleView.text = holder.titleView.text.toString().withSubtextLine(
                        it,
                        context.getColor(R.color.secondaryText)
                    )
                }
                holder.menuButton.setVisible(isChecked)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding =
            ItemViewTitle2Binding.inflate(
                inflater,
                parent,
                false
            )
        val vh = TitleItemViewHolder2(
            binding,
            clickable = true,
            showMenuButton = true
        )
        // The menu button becomes a tinted check icon and is made non-clickable, so it serves only
        // as an indicator.
        vh.menuButton.setImageResource(R.drawable.ic_check)
        vh.menuButton.setDrawableTint(R.color.colorAccent)
        vh.menuButton.isClickable = false
        return vh
    }

    /**
     * Either every row gets a bottom line or none does, depending on showDivider.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = if (showDivider) {
        BaseDividerItemDecoration.Divider.Line
    } else {
        BaseDividerItemDecoration.Divider.None
    }
}
