/*
 * Lists the dialog's rows: position 0 is a description and, when completedDateEnabled is true,
 * position 1 shows the selected date. Since getItemViewType returns the position,
 * onCreateViewHolder picks the holder by position and onBindViewHolder fills it by holder type.
 * The dialog sets state through setCurrentValue and selectedDate, and each refreshes the whole
 * list.
 */
package com.norrorix.atom.features.workorder.detail.info.completedate

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder

import java.util.Date

class SetCompleteDateDialogFragmentAdapter(
    private val completedDateEnabled: Boolean,
    listener: (View, Int, Boolean) -> Unit,
) : BaseRecyclerViewAdapter(listener) {

    private var isClosing = false

    /**
     * Assigning it alone does not refresh the list, unlike selectedDate.
     */
    var isAllTaskCompleted = false

    var selectedDate: Date? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Assigning selectedDate already refreshes through its setter; the call at the end refreshes
     * again once all three fields are set.
     */
    fun setCurrentValue(isClosing: Boolean, completedDate: Date?, isAllTaskCompleted: Boolean) {
        this.isClosing = isClosing
        this.selectedDate = completedDate
        this.isAllTaskCompleted = isAllTaskCompleted
        notifyDataSetChanged()
    }

    /**
     * One row for the description, plus the date row when enabled.
     */
    override fun getItemCount() = if (completedDateEnabled) 2 else 1

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is DescriptionItemViewHolder -> {
                // Build the text to be shown.
                val desc = when {
                    // Chooses among four texts by closing versus completing and whether all tasks
                    // are done; for example, completing with an incomplete task falls through to
                    // the else branch.
                    isClosing && isAllTaskCompleted ->
                        R.string.desc_completed_date_close_if_all_tasks_completed

                    isClosing && !isAllTaskCompleted ->
                        R.string.desc_completed_date_close_if_has_incomplete_tasks

                    !isClosing && isAllTaskCompleted ->
                        R.string.desc_completed_date_complete_if_all_tasks_completed

                    else -> R.string.desc_completed_date_complete_if_has_incomplete_tasks
                }

                // When the date row exists, a prompt to select it is appended after a blank line.
                val select = if (completedDateEnabled) R.string.label_select_completed_date else null

                holder.bindData(
                    listOfNotNull(context.getString(desc), select?.let(context::getString))
                        .joinToString("\n\n"),
                )

                // Add bottom padding when there is no date row.
                if (!completedDateEnabled) holder.setBottomPadding(R.dimen.margin_default)
            }

            is IconNameValueViewHolder -> {
                // Shows the formatted date, or null when none is selected, together with the hint
                // string.
                holder.bindData(
                    R.drawable.ic_event,
                    context.getString(R.string.completed_date),
                    selectedDate?.formatDateOnly(),
                    context.getString(R.string.date_hint),
                    R.color.colorAccent,
                )
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        0 -> {
            // Padding starts at zero; onBindViewHolder restores the default bottom padding when no
            // date row follows.
            DescriptionItemViewHolder(
                ItemViewDescriptionBinding.inflate(inflater, parent, false),
            ).also { holder ->
                holder.setBottomPadding(R.dimen.margin_zero)
            }
        }
        else -> IconNameValueViewHolder(
            binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
            clickable = true,
            nameViewStartMargin = 16.px,
            valueGravity = Gravity.END,
            nameViewWidth = RecyclerView.LayoutParams.WRAP_CONTENT,
            menuButtonIcon = R.drawable.ic_close,
        )
    }

    /**
     * Each position has its own view type, so the two rows never share recycled holders.
     */
    override fun getItemViewType(position: Int) = position
}
