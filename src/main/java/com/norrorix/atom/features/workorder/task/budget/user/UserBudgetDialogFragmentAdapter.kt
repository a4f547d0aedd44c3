/*
 * Drives a sectioned list for one user's time on a work order task: a user row, a header row with
 * the total hours and an on/off switch, one block of rows per time entry, and an optional "add
 * time" row. setData loads the state, wraps each TimeEntry in a TimeEntryViewModel, and rebuilds
 * the section list through extractFields. Every edit callback turns an IndexPath into an index in
 * timeEntries by measuring from the first TimeEntry section. It then changes that view model, sets
 * isChanged, and refreshes only the rows that show the change. Setting enableWorkTime always
 * rebuilds the sections and reloads the whole list, so turning work time on or off is done by
 * assigning that property.
 */
package com.norrorix.atom.features.workorder.task.budget.user

import android.content.res.ColorStateList
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewTextButtonBinding
import com.norrorix.atom.databinding.ItemViewTimeEntryBinding
import com.norrorix.atom.databinding.ItemViewTitleValueInputBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.hourToMilliSeconds
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setInputNumberRange
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.extension.toTimeEntryHour
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormatWithoutUnit
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextButtonItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TimeEntryItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleValueInputItemViewHolder
import com.norrorix.atom.models.NameValue
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.TimeEntryUserGroup
import com.norrorix.atom.models.TimeEntryViewModel
import com.norrorix.atom.models.TimeTracking
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import java.util.Calendar
import java.util.Date
import timber.log.Timber

/**
 * Section-based adapter: a section is one entry of sections, and a row is one entry of
 * timeEntryFields inside a TimeEntry section. The listener is passed unchanged to the base
 * adapter, and timeTracking decides which fields each time entry shows.
 */
