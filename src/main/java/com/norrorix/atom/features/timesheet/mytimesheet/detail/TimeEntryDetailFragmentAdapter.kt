/*
 * Shows one time entry as a single-section list of rows whose order and kinds come from the
 * `fields` list. Setting `timeEntry` copies its date, duration, group, wage type and budget into
 * separate editable properties and then rebuilds `fields` from the `timeTracking` flags and
 * `isEditMode`. Each row's view type is its `Field` ordinal, which `onCreateViewHolder` maps back
 * to one of four holder kinds. `onBindViewHolder` fills those holders from `timeEntry` or the
 * editable copies. `timeEntry` must be set before rows are bound, because the Status, WorkType and
 * Task rows dereference it with `!!`.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleHourEditBinding
import com.norrorix.atom.databinding.ItemViewTimeentryWorkorderBinding
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.extension.icon
import com.norrorix.atom.foundation.extension.name
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleHourEditViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.TimeTracking
import com.norrorix.atom.models.User
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel
import com.norrorix.atom.repository.repo.graphql.converter.getIconRes

import java.util.Date

class TimeEntryDetailFragmentAdapter(
    val isEditMode: Boolean,
    val timeTracking: TimeTracking?,
    listener: (View, IndexPath, Boolean) -> Unit,
) : BaseSectionRecyclerViewAdapter(listener) {
    /**
     * Each entry is one possible row; its ordinal doubles as the RecyclerView view type, so
     * reordering entries keeps both directions consistent as long as both use this enum.
     */
    enum class Field {
        Status,
        StartDate,
        WorkType,
        Work,
        Task,
        Group,
        WageType,
        Budget,
        WorkTime,

        /**
         * Shown only in edit mode, where it replaces the read-only WorkTime row with an hour
         * input.
         */
        WorkTimeInput,
    }

    /**
     * The setter copies the entry's values into the editable properties below, each of which fires
     * its own row refresh. It then rebuilds `fields`, ending in a full data-set refresh that
     * redraws every row.
     */
    var timeEntry: GetTimeEntriesQuery.TimeEntry? = null
        set(value) {
            field = value

            startDate = value?.date
            duration = value?.duration
            userGroup = value?.userGroup
            wageType = value?.type
            budget = value?.budget?.toDaoModel()

            extractFields()
        }
    /**
     * Epoch milliseconds passed to `Date`; null is shown as `Date(0)`.
     */
    var startDate: Long? = null
        set(value) {
            field = value
            notifyItemChanged(fields.indexOf(Field.StartDate))
        }
    /**
     * Written by the hour-input row's listener without notifying any row, so the input view keeps
     * what the user typed.
     */
    var duration: Long? = null
    var user: User? = null
    var userGroup: GetTimeEntriesQuery.UserGroup? = null
        set(value) {
            field = value
            notifyItemChanged(fields.indexOf(Field.Group))
        }
    var budget: Budget? = null
        set(value) {
            field = value
            notifyItemChanged(fields.indexOf(Field.Budget))
        }
    var wageType: TimeEntryType? = null
        set(value) {
            field = value
            notifyItemChanged(fields.indexOf(Field.WageType))
        }

    /**
     * Ordered row list; row index equals position in this list, and the setters above locate their
     * rows with `indexOf`.
     */
    val fields: MutableList<Field> = mutableListOf()

    /**
     * Example: timesheet on, computedBudgets off, not editing gives 8 rows: Status, StartDate,
     * WorkType, Work, Task, Group, Budget, WorkTime. The same flags in edit mode give 7 rows, with
     * WorkTimeInput last. A null `timeTracking` drops Group and falls to the Budget branch.
     */
    private fun extractFields() {
        fields.clear()
        fields.add(Field.Status)
        fields.add(Field.StartDate)
        fields.add(Field.WorkType)
        fields.add(Field.Work)
        fields.add(Field.Task)
        if (timeTracking?.timesheet == true) {
            fields.add(Field.Group)
        }
        if (timeTracking?.computedBudgets == true) {
            fields.add(Field.WageType)
        } else {
            fields.add(Field.Budget)
        }
        fields.add(Field.WorkTime)

        // In edit mode the status is hidden and the work time becomes an input row
        if (isEditMode) {
            fields.remove(Field.Status)
            fields.remove(Field.WorkTime)
            fields.add(Field.WorkTimeInput)
        }

        notifyDataSetChanged()
    }

    /**
     * With only one section, the section index is ignored and every row comes from `fields`.
     */
    override fun getItemCountInSection(section: Int): Int {
        return fields.size
    }

    /**
     * Dispatches first on holder class, then on the row's `Field`. Fields that share a holder
     * class are told apart by the inner `when`, and a Field bound to an unexpected holder falls
     * through to `Unit`.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        if (holder is TopLabelTitleItemViewHolder) {
            when (fields[indexPath.row]) {
                Field.Status -> {
                    holder.bindData(
                        timeEntry!!.status.icon(),
                        context.getString(R.string.status),
                        timeEntry!!.status.name()
                    )
                }
                // A work template without a matching icon, or a missing work order, falls back to
                // the regular work-type icon.
                Field.WorkType -> {
                    val workTemplate = timeEntry!!.workOrder?.workTemplate
                    val icon = workTemplate?.getIconRes() ?: R.drawable.ic_work_type_regular
                    holder.bindData(
                        icon,
                        context.getString(R.string.work_type),
                        timeEntry!!.workOrder?.workTemplate?.name
                    )
                }
                Field.Task -> {
                    holder.bindData(
                        R.drawable.ic_tasks,
                        context.getString(R.string.task),
                        timeEntry!!.task?.name
                    )
                }
                // In edit mode the close button is shown only when a group with a non-empty name
                // is selected.
                Field.Group -> {
                    holder.bindData(
                        R.drawable.ic_team,
                        context.getString(R.string.group),
                        userGroup?.name
                    )
                    if (isEditMode) {
                        holder.rightButton.setImageResource(R.drawable.ic_close)
                        holder.rightButton.setVisible(!userGroup?.name.isNullOrEmpty())
                    }
                }
                // In edit mode the close button appears only while a budget is set.
                Field.Budget -> {
                    holder.bindData(
                        R.drawable.ic_monetization_on,
                        context.getString(R.string.budget),
                        budget?.toDisplayString()
                    )
                    if (isEditMode) {
                        holder.rightButton.setImageResource(R.drawable.ic_close)
                        holder.rightButton.setVisible(budget != null)
                    }
                }
                // Editing shows the display name of the chosen wage type, looked up by raw value
                // through the shared session. Otherwise it shows the entry's computed budget names
                // joined by commas, for example "A, B", or nothing when there are none.
                Field.WageType -> {
                    holder.bindData(
                        R.drawable.ic_monetization_on,
                        context.getString(R.string.wage_type),
                        if (isEditMode) {
                            SessionManager.shared.getTimeEntryTypeName(wageType?.rawValue)
                        } else {
                            timeEntry?.computedBudgets?.joinToString(", ") { it.name }
                        }
                    )
                }
                else -> Unit
            }
        } else if (holder is IconNameValueViewHolder) {
            when (fields[indexPath.row]) {
                // Text colour signals editability: accent in edit mode, primary text otherwise.
                // The "select" string is passed alongside the formatted date.
                Field.StartDate -> {
                    holder.bindData(
                        R.drawable.ic_event,
                        context.getString(R.string.start_date),
                        Date(startDate ?: 0L).formatDateOnly(),
                        context.getString(R.string.select),
                        if (isEditMode) R.color.colorAccent else R.color.primaryText
                    )
                    // StartDate and WorkTime share this holder class. Each sets bold and
                    // background explicitly, so the look does not depend on what the holder last
                    // showed.
                    holder.valueView.setBoldText(false)
                    holder.valueView.background = null
                }
                Field.WorkTime -> {
                    holder.bindData(
                        R.drawable.ic_clock,
                        context.getString(R.string.work_time),
                        duration?.toTimeEntryHourFormat(),
                    )
                    holder.valueView.setBoldText(true)
                    holder.valueView.setBackgroundResource(R.drawable.dashed_underline)
                }
                else -> Unit
            }
        } else if (holder is TimeEntryWorkOrderItemViewHolder) {
            // If the entry has no work order, nothing is bound. A missing status shows as
            // Requested, and a missing due date as `Date(0)`.
            timeEntry?.workOrder?.let { workOrder ->
                holder.bindData(
                    workOrder.name,
                    workOrder.status() ?: WorkOrderStatus.Requested,
                    Date(workOrder.dueDate ?: 0L),
                    workOrder.preferences?.dateTimeEnabled == true
                )
            }
        } else if (holder is IconTitleHourEditViewHolder) {
            // Only WorkTimeInput reaches this holder, so no `Field` check is needed.
            holder.bindData(
                R.drawable.ic_clock,
                context.getString(R.string.work_time),
                duration
            )
        }
    }

    /**
     * The ordinal is turned back into a `Field` in `onCreateViewHolder`.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return fields[indexPath.row].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // The `when` is an expression over every `Field`, so adding an enum entry without a branch
        // here fails to compile.
        return when (Field.values()[viewType]) {
            Field.Status, Field.WorkType, Field.Task, Field.Group, Field.WageType, Field.Budget -> {
                val binding = ItemViewTopLabelTitleBinding.inflate(inflater, parent, false)
                TopLabelTitleItemViewHolder(
                    binding,
                    clickable = Field.values()[viewType].let {
                        // Only in edit mode are the Group, WageType and Budget rows clickable.
                        isEditMode && listOf(
                            Field.Group,
                            Field.WageType,
                            Field.WorkTime, Field.Budget
                        ).contains(it)
                    },
                    titleTopMargin = 8.px)
            }
            // In this adapter the WorkTime row is always created here, never by the branch above.
            Field.StartDate, Field.WorkTime -> {
                val binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false)
                IconNameValueViewHolder(
                    binding,
                    clickable = Field.values()[viewType].let {
                        // && binds tighter than ||: WorkTime is always clickable, and StartDate
                        // only in edit mode.
                        it == Field.WorkTime || it == Field.StartDate && isEditMode
                    },
                    nameViewStartMargin = 16.px,
                    valueGravity = Gravity.END
                ).apply {
                    // Wrap-content width lets the value sit at the end instead of filling the row.
                    valueView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            Field.Work -> {
                val binding = ItemViewTimeentryWorkorderBinding.inflate(inflater, parent, false)
                // The work-order row is never clickable.
                TimeEntryWorkOrderItemViewHolder(
                    binding,
                    clickable = false,
                )
            }
            Field.WorkTimeInput -> {
                val binding = ItemViewIconTitleHourEditBinding.inflate(inflater, parent, false)
                IconTitleHourEditViewHolder(
                    binding,
                    onTimeChangeListener = { _, _, inputDuration ->
                        duration = inputDuration
                    }
                ).apply {
                    // Limits the entered value to between 0 and 24.
                    setNumberRange(0.0, 24.0)
                    setTopBottomPadding(R.dimen.margin_half)
                }
            }
        }
    }

    /**
     * Every row, in every mode, gets a plain line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Fixed at one section, which matches `getItemCountInSection` returning the whole `fields`
     * list.
     */
    override fun getSectionCount(): Int {
        return 1
    }
}
