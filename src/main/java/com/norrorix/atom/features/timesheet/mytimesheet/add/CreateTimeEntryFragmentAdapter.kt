/*
 * Backs the create-time-entry form with a sectioned list: an Info section of selectors (work type,
 * work order, task, optional group, then wage type or budget), an Hours section of a header
 * followed by one date/duration row per entry, and an Add Time button. fieldList decides which
 * Field sits at each (section, row), and every count, view type and bind reads from it. Assigning
 * user builds fieldList, so it has to happen before the other selector setters, which look up
 * their row's position there. The setters cascade: a new work template clears work, a new work
 * picks a task, and a new task may pick a group, each refreshing its own row.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleHourEditBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewTextButtonBinding
import com.norrorix.atom.databinding.ItemViewTimeentryWorkorderBinding
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.timesheet.mytimesheet.detail.TimeEntryWorkOrderItemViewHolder
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleHourEditViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextButtonItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.TimeTracking
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import java.util.Calendar
import java.util.Date

/**
 * The listener is passed to the base adapter; timeTracking decides which Info fields appear, and
 * currentDate seeds the first hours entry.
 */
class CreateTimeEntryFragmentAdapter(
    val timeTracking: TimeTracking?,
    currentDate: Date,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
    /**
     * The ordinal of each constant is used as the section index, so the order here is the order on
     * screen.
     */
    enum class Section {
        Info, Hours, AddTime
    }

    /**
     * The ordinal doubles as the RecyclerView view type, and onCreateViewHolder maps it back
     * through Field.values(), so reordering keeps the two in step.
     */
    enum class Field {
        WorkType, Work, Task, Group, WageType, HoursHead, HourInput, AddTime, Budget
    }

    private var _user: User? = null
    /**
     * Setting a user rebuilds every section from the current hours and timeTracking, then redraws
     * everything.
     */
    var user: User?
        get() { return _user }
        set(newValue) { _user = newValue;extractFields();notifyDataSetChanged() }

    var workTemplateFolder: WorkTemplateFolder? = null

    private var _workTemplate: WorkTemplate? = null
    var workTemplate: WorkTemplate?
        get() { return _workTemplate }
        set(newValue) {
            _workTemplate = newValue
            // Going through the work setter rather than _work also resets or auto-picks the task
            // once a user is set.
            work = null
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.WorkType)))
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Work)))
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Task)))
        }

    private var _work: WorkOrderSearchQuery.WorkOrder? = null
    var work: WorkOrderSearchQuery.WorkOrder?
        get() { return _work }
        set(newValue) {
            _work = newValue
            // With no user yet, the new work order is only stored: no row is refreshed and the
            // task is left as it was.
            _user?.let {
                notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Work)))

                // A task is kept when the new work order has a task with the same id, and it is
                // swapped for the new order's own instance. Otherwise a sole task is auto-picked
                // and anything else clears it. For example, if the chosen task B is not in the
                // order and the order's tasks are [A], task becomes A. A null task list counts as
                // -1, so it is never treated as a single task.
                if ((task != null) && (newValue != null) && ((newValue.tasks?.any { it.id == task?.id } == true))) {
                    task = newValue.tasks?.first{it.id == task?.id}
                    notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Task)))
                } else if ((newValue?.tasks?.count() ?: -1) == 1) {
                    task = _work?.tasks?.firstOrNull()
                } else {
                    task = null
                }
            }
        }

    private var _task: WorkOrderSearchQuery.Task? = null
    var task: WorkOrderSearchQuery.Task?
        get() { return _task }
        set(newValue) {
            _task = newValue
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Task)))
            // A user with exactly one group always gets that group. Otherwise the default group is
            // applied only while nothing is chosen, and it becomes null if the default is not
            // among userGroups.
            if ((_user?.userGroups?.count() ?: 0) == 1) {
                group =  _user?.userGroups?.firstOrNull()
            } else if ((_user?.defaultUserGroup != null) && (_group == null)) {
                group = _user?.userGroups?.firstOrNull { it.id == _user?.defaultUserGroup?.id }
            }
        }

    private var _group: UserGroupInfo? = null
    var group: UserGroupInfo?
        get() { return _group }
        set(newValue) {
            _group = newValue
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Group)))
        }

    private var _type: String? = null
    /**
     * Holds the selected time entry type key; the row shows the name SessionManager gives for it.
     */
    var type: String?
        get() { return _type }
        set(newValue) {
            _type = newValue
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.WageType)))
        }

    private var _budget: Budget? = null
    var budget: Budget?
        get() { return _budget }
        set(newValue) {
            _budget = newValue
            notifyItemChanged(IndexPath(Section.Info.ordinal, fieldList[Section.Info.ordinal].indexOf(Field.Budget)))
        }

    /**
     * Outer index is the Section ordinal, inner index is the row; fields exposes this same list
     * read-only.
     */
    private val fieldList = mutableListOf<MutableList<Field>>()
    val fields: List<List<Field>>
        get() = fieldList

    /**
     * Starts with one entry for currentDate and no duration, so the Hours section first shows a
     * header plus one empty row. Entry i is drawn at Hours row i + 1.
     */
    private var _hours: MutableList<Pair<Date, Long?>> = mutableListOf(Pair(currentDate, null))
    var hours: MutableList<Pair<Date, Long?>>
        get() { return _hours }
        set(newValue) { _hours = newValue }

    /**
     * Rebuilds all three sections from scratch; Hours gets one HourInput per current hours entry.
     */
    private fun extractFields() {
        fieldList.clear()
        for (section in Section.values()) {
            when(section) {
                Section.Info -> {
                    // The Group row exists only for timesheet tracking, so Info has four or five
                    // rows.
                    val groupField = if (timeTracking?.timesheet == true) Field.Group else null
                    // Exactly one of WageType or Budget is shown, chosen by computedBudgets.
                    val wageTypeField = if (timeTracking?.computedBudgets == true) Field.WageType else Field.Budget

                    fieldList.add(listOfNotNull(
                        Field.WorkType,
                        Field.Work,
                        Field.Task,
                        groupField,
                        wageTypeField
                    ).toMutableList())
                }
                Section.Hours -> {
                    val hoursFieldList = mutableListOf(
                        Field.HoursHead
                    )
                    for (time in hours) {
                        hoursFieldList.add(Field.HourInput)
                    }
                    fieldList.add(hoursFieldList)
                }
                Section.AddTime -> {
                    fieldList.add(mutableListOf(
                        Field.AddTime
                    ))
                }
            }
        }
    }

    /**
     * Appends an entry for the current time with no duration, keeping fieldList and hours the same
     * length apart from the header.
     */
    fun addTime() {
        hours.add(Pair(Calendar.getInstance().toAtomFormat(), null))
        fieldList[Section.Hours.ordinal].add(Field.HourInput)

        // After the append, the new entry's row equals hours.count() because of the header at row
        // 0; with two entries, the third lands at row 3.
        notifyItemInserted(IndexPath(Section.Hours.ordinal, hours.count()))
        // The header is rebound so its Clear All button is enabled again.
        notifyItemChanged(IndexPath(Section.Hours.ordinal, 0))
    }

    /**
     * indexPath must be an HourInput row in the Hours section: the field is removed at row and the
     * entry at row - 1.
     */
    fun removeTime(indexPath: IndexPath) {
        fieldList[Section.Hours.ordinal].removeAt(indexPath.row)
        hours.removeAt(indexPath.row - 1)

        notifyItemRemoved(indexPath)
        notifyItemChanged(IndexPath(Section.Hours.ordinal, 0))
    }

    /**
     * Keeps only the header row; rebinding it then disables Clear All because hours is empty.
     */
    fun clearAll() {
        hours.clear()
        fieldList[Section.Hours.ordinal].removeIf { it != Field.HoursHead }

        notifyDataSetChanged()
    }

    /**
     * Valid only for Hours rows 1 and above; row 0 is the header and has no entry.
     */
    fun getHour(indexPath: IndexPath): Pair<Date, Long?> {
        return hours[indexPath.row - 1]
    }

    /**
     * Pairs are immutable, so the entry is replaced in place. No row is refreshed here because the
     * value comes from that row's own editor.
     */
    private fun updateDuration(indexPath: IndexPath, duration: Long) {
        val hour = hours.removeAt(indexPath.row - 1)
        hours.add(indexPath.row - 1, Pair(hour.first, duration))
    }

    /**
     * Replaces the entry's date while keeping its duration, then redraws that row.
     */
    fun updateDate(indexPath: IndexPath, date: Date) {
        val hour = hours.removeAt(indexPath.row - 1)
        hours.add(indexPath.row - 1, Pair(date, hour.second))

        notifyItemChanged(indexPath)
    }

    override fun getSectionCount(): Int { return fieldList.count() }

    override fun getItemCountInSection(section: Int): Int { return fieldList[section].count() }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        // The field at this position picks both the cast and what is bound, so the holder type
        // must match onCreateViewHolder for the same Field.
        when(fieldList[indexPath.section][indexPath.row]) {
            Field.WorkType -> {
                (holder as TopLabelTitleItemViewHolder).apply {
                    // Without a template, the regular work type icon is used.
                    bindDataTopLabelOrTitle(
                        workTemplate?.iconRes ?: R.drawable.ic_work_type_regular,
                        context.getString(R.string.work_type),
                        context.getString(R.string.select_work_type),
                        workTemplate?.name
                    )

                    setRightButtonStyle(rightButton, workTemplate != null)
                }
            }
            Field.Task -> {
                (holder as TopLabelTitleItemViewHolder).apply {
                    bindDataTopLabelOrTitle(
                        R.drawable.ic_tasks,
                        context.getString(R.string.task),
                        context.getString(R.string.select_task),
                        task?.name
                    )

                    // The Task row is usable only after a work order is chosen.
                    itemView.setEnableAllChildren(_work != null)
                    setRightButtonStyle(rightButton, task != null)
                }
            }
            Field.Work -> {
                (holder as TimeEntryWorkOrderItemViewHolder).apply {
                    // The work order row is usable only after a work template is chosen.
                    itemView.setEnableAllChildren(workTemplate != null)
                    bindDataTopLabelOrTitle(work)
                    setRightButtonStyle(clearButton, work != null)
                }
            }
            Field.Group -> {
                (holder as TopLabelTitleItemViewHolder).apply {
                    bindDataTopLabelOrTitle(
                        R.drawable.ic_team,
                        context.getString(R.string.group),
                        context.getString(R.string.select_group),
                        group?.name
                    )

                    setRightButtonStyle(rightButton, group != null)
                }
            }
            Field.WageType -> {
                (holder as TopLabelTitleItemViewHolder).apply {
                    bindDataTopLabelOrTitle(
                        R.drawable.ic_monetization_on,
                        context.getString(R.string.wage_type),
                        context.getString(R.string.select_wage_type),
                        SessionManager.shared.getTimeEntryTypeName(type)
                    )

                    setRightButtonStyle(rightButton, type != null)
                }
            }
            Field.Budget -> {
                (holder as TopLabelTitleItemViewHolder).apply {
                    bindDataTopLabelOrTitle(
                        R.drawable.ic_monetization_on,
                        context.getString(R.string.budget),
                        context.getString(R.string.select_budget),
                        budget?.toDisplayString()
                    )

                    setRightButtonStyle(rightButton, budget != null)
                }
            }
            Field.HoursHead -> {
                (holder as SectionTitleViewHolder).apply {
                    bindData(R.string.time_entries)

                    // Clear All is enabled only while at least one entry exists.
                    rightTextButton.isEnabled = hours.count() > 0
                }
            }
            Field.HourInput -> {
                // Binds the entry's date, shown without time, and its duration, which may be null.
                getHour(indexPath).apply {
                    (holder as IconTitleHourEditViewHolder).bindData(
                        first.formatDateOnly(),
                        second
                    )
                }
            }
            Field.AddTime -> {
                (holder as TextButtonItemViewHolder).bindData(R.string.add_time)
            }
        }
    }

    /**
     * The Field ordinal is the view type, so all rows of one Field share a holder layout.
     */
    override fun getItemViewType(indexPath: IndexPath): Int { return fieldList[indexPath.section][indexPath.row].ordinal }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // Reverses getItemViewType; the else branch covers every Field that uses the top-label
        // layout.
        return when(Field.values()[viewType]) {
            Field.Work -> {
                TimeEntryWorkOrderItemViewHolder(ItemViewTimeentryWorkorderBinding.inflate(inflater, parent, false), true).apply {
                    setRightButtonStyle(clearButton, false)
                }
            }
            Field.HoursHead -> {
                SectionTitleViewHolder(ItemViewSectionTitleBinding.inflate(inflater, parent, false), false, false).apply {
                    setRightTextButton(R.string.clear_all)
                }
            }
            Field.HourInput -> {
                IconTitleHourEditViewHolder(ItemViewIconTitleHourEditBinding.inflate(inflater, parent, false)) {
                    _, indexPath, duration ->
                    run {
                        // The editor's reported position is turned into an IndexPath for the
                        // entry; a null duration from the editor throws here.
                        updateDuration(getIndexPath(indexPath), duration!!)
                    }
                }.apply {
                    // The hour editor is limited to 0 through 24, gets half-margin vertical
                    // padding and a visible delete button on the right.
                    setNumberRange(0.0, 24.0)
                    setTopBottomPadding(R.dimen.margin_half)
                    rightButton.setVisible(true)
                    rightButton.setImageResource(R.drawable.ic_delete)
                }
            }
            Field.AddTime -> {
                TextButtonItemViewHolder(ItemViewTextButtonBinding.inflate(inflater, parent, false))
            }
            else -> { // WorkType, Task, Group, WageType, Budget
                TopLabelTitleItemViewHolder(ItemViewTopLabelTitleBinding.inflate(inflater, parent, false), true, false, 8.px, 16.px, 2.px, false, true).apply {
                    // New holders start in the unselected chevron style until onBindViewHolder
                    // applies the real state.
                    setRightButtonStyle(rightButton, false)
                }
            }
        }
    }

    /**
     * Every row gets a line divider beneath it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Only the Hours header (section 1, row 0) gets extra space above it; other rows use the
        // base spacing.
        if ((indexPath.section == 1) && (indexPath.row == 0)) { return 16.px }
        return super.getTopItemSpace(indexPath)
    }

    /**
     * An active button shows a close icon and can be clicked to clear the choice. An inactive one
     * shows a chevron and is not clickable. Either way it stays visible.
     */
    private fun setRightButtonStyle(button: AppCompatImageButton, isActive: Boolean) {
        button.apply {
            setVisible(true)
            isClickable = isActive
            setImageResource(if (isActive) {
                R.drawable.ic_close
            } else {
                R.drawable.ic_chevron_right
            })
        }
    }
}
