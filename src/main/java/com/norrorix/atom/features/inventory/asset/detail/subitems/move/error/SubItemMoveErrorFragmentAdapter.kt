/*
 * Turns a map of per-element validation errors into a flat single-section list of title rows and
 * collapsible error rows. Setting errors or toggling a row rebuilds the whole list in reloadItems
 * and submits it, and DiffCallback matches old and new rows. Expansion state lives only in the
 * expanded set, which each rebuild reads through stable row keys. Each error row's body is a
 * spannable list of task names whose clicks go to workClickListener.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewMoveSubitemErrorBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2

class SubItemMoveErrorFragmentAdapter(
    val workClickListener: (workId: String, taskId: String) -> Unit,
    clickListener: (view: View?, indexPath: IndexPath, rowItem: Boolean) -> Unit,
) : BaseListAdapter<SubItemMoveErrorFragmentAdapter.Item>(
    clickListener,
    DiffCallback()
) {

    /**
     * Any assignment, even the same map or null, triggers a full rebuild; null yields an empty
     * list.
     */
    var errors: Map<String, ValidationError.Error>? = null
        set(value) {
            field = value
            reloadItems()
        }

    val maxWorkList = 15

    /**
     * Holds the layoutKeys of expanded error rows; it persists across reloads and is not cleared
     * when errors change.
     */
    var expanded = mutableSetOf<String>()

    fun reloadItems() {
        val mutableList = mutableListOf<Item>()
        // For each entry, one Title row, then up to two Error rows. Example: an element with 3
        // shared-work items and no form items gives a title plus a single row ending "(3)".
        errors?.forEach { (key, item) ->
            mutableList.add(
                Item.Title(
                    "${item.name} cannot be moved or replaced for the following reasons:".setBold(
                        item.name,
                        true
                    )
                )
            )
            // A null list and an empty list both add no row.
            item.hasOtherAssets?.let {
                if (it.isNotEmpty()) {
                    // The key combines the map key with the error kind, so it stays the same
                    // across rebuilds and lets both the expanded set and DiffUtil recognise the
                    // row.
                    val itemKey = "key_${key}_hasOtherAssets"
                    mutableList.add(
                        Item.Error(
                            itemKey,
                            "This sub item shares open work with other sub items and/or current parent. (${it.size})",
                            createLinkString(it),
                            it.size,
                            expanded.contains(itemKey)
                        )
                    )
                }
            }
            item.hasFormAssets?.let {
                if (it.isNotEmpty()) {
                    val itemKey = "key_${key}_hasFormAssets"
                    mutableList.add(
                        Item.Error(
                            itemKey,
                            "This sub item is on open work that contains a form that allows editing other sub-items and/or current parent. (${it.size})",
                            createLinkString(it),
                            it.size,
                            expanded.contains(itemKey)
                        )
                    )
                }
            }
        }
        submitList(mutableList)
    }

    fun toggleExpand(indexPath: IndexPath) {
        // indexPath.row indexes currentList directly because there is a single section; tapping a
        // Title row does nothing.
        val item = currentList[indexPath.row]
        if (item is Item.Error) {
            val isExpanded = expanded.contains(item.layoutKey)
            if (isExpanded) {
                expanded.remove(item.layoutKey)
            } else {
                expanded.add(item.layoutKey)
            }
            // Rebuilding re-reads expanded and produces an Error row with the flipped flag.
            reloadItems()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // View type 0 is a title row and anything else is an error row, matching getItemViewType.
        return if (viewType == 0) {
            TitleItemViewHolder2(
                ItemViewTitle2Binding.inflate(inflater, parent, false)
            )
        } else {
            SubItemMoveErrorItemViewHolder(
                ItemViewMoveSubitemErrorBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val item = currentList[indexPath.row]
        if (item is Item.Title) {
            (holder as TitleItemViewHolder2).bindData(item.title)
        } else if (item is Item.Error) {
            (holder as SubItemMoveErrorItemViewHolder).bindData(
                item.title,
                item.errorMessage,
                item.expanded
            )
        }
    }

    override fun getSectionCount() = 1

    override fun getItemCountInSection(section: Int) = currentList.size

    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (currentList[indexPath.row]) {
            is Item.Title -> 0
            else -> 1
        }
    }

    /**
     * Error rows get 16.px of space below them; titles keep the base spacing.
     */
    override fun getBottomItemSpace(indexPath: IndexPath): Int {
        return if (currentList[indexPath.row] is Item.Error) {
            16.px
        } else super.getBottomItemSpace(indexPath)
    }

    private fun createLinkString(list: List<ValidationError.WorkItem>): SpannableString {
        val customLinkString: SpannableStringBuilder = SpannableStringBuilder()
        // Only the first maxWorkList items become lines. Each line except the first is preceded by
        // a newline, and each gets a ClickableSpan that passes its work order id and task id.
        list.take(maxWorkList).forEach { work ->
            val start = customLinkString.length
            if (start > 0) {
                customLinkString.append("\n")
            }
            customLinkString.append(work.taskName)
            val end = customLinkString.length
            customLinkString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        workClickListener.invoke(work.workOrderId, work.taskId)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Example: 20 items give 15 linked lines and a final "+5 more"; exactly 15 items give no
        // summary line.
        if (list.size > maxWorkList) {
            val more = list.size - maxWorkList
            customLinkString.append("\n")
            customLinkString.append("+$more more")
        }
        // Returns a SpannableString copy of the built text with its spans.
        return SpannableString(customLinkString)
    }

    sealed class Item {
        data class Error(
            val layoutKey: String,
            val title: String,
            val errorMessage: SpannableString,
            val total: Int,
            val expanded: Boolean = false,
        ) : Item()

        data class Title(
            val title: SpannableString,
        ) : Item()
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Rows of different kinds never match. Error rows match by layoutKey, and titles match
            // by their text compared character by character.
            return if (oldItem is Item.Error && newItem is Item.Error) {
                oldItem.layoutKey == newItem.layoutKey
            } else if (oldItem is Item.Title && newItem is Item.Title) {
                TextUtils.equals(oldItem.title, newItem.title)
            } else false
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Error && newItem is Item.Error) {
                // Data-class equality includes the expanded flag, so a toggle counts as a content
                // change.
                oldItem == newItem
            } else if (oldItem is Item.Title && newItem is Item.Title) {
                TextUtils.equals(oldItem.title, newItem.title)
            } else false
        }
    }
}