class UserBudgetDialogFragmentAdapter(
    val timeTracking: TimeTracking?,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * View type ids returned by getItemViewType and mapped back to view holders in
     * onCreateViewHolder. Title (3) has no branch of its own there and falls to the else branch.
     */
    companion object {
        const val viewTypeUser = 0
        const val viewTypeAdd = 1
        const val viewTypeTimeEntryTotalHour = 2
        const val viewTypeTimeEntryTitle = 3
        const val viewTypeTimeEntryStartDate = 4
        const val viewTypeTimeEntryDuration = 5
        const val viewTypeTimeEntryBudget = 6
        const val viewTypeTimeEntryGroup = 7
        const val viewTypeTimeEntryWageType = 8
    }

    // # data
    enum class Section {
        /**
         * Ordinals of Info (0) and TimeEntryHeader (1) are used directly as section numbers,
         * because extractFields always adds them first.
         */
        Info, TimeEntryHeader, TimeEntry, AddTime
    }

    enum class TimeEntryField {
        /**
         * The order of fields in timeEntryFields is the row order inside each TimeEntry section;
         * these are the possible fields.
         */
        Title, StartDate, Group, Duration, Budget, WageType
    }

    /**
     * Fixed title width, used only by the total-hours header cell.
     */
    private val titleWidth = 94.px
    /**
     * Current section layout, one entry per section. TimeEntry sections are kept together, in the
     * same order as timeEntries.
     */
    val sections = mutableListOf<Section>()
    var user: User? = null
    var userStatus: UserStatus? = null
    /**
     * Same order as the TimeEntry sections. A section's entry is its offset from the first
     * TimeEntry section.
     */
    var timeEntries: MutableList<TimeEntryViewModel>? = null
    /**
     * Filled by extractFields with 4 or 5 fields, depending on timeTracking.
     */
    var timeEntryFields = listOf<TimeEntryField>()
    var workOrder: WorkOrder? = null
    var task: WorkTask? = null

    var canEdit = false
    var canEditUserStatus = false
    var isOffline = false
    var isLead = false
    var enableWorkTime = false
        set(value) {
            field = value
            extractFields()
        }

    /**
     * A missing userStatus means the user row is built without the menu; see onCreateViewHolder.
     */
    private val isCheckingIn get() = userStatus == null

    fun setData(
        workOrder: WorkOrder,
        user: User,
        userStatus: UserStatus?,
        isOffline: Boolean,
        isLead: Boolean,
        canEdit: Boolean,
        canEditUserStatus: Boolean,
        task: WorkTask,
        timeEntries: List<TimeEntry>?,
    ) {
        // The work order, user and task must be set here before any new entry is created or any
        // row is bound, because createNewTimeEntry and the user row dereference them with !!.
        this.workOrder = workOrder
        this.userStatus = userStatus
        this.isOffline = isOffline
        this.isLead = isLead
        this.user = user
        this.canEdit = canEdit
        this.canEditUserStatus = canEditUserStatus
        this.task = task
        // Loaded entries start unchanged, and their duration is shown as plain hours text with no
        // unit; that text is what the duration row edits and the header adds up.
        this.timeEntries =
            timeEntries?.map { TimeEntryViewModel(isChanged = false, timeEntry = it, hours = it.duration.toTimeEntryHourFormatWithoutUnit()) }
                ?.toMutableList()
        // When entries exist, assigning enableWorkTime runs extractFields through the setter.
        // Otherwise the current enableWorkTime value is kept and the sections are rebuilt from it.
        if (!timeEntries.isNullOrEmpty()) {
            this.enableWorkTime = true
        } else {
            this.extractFields()
        }
    }

    /**
     * Stores the new status and refreshes the user row and the header.
     */
    fun onUserStatusUpdated(status: UserStatus) {
        this.userStatus = status
        // In section 0, the row at the Title field's index (0) is the single user row, so this
        // refreshes it along with the header.
        notifyTimeChanged(
            indexPath = IndexPath(Section.Info.ordinal, 0)
        )
    }

    /**
     * Rebuilds timeEntryFields and sections from timeTracking, enableWorkTime, timeEntries and
     * canEdit, then reloads the whole list.
     */
    private fun extractFields() {
        // Example: with timesheet on and computedBudgets off, the rows are Title, StartDate,
        // Group, Duration, Budget, so Duration is row 3.
        timeEntryFields = listOfNotNull(
            TimeEntryField.Title,
            TimeEntryField.StartDate,
            if (timeTracking?.timesheet == true) TimeEntryField.Group else null,
            TimeEntryField.Duration,
            if (timeTracking?.computedBudgets == true) TimeEntryField.WageType else TimeEntryField.Budget
        )
        sections.clear()
        sections.add(Section.Info)
        sections.add(Section.TimeEntryHeader)
        // With work time off, only the user row and header remain, and any stored entries are kept
        // but not shown.
        if (enableWorkTime) {
            val timeEntries = this.timeEntries
            // Turning work time on with no entries adds one new entry, so at least one editable
            // time frame appears.
            if (timeEntries.isNullOrEmpty()) {
                this.timeEntries?.add(createNewTimeEntry())
                    ?: run {
                        this.timeEntries = mutableListOf(createNewTimeEntry())
                    }
                sections.add(Section.TimeEntry)
            } else {
                // One TimeEntry section per entry, so section order matches list order.
                timeEntries.forEach { _ ->
                    sections.add(Section.TimeEntry)
                }
            }
            // The add row exists only for editors.
            if (canEdit) {
                sections.add(Section.AddTime)
            }
        }
        notifyDataSetChanged()
    }

    private fun getTimeEntryFieldIndex(field: TimeEntryField) = timeEntryFields.indexOf(field)

    /**
     * Builds an unsaved entry for the current task and user, dated now and marked changed.
     */
    private fun createNewTimeEntry(): TimeEntryViewModel {
        // If the user has exactly one group, that group is used. Otherwise the group whose id
        // matches defaultUserGroup is used, or null when none matches.
        val userGroup =
            if (user == null || user?.userGroups.orEmpty().size != 1) {
                val defaultId = user?.defaultUserGroup?.id
                user!!.userGroups?.firstOrNull {
                    it.id == defaultId
                }?.let {
                    TimeEntryUserGroup.from(it)
                }
            } else {
                TimeEntryUserGroup.from(user?.userGroups?.first()!!)
            }

        return TimeEntryViewModel(
            timeEntry = TimeEntry(
                parentLocalId = task!!.localId,
                taskId = task!!.id,
                userId = user!!.id,
                date = Calendar.getInstance().toAtomFormat(),
                userGroup = userGroup
            ),
            hours = "",
            isChanged = true
        )
    }

    /**
     * Appends a new entry to timeEntries and a matching TimeEntry section, then reloads the list.
     */
    fun addTimeEntry() {
        timeEntries?.add(createNewTimeEntry())
            ?: run {
                timeEntries = mutableListOf(createNewTimeEntry())
            }
        // Keeps AddTime as the last section. For example, [Info, Header, TimeEntry, AddTime]
        // becomes [Info, Header, TimeEntry, TimeEntry, AddTime].
        if (sections.last() == Section.AddTime) {
            sections.add(sections.size - 2, Section.TimeEntry)
        } else {
            sections.add(Section.TimeEntry)
        }

        notifyDataSetChanged()
    }

    /**
     * Finds the first TimeEntry section and subtracts its index. With [Info, Header, TimeEntry,
     * TimeEntry, AddTime], section 3 gives entry 1. Returns -1 when no TimeEntry section exists.
     */
    private fun getTimeEntryIndex(indexPath: IndexPath): Int {
        var timeEntryHeaderIndex = -1
        for ((index, section) in sections.withIndex()) {
            if (section == Section.TimeEntry) {
                timeEntryHeaderIndex = index
                break
            }
        }
        return if (timeEntryHeaderIndex >= 0) {
            indexPath.section - timeEntryHeaderIndex
        } else {
            -1
        }
    }

    /**
     * Precondition: indexPath must be in a TimeEntry section. The index is used directly with
     * timeEntries.
     */
    fun getTimeEntryViewModel(indexPath: IndexPath): TimeEntryViewModel? {
        val timeEntryIndex = getTimeEntryIndex(indexPath)
        if (timeEntryIndex >= 0) {
            return timeEntries?.get(timeEntryIndex)
        }

        return null
    }

    /**
     * Works in the opposite direction from getTimeEntryIndex. The first entry matched by isEqual
     * is found, and its list index is added to the first TimeEntry section's index. Returns null
     * if either is missing.
     */
    private fun getTimeEntrySectionIndex(timeEntry: TimeEntry): Int? {
        var timeEntryHeaderIndex = -1
        for ((index, section) in sections.withIndex()) {
            if (section == Section.TimeEntry) {
                timeEntryHeaderIndex = index
                break
            }
        }

        var timeEntryIndex = -1
        // The timeEntryIndex < 0 check keeps the first match when several entries are equal.
        timeEntries?.forEachIndexed { index, viewModel ->
            if (timeEntryIndex < 0 && viewModel.timeEntry.isEqual(timeEntry)) {
                timeEntryIndex = index
            }
        }

        return if (timeEntryHeaderIndex >= 0 && timeEntryIndex >= 0) {
            timeEntryHeaderIndex + timeEntryIndex
        } else {
            null
        }
    }

    /**
     * Removes the entry and its section for indexPath.
     */
    fun onTimeEntryRemoved(indexPath: IndexPath) {
        // Position and row count are read before the section is removed, because after removal
        // they would describe a different section.
        val position = getPosition(IndexPath(indexPath.section, 0))
        val sectionItemCount = getItemCountInSection(indexPath.section)
        val removeIndex = getTimeEntryIndex(indexPath)
        if (removeIndex >= 0) {
            timeEntries?.removeAt(removeIndex)
        }
        sections.removeAt(indexPath.section)

        // When entries remain, only the removed rows and the header total are refreshed.
        if ((timeEntries?.size ?: 0) > 0) {
            notifyItemRangeRemoved(position, sectionItemCount)
            notifyItemChanged(IndexPath(Section.TimeEntryHeader.ordinal, 0))
        } else {
            // When the last entry is gone, the setter turns work time off and rebuilds and reloads
            // the list, so no range notification is sent.
            enableWorkTime = false
        }
    }

    /**
     * Looks up the section that holds an entry equal to timeEntry and removes it. Does nothing if
     * no such entry is shown.
     */
    fun onTimeEntryRemoved(timeEntry: TimeEntry) {
        val sectionIndex = getTimeEntrySectionIndex(timeEntry)
        if (sectionIndex != null && sectionIndex >= 0) {
            onTimeEntryRemoved(IndexPath(sectionIndex, 0))
        }
    }

    /**
     * Stores the picked date, which may be null, on the entry for indexPath and refreshes that row
     * only.
     */
    fun onDateChanged(indexPath: IndexPath, date: Date?) {
        val timeEntryIndex = getTimeEntryIndex(indexPath)
        if (timeEntryIndex >= 0) {
            timeEntries?.get(timeEntryIndex)?.timeEntry?.date = date
            timeEntries?.get(timeEntryIndex)?.isChanged = true
            notifyItemChanged(indexPath)
        }
    }

    // # budget
    private fun notifyTimeChanged(indexPath: IndexPath) {
        // Refreshes the Title row of indexPath's section (row 0, since Title is listed first) and
        // the header, whose total depends on all hours.
        notifyItemChanged(
            IndexPath(
                indexPath.section,
                getTimeEntryFieldIndex(TimeEntryField.Title)
            )
        )
        notifyItemChanged(IndexPath(Section.TimeEntryHeader.ordinal, 0))
    }

    /**
     * budgetId is resolved through user.findBudget. budgetSelected records an explicit choice,
     * even of no budget, which changes the label used when budget is null.
     */
    fun onBudgetSelected(indexPath: IndexPath, budgetId: String?) {
        val timeEntryIndex = getTimeEntryIndex(indexPath)
        if (timeEntryIndex >= 0) {
            timeEntries?.get(timeEntryIndex)?.timeEntry?.budget = user?.findBudget(budgetId)
            timeEntries?.get(timeEntryIndex)?.isChanged = true
            timeEntries?.get(timeEntryIndex)?.budgetSelected = true
            // Refreshes the Budget row of this entry, whichever row indexPath points at.
            notifyItemChanged(IndexPath(indexPath.section, getTimeEntryFieldIndex(TimeEntryField.Budget)))
        }
    }

    /**
     * Stores the wage type value. wageTypeChanged makes the row show the type name instead of the
     * computed budget names.
     */
    fun onWageTypeSelected(indexPath: IndexPath, type: NameValue) {
        val timeEntryIndex = getTimeEntryIndex(indexPath)
        if (timeEntryIndex >= 0) {
            timeEntries?.get(timeEntryIndex)?.timeEntry?.type = type.value
            timeEntries?.get(timeEntryIndex)?.wageTypeChanged = true
            timeEntries?.get(timeEntryIndex)?.isChanged = true
            notifyItemChanged(indexPath)
        }
    }

    /**
     * An id that matches none of the user's groups is ignored, and nothing changes.
     */
    fun onGroupSelected(indexPath: IndexPath, id: String) {
        val group = user?.userGroups?.firstOrNull { it.id == id }
        if (group != null) {
            val timeEntryViewModel = getTimeEntryViewModel(indexPath)
            if (timeEntryViewModel != null) {
                timeEntryViewModel.timeEntry.userGroup = TimeEntryUserGroup.from(group)
                timeEntryViewModel.isChanged = true
                notifyItemChanged(indexPath)
            }
        }
    }

    // region adapter

    override fun getSectionCount() = sections.size

    /**
     * TimeEntry sections show one row per field, and every other section shows one row.
     */
    override fun getItemCountInSection(section: Int): Int {
        if (user == null && userStatus != null) {
            return 0  // missing data, hide all
        }

        return when (sections[section]) {
            Section.TimeEntry -> timeEntryFields.size
            else -> 1
        }
    }

    /**
     * Adds 30.px of top space above the first row of sections 0 and 1 (the user row and header).
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int {
        val section = indexPath.section
        return if (section in 0..1 && indexPath.row == 0) {
            30.px
        } else {
            super.getTopItemSpace(indexPath)
        }
    }

    /**
     * Single-row sections get a line under them. A TimeEntry block gets a line only under its last
     * field, so each block is set apart as a group.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath) =
        when (sections[indexPath.section]) {
            Section.Info, Section.TimeEntryHeader, Section.AddTime -> {
                BaseDividerItemDecoration.Divider.Line
            }
            Section.TimeEntry -> {
                if (indexPath.row == getItemCountInSection(indexPath.section) - 1)
                    BaseDividerItemDecoration.Divider.Line
                else super.onDrawBottomDivider(indexPath)
            }
            else -> {
                super.onDrawBottomDivider(indexPath)
            }
        }

    override fun getItemViewType(indexPath: IndexPath) =
        when (sections[indexPath.section]) {
            Section.Info -> viewTypeUser
            Section.AddTime -> viewTypeAdd
            Section.TimeEntryHeader -> viewTypeTimeEntryTotalHour
            // Inside a TimeEntry block, the row number selects the field, and the field selects
            // the view type.
            Section.TimeEntry -> when (timeEntryFields[indexPath.row]) {
                TimeEntryField.Title -> viewTypeTimeEntryTitle
                TimeEntryField.StartDate -> viewTypeTimeEntryStartDate
                TimeEntryField.Duration -> viewTypeTimeEntryDuration
                TimeEntryField.Budget -> viewTypeTimeEntryBudget
                TimeEntryField.Group -> viewTypeTimeEntryGroup
                TimeEntryField.WageType -> viewTypeTimeEntryWageType
            }
        }

    /**
     * Binds by view holder class, which follows from the view type chosen in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is TeamMemberItemViewHolder -> {
                // Requires a non-null user; getItemCountInSection hides all rows when user is null
                // and userStatus is set.
                holder.bindData(user!!, isLead, userStatus, canEditUserStatus)
            }

            is TextButtonItemViewHolder -> {
                holder.bindData(R.string.add_time)
            }

            is TitleValueInputItemViewHolder -> {
                // This holder is created only for Duration rows, so indexPath is always in a
                // TimeEntry section here.
                val timeEntryViewModel = getTimeEntryViewModel(indexPath)!!
                holder.bindData(
                    context.getString(R.string.work_time),
                    timeEntryViewModel.hours,
                    context.getString(R.string.hours)
                )
                // Input is enabled only when the user may edit and this entry is editable.
                holder.valueInputView.setEnableAllChildren(canEdit && timeEntryViewModel.timeEntry.isEditable)
            }

            is TimeEntryItemViewHolder -> {
                // The header and the entry fields share this holder class, so the view type tells
                // them apart.
                val type = getItemViewType(indexPath)
                if (type == viewTypeTimeEntryTotalHour) {
                    var hours: Long? = null
                    timeEntries?.let {
                        // Each entry's hours text is parsed as a double and converted with
                        // hourToMilliSeconds, and the results are added up. Text that does not
                        // parse, such as a new entry's empty hours, adds 0. With no list, hours
                        // stays null.
                        hours = it.sumOf { timeEntryModel ->
                            timeEntryModel.hours.toDoubleOrNull()?.hourToMilliSeconds() ?: 0L
                        }
                    }
                    holder.bindData(
                        name = "${context.getString(R.string.work_time)}:",
                        value = hours?.toTimeEntryHourFormat(),
                        isSwitchOn = this.enableWorkTime,
                        enableSwitch = (timeEntries.isNullOrEmpty()) && canEdit
                    )
                } else {
                    val timeEntryViewModel = getTimeEntryViewModel(indexPath)!!
                    val editable = timeEntryViewModel.timeEntry.isEditable
                    when (timeEntryFields[indexPath.row]) {
                        TimeEntryField.Title -> {
                            holder.bindData(
                                name = context.getString(R.string.time_frame, indexPath.section - 1),
                                value = null,
                                showDeleteButton = canEdit && editable
                            )
                        }

                        TimeEntryField.StartDate -> {
                            val dateString = timeEntryViewModel.timeEntry.date?.formatDateOnly()

                            holder.bindData(
                                name = context.getString(R.string.start_date),
                                value = dateString,
                                hint = context.getString(R.string.select_date),
                                hintColor = if (canEdit && editable) R.color.colorAccent else R.color.primaryText
                            )
                            holder.valueView.setTextColorResource(if (canEdit && editable) R.color.accent_color_selector else R.color.primaryText)
                            holder.itemView.setEnableAllChildren(canEdit && editable)
                            // The right container is shown only when editing is allowed and a date
                            // is set.
                            holder.binding.rightViewContainer.setVisible(canEdit && editable && dateString != null)
                        }

                        TimeEntryField.Budget -> {
                            var budgetName = timeEntryViewModel.timeEntry.budget?.toDisplayString()
                            // With no budget: an unsaved entry with no explicit choice shows
                            // no_budget only if the user has no available budgets for this work
                            // order, and otherwise its value stays null. Saved entries, and
                            // entries where a choice was made, show no_budget.
                            budgetName = if (budgetName == null) {
                                if (timeEntryViewModel.timeEntry.isNotSaved && !timeEntryViewModel.budgetSelected) {
                                    if (user?.getAllAvailableBudgets(workOrder?.id).isNullOrEmpty()) {
                                        context.getString(R.string.no_budget)
                                    } else null
                                } else {
                                    context.getString(R.string.no_budget)
                                }
                            } else budgetName

                            // For a restored budget, the snapshot label is added in parentheses
                            // after the name, in secondaryText color and not bold.
                            if (timeEntryViewModel.timeEntry.budget?.restored == true) {
                                val restored = "(${context.getString(R.string.snapshot)})"
                                val titleString = "$budgetName $restored".getColoredString(
                                    restored,
                                    context.getColor(R.color.secondaryText),
                                    bold = false
                                )
                                holder.bindDataWithSpannableString(
                                    name = context.getString(R.string.budget),
                                    value = titleString,
                                    hint = context.getString(R.string.select_budget),
                                    hintColor = if (canEdit && editable) R.color.colorAccent else R.color.primaryText
                                )
                            } else {
                                holder.bindData(
                                    name = context.getString(R.string.budget),
                                    value = budgetName,
                                    hint = context.getString(R.string.select_budget),
                                    hintColor = if (canEdit && editable) R.color.colorAccent else R.color.primaryText
                                )
                            }
                            holder.valueView.setTextColorResource(if (canEdit && editable) R.color.accent_color_selector else R.color.primaryText)
                            holder.rightViewContainer.setVisible(canEdit && editable)
                        }

                        TimeEntryField.Group -> {
                            val groups = user?.userGroups
                            // The group row can be used only when the user has at least one group.
                            // An empty group list switches the hint to no_user_groups.
                            val isGroupEnable = groups?.isNotEmpty() == true
                            holder.bindData(
                                name = context.getString(R.string.group),
                                value = timeEntryViewModel.timeEntry.userGroup?.name,
                                hint = context.getString(if (user?.userGroups?.isEmpty() == true) R.string.no_user_groups else R.string.select),
                                hintColor = if (canEdit && isGroupEnable && editable) R.color.colorAccent else R.color.secondaryText
                            )
                            holder.itemView.setEnableAllChildren(isGroupEnable && canEdit && editable)
                            holder.rightViewContainer.setVisible(isGroupEnable && canEdit && editable)
                        }

                        // Duration rows use TitleValueInputItemViewHolder and are bound above, so
                        // this holder never receives them.
                        TimeEntryField.Duration -> {/* nothing */
                        }

                        TimeEntryField.WageType -> {
                            // Before any pick, the row lists the entry's computed budget names
                            // joined with ", ", or a dash when there are none. After a pick, it
                            // shows the name of the chosen type from SessionManager.
                            val typeString =
                                if (timeEntryViewModel.wageTypeChanged) {
                                    SessionManager.shared.getTimeEntryTypeName(timeEntryViewModel.timeEntry.type)
                                } else {
                                    val availableBudgets = timeEntryViewModel.timeEntry.computedBudgets?.joinToString(", ") { it.name }
                                    if (availableBudgets.isNullOrEmpty()) context.getString(R.string.dash) else availableBudgets
                                }

                            holder.bindData(
                                name = context.getString(R.string.wage_type),
                                value = typeString,
                                hint = context.getString(R.string.select),
                                hintColor = if (canEdit && editable) R.color.colorAccent else R.color.primaryText
                            )
                            holder.itemView.setEnableAllChildren(canEdit && editable)

                            holder.rightViewContainer.setVisible(editable && canEdit)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * canEdit and isCheckingIn are read when a holder is created, so holders already built keep
     * the values they had then.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val context = inflater.context
        return when (viewType) {
            viewTypeUser -> {
                val binding = ItemViewTeamMemberBinding.inflate(inflater, parent, false)
                // While checking in (no userStatus), the menu button is hidden. Otherwise it shows
                // the grade icon.
                TeamMemberItemViewHolder(binding, !isCheckingIn, 60, true).apply {
                    if (isCheckingIn) {
                        menuButton.setVisible(false)
                    } else {
                        menuButton.setImageResource(R.drawable.ic_grade)
                    }
                }
            }

            viewTypeAdd -> {
                val binding = ItemViewTextButtonBinding.inflate(inflater, parent, false)
                TextButtonItemViewHolder(binding)
            }

            viewTypeTimeEntryTotalHour -> {
                val binding = ItemViewTimeEntryBinding.inflate(inflater, parent, false)
                // Header cell with a switch, a fixed title width and a bold title.
                TimeEntryItemViewHolder(
                    binding,
                    false,
                    cellType = TimeEntryItemViewHolder.CellType.Switch,
                    titleWidth = this.titleWidth,
                    boldTitle = true
                )
            }

            viewTypeTimeEntryStartDate -> {
                val binding = ItemViewTimeEntryBinding.inflate(inflater, parent, false)
                // Editors get the Clear cell type and editable text colors on the date value.
                val type = if (canEdit) TimeEntryItemViewHolder.CellType.Clear else TimeEntryItemViewHolder.CellType.Default
                TimeEntryItemViewHolder(binding, canEdit, cellType = type).apply {
                    if (this@UserBudgetDialogFragmentAdapter.canEdit) {
                        valueView.setTextColor(ColorStateList.valueOf(context.getColor(R.color.editable_text_color_selector)))
                    }
                }
            }

            // Budget, group and wage type rows all use the same arrow cell.
            viewTypeTimeEntryBudget, viewTypeTimeEntryGroup, viewTypeTimeEntryWageType -> {
                val binding = ItemViewTimeEntryBinding.inflate(inflater, parent, false)
                TimeEntryItemViewHolder(
                    binding,
                    canEdit,
                    cellType = TimeEntryItemViewHolder.CellType.Arrow)
            }

            viewTypeTimeEntryDuration -> {
                val binding = ItemViewTitleValueInputBinding.inflate(inflater, parent, false)
                // The callback runs as hours are typed.
                TitleValueInputItemViewHolder(
                    binding,
                    isEditable = canEdit,
                    textChangeListener = { viewHolder, adapterPosition, text, isFinished ->
                        Timber.d(text)
                        if (isFinished) {
                            // When input finishes, the field is rewritten with the text as parsed
                            // by toTimeEntryHour.
                            viewHolder.valueInputView.setText(text.toTimeEntryHour().toString())
                        }

                        val indexPath = getIndexPath(adapterPosition)
                        val timeEntryViewModel = getTimeEntryViewModel(indexPath)
                        if (timeEntryViewModel != null) {
                            // Stores the parsed hours and refreshes the frame title and the header
                            // total.
                            timeEntryViewModel.hours = text.toTimeEntryHour().toString()
                            timeEntryViewModel.isChanged = true
                            notifyTimeChanged(indexPath = indexPath)
                        }
                    }
                ).apply {
                    valueInputView.inputType =
                        InputType.TYPE_CLASS_NUMBER or
                                InputType.TYPE_NUMBER_FLAG_DECIMAL
                    valueInputView.textDirection = View.TEXT_DIRECTION_LOCALE
                    // Decimal numbers only, kept within 0 to 24.
                    valueInputView.setInputNumberRange(0.toDouble(), 24.toDouble())
                }
            }

            else -> {
                // Reached by viewTypeTimeEntryTitle, whose row shows the frame name with a delete
                // button.
                val binding = ItemViewTimeEntryBinding.inflate(inflater, parent, false)
                TimeEntryItemViewHolder(
                    binding,
                    false,
                    cellType = TimeEntryItemViewHolder.CellType.DeleteButton)
            }
        }
    }
    // endregion

}
