/*
 * Adapter for the budget picker. Row 0 is a fixed "no budget" row, and budget rows follow, offset
 * by one. The selection is held only in selectedBudgetId: seeding currentBudgetId copies it there,
 * taps overwrite it, and the fragment reads it back on dismiss. Rows draw their checked state from
 * selectedBudgetId at bind time, so every change to it rebinds all rows.
 */
package com.norrorix.atom.features.workorder.task.budget.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.currencyFormat
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.Budget

class BudgetSelectFragmentAdapter(listener: ((View, Int, Boolean) -> Unit))
    : BaseRecyclerViewAdapter(listener) {

    /**
     * Each pair carries a string that is passed through as the row's third bind argument, plus the
     * Budget it belongs to.
     */
    var list: List<Pair<String?, Budget>>? = null
        set(value) {
            field = value
            // Rebinding everything keeps row count and checked state in step with the new list.
            notifyDataSetChanged()
        }

    var currentBudgetId: String? = null
        set(value) {
            field = value
            // Seeding the current id also resets any pending pick to it.
            selectedBudgetId = value
        }

    var selectedBudgetId: String? = null

    // Position 0 is the "no budget" row; budgets start at position 1
    fun setBudgetSelected(position: Int) {
        // For example, with 3 budgets there are 4 rows, and tapping position 2 selects
        // list[1].budgetId. A null list or a null budgetId leaves the selection null, which checks
        // row 0.
        selectedBudgetId = if(position > 0) {
            list?.let {
                it[position - 1]
            }?.second?.budgetId
        } else {
            null
        }
        // The check mark is computed only in onBindViewHolder, so every row is redrawn to move it
        // from the old row to the new one.
        notifyDataSetChanged()
    }

    /**
     * With a single view type, every holder comes from onCreateViewHolder below.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int {
        // The extra row is the "no budget" entry, so an empty or null list still gives 1 row.
        return (list?.size ?: 0) + 1
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        if(holder is IconTitleSubtitleViewHolder) {
            if(position == 0) {
                // A null or empty selected id both count as "no budget".
                holder.bindBudgetData(selectedBudgetId.isNullOrEmpty(), context.getString(R.string.no_budget), null)
            } else {
                list?.let {
                    it[position - 1]
                }?.let {
                    // The subtitle is the budget name, then its formatted rate, then the per-hour
                    // string.
                    val subtitle = "${it.second.name}: ${it.second.rate?.currencyFormat()}/" + context.getString(R.string.hour)
                    // A budget marked restored gets the snapshot label in parentheses, colored
                    // with the secondary text color.
                    if(it.second.restored == true) {
                        val restoredMessage = "(" + context.getString(R.string.snapshot) + ")"
                        holder.bindBudgetData(
                            it.second.budgetId == selectedBudgetId,
                            "$subtitle $restoredMessage".getColoredString(
                                restoredMessage, context.getColor(R.color.secondaryText),
                                false),
                            it.first)
                    } else {
                        // Equality on budgetId marks the checked row, so entries sharing an id
                        // would all show checked.
                        holder.bindBudgetData(it.second.budgetId == selectedBudgetId, subtitle, it.first)
                    }
                }
            }
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
        val holder = IconTitleSubtitleViewHolder(binding = binding, useDefaultBackground = true, isClickable = true,
            hideIndicator = true, false, menuButtonIcon = R.drawable.ic_check)

        val context = holder.itemView.context
        holder.titleView.setTextColor(context.getColorStateList(R.color.primary_text_color_selector))
        holder.iconView.setImageResource(R.drawable.ic_monetization_on)
        holder.menuButton.setDrawableTint(R.color.accent_color_selector)
        // Removing the tint lets the monetization icon keep its own colors.
        ImageViewCompat.setImageTintList(holder.iconView, null)

        return holder
    }
}
