/*
 * Drives a two-section list for a user group's budget settings. Section 0 holds one info row for
 * the group. Section 1 holds editable rows for head count and work time, plus a budget row only
 * when the group has budgets. Until setData supplies a group, both sections report zero rows,
 * which keeps the forced unwrap in binding from running. Edited values live in number,
 * currentWorkTime and selectedBudget, which are changed by the edit paths and read back on each
 * rebind.
 */
package com.norrorix.atom.features.workorder.task.budget.group

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleHourEditBinding
import com.norrorix.atom.databinding.ItemViewIconTitleNumberEditBinding
import com.norrorix.atom.databinding.ItemViewUserInfoBinding
import com.norrorix.atom.features.workorder.task.budget.UserInfoViewHolder
import com.norrorix.atom.foundation.extension.currencyFormat
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleHourEditViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleNumberEditViewHolder
import com.norrorix.atom.models.Budget
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel

class UserGroupBudgetFragmentAdapter(listener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit) :
    BaseSectionRecyclerViewAdapter(listener) {
    /**
     * Ordinals serve as view types: getItemViewType returns them and onCreateViewHolder maps them
     * back through Field.values(), so both stay in step if entries are reordered.
     */
    enum class Field {
        Info,
        Number,
        WorkTime,
        Budget,
    }
    /**
     * Rows of section 1 only, in display order. Info is never added here because section 0 is
     * handled separately.
     */
    val fields = mutableListOf<Field>()

    var userGroup: GetUserGroupQuery.UserGroup? = null
    var selectedBudget: Budget? = null
    var number: Int = 0
    var currentWorkTime: Long? = null
    var hasEditPermission = true
    /**
     * Floor checked by changeNumber. It is never reassigned in this class, so decrements stop at
     * 0.
     */
    private var minNumber = 0

    override fun getSectionCount(): Int = 2

    /**
     * Number and WorkTime are always present, and Budget is appended only for a non-null,
     * non-empty budget list. For example, a group with two budgets gives [Number, WorkTime,
     * Budget].
     */
    private fun extractInputFields() {
        fields.clear()
        fields.addAll(listOf(Field.Number, Field.WorkTime))
        if (!userGroup?.budgets.isNullOrEmpty()) {
            fields.add(Field.Budget)
        }
    }

    /**
     * Reloads the whole list rather than single rows, because the row count of section 1 can
     * change with the new group's budgets.
     */
    fun setData(group: GetUserGroupQuery.UserGroup, currentBudget: Budget?, currentQuantity: Int, currentWorkTime: Long?,  hasEditPermission: Boolean) {
        this.userGroup = group
        this.selectedBudget = currentBudget
        this.hasEditPermission = hasEditPermission
        this.number = currentQuantity
        this.currentWorkTime = currentWorkTime
        extractInputFields()
        notifyDataSetChanged()
    }

    /**
     * An id not found in the current group, or a null id, clears the selection. The refresh is
     * skipped when the id already matches.
     */
    fun onBudgetSelected(budgetId: String?) {
        if (selectedBudget?.budgetId != budgetId) {
            selectedBudget = userGroup?.budgets?.find { it.id == budgetId }?.let { it.toDaoModel() }
            notifyItemChanged(IndexPath(1, fields.indexOf(Field.Budget)))
        }
    }

    /**
     * The guard applies only to decrements landing from exactly minNumber, so a decrement at 0
     * returns without a redraw, and increments have no upper bound here.
     */
    fun changeNumber(indexPath: IndexPath, change: Int) {
        if (change < 0 && number == minNumber) { return }

        number += change
        notifyItemChanged(indexPath)
    }

    /**
     * Both sections stay empty until setData has stored a group.
     */
    override fun getItemCountInSection(section: Int): Int {
        if (userGroup == null) return 0
        return  if (section == 0) 1 else fields.count()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context

        when (holder) {
            is UserInfoViewHolder -> {
                holder.bindData(userGroup!!)
            }
            is IconTitleNumberEditViewHolder -> {
                val numberTitle = context.getString(R.string.number_of_people)
                holder.bind(null, numberTitle, number)
            }
            is IconTitleHourEditViewHolder -> {
                val workTimeTitle = context.getString(R.string.work_time)
                holder.bindData(workTimeTitle, currentWorkTime)
            }
            is IconNameValueViewHolder -> {
                // Matching by id against the group's own list means a selectedBudget that the
                // group no longer lists is shown as no budget.
                val selectBudget = userGroup?.budgets?.find { it.id == selectedBudget?.budgetId }
                if (selectBudget == null) {
                    val budgetTitle = context.getString(R.string.budget)
                    holder.bindData(null, budgetTitle, context.getString(R.string.no_budget))
                } else {
                    // For a budget named Crew, this gives "Crew: " followed by the formatted rate,
                    // a slash and the hour text.
                    val valueText = "${selectBudget.name}: ${selectBudget.rate.currencyFormat()}/${context.getString(R.string.hour)}"
                    // Restored budgets get the snapshot text in parentheses appended, recoloured
                    // with secondaryText through getColoredString.
                    if (selectBudget.restored) {
                        val snapshotText = context.getString(R.string.snapshot)
                        val snapshotTitle = "($snapshotText)"
                        val spannableString = "$valueText $snapshotTitle".getColoredString(
                            snapshotTitle,
                            context.getColor(R.color.secondaryText),
                            false)
                        val budgetTitle = context.getString(R.string.budget)
                        holder.bindDataWithSpannableStringValue(null, budgetTitle, spannableString)
                    } else {
                        val budgetTitle = context.getString(R.string.budget)
                        holder.bindData(null, budgetTitle, valueText)
                    }
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Section 1 rows index into fields, so fields must be built by setData before any section
        // 1 row is requested.
        return if (indexPath.section == 0) Field.Info.ordinal else fields[indexPath.row].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // hasEditPermission is read when a holder is created, so a later change reaches only
        // holders created afterwards.
        return when(Field.values()[viewType]) {
            Field.Info -> UserInfoViewHolder(ItemViewUserInfoBinding.inflate(inflater, parent, false))
            Field.WorkTime -> IconTitleHourEditViewHolder(
                binding =  ItemViewIconTitleHourEditBinding.inflate(inflater, parent, false),
                editable = hasEditPermission,
                onTimeChangeListener = { _, _, value -> currentWorkTime = value }
            ).apply {
                // The holder limits work time to the range 0 through 9999.99.
                setNumberRange(0.0, 9999.99)
            }
            Field.Number -> IconTitleNumberEditViewHolder(
                binding = ItemViewIconTitleNumberEditBinding.inflate(inflater, parent, false),
                editable = hasEditPermission
            )
            Field.Budget -> IconNameValueViewHolder(
                ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                hasEditPermission,
                16.px,
                Gravity.END,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                R.drawable.ic_chevron_right,
                false
            )
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // The info row and every section 1 row except the last get a line. With three fields, rows
        // 0 and 1 get a line and row 2 falls back to the base class.
        if (indexPath.section == 0 ||
            indexPath.section == 1 && indexPath.row != fields.size - 1)
            return BaseDividerItemDecoration.Divider.Line
        return super.onDrawBottomDivider(indexPath)
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Applies to row 0 of every section, so both the info row and the first input row get
        // 30.px of space above them.
        if (indexPath.row == 0) return 30.px
        return super.getTopItemSpace(indexPath)
    }
}
