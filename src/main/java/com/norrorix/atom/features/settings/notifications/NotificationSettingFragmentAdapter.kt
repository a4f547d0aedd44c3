/*
 * Builds the notification settings list. For the current user, each visible section becomes a bold
 * title row followed by one switch row per delivery channel, and a switch is checked when the
 * user's notifications contain that section and channel's key. Setting user, needToBlock or
 * isTeamChatEnabled regenerates the flat list and submits it, so those three properties drive all
 * content. Section counts, row counts, view types and the rows themselves all come from the same
 * filtered sections() order. That shared order is what lets an IndexPath be turned into a flat
 * position and then into a notification key.
 */
package com.norrorix.atom.features.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleSubtitleSwitchBinding
import com.norrorix.atom.databinding.ItemViewTitleSubtitleValueBinding
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleSwitchViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleValueViewHolder
import com.norrorix.atom.models.AtomUser

class NotificationSettingFragmentAdapter(listener: (View, IndexPath, Boolean) -> Unit) :
    BaseListAdapter<NotificationSettingFragmentAdapter.NotificationRow>(
        listener,
        DiffCallback()
    ) {
    var previous: Set<String>? = null

    /**
     * One flattened row. Section and field identify it for diffing, while isChecked and
     * enableSwitch are the values that change when the user or the blocking flag changes.
     */
    data class NotificationRow(
        val section: Section,
        val field: Field,
        val isChecked: Boolean,
        val enableSwitch: Boolean
    )

    /**
     * A null user yields no sections and an empty list. Assigning any user, even an equal one,
     * rebuilds and resubmits the rows.
     */
    var user: AtomUser? = null
        set(value) {
            field = value
            submitList(generateList())
        }

    /**
     * When true, every switch row is built with enableSwitch false and bound as disabled. Changing
     * it resubmits the list so DiffUtil rebinds the switches.
     */
    var needToBlock: Boolean = false
        set(value) {
            field = value
            submitList(generateList())
        }

    /**
     * Controls whether the TeamChat section appears at all. Flipping it changes the section count,
     * so the whole list is regenerated.
     */
    var isTeamChatEnabled: Boolean = false
        set(value) {
            field = value
            submitList(generateList())
        }

    /**
     * Declaration order sets the on-screen section order. Every section's fields start with Title,
     * which maps to no key, so only Email and Mobile rows map to a notification key string.
     */
    enum class Section {
        WorkStatus {
            override fun title(): Int = R.string.notification_setting_work_status_title
            override fun subtitle(): Int? = null
            override fun fields(): List<Field> = listOf(Field.Title, Field.Email)
            override fun getNotificationKey(field: Field): String? = when (field) {
                Field.Email -> "WorkOrderStatusChange"
                else -> null
            }
        },
        TaskAssign {
            override fun title(): Int = R.string.notification_setting_task_assign_title
            override fun subtitle(): Int? = null
            override fun fields(): List<Field> = listOf(Field.Title, Field.Email, Field.Mobile)
            override fun getNotificationKey(field: Field): String? = when (field) {
                Field.Email -> "WorkOrderTaskAssignedEmail"
                Field.Mobile -> "WorkOrderTaskAssignedMobile"
                else -> null
            }
        },
        TaskGroupAssign {
            override fun title(): Int = R.string.notification_setting_task_group_assign_title
            override fun subtitle(): Int? = null
            override fun fields(): List<Field> = listOf(Field.Title, Field.Email, Field.Mobile)
            override fun getNotificationKey(field: Field): String? = when (field) {
                Field.Email -> "WorkOrderTaskGroupAssignedEmail"
                Field.Mobile -> "WorkOrderTaskGroupAssignedMobile"
                else -> null
            }
        },
        TimesheetReject {
            override fun title(): Int = R.string.notification_setting_timesheet_reject_title
            override fun subtitle(): Int? = null
            override fun fields(): List<Field> = listOf(Field.Title, Field.Mobile)
            override fun getNotificationKey(field: Field): String? = when (field) {
                Field.Mobile -> "TimesheetRejectedMobile"
                else -> null
            }
        },
        TeamChat {
            override fun title(): Int = R.string.notification_setting_team_chat_title
            override fun subtitle(): Int? = null
            override fun fields(): List<Field> = listOf(Field.Title, Field.Mobile)
            override fun getNotificationKey(field: Field): String? = when (field) {
                Field.Mobile -> "TeamChatMessageMobile"
                else -> null
            }
        };

        abstract fun title(): Int
        abstract fun subtitle(): Int?
        abstract fun fields(): List<Field>
        abstract fun getNotificationKey(field: Field): String?
    }

    /**
     * Ordinals double as view types, so the Field.values()[viewType] lookup in onCreateViewHolder
     * stays consistent only while getItemViewType also uses ordinal.
     */
    enum class Field {
        Title,
        Email,
        Mobile,
    }

    /**
     * Walks sections() in order and emits one row per field; for example, WorkStatus gives Title
     * then Email. A switch is checked only when user.notifications is non-null and contains that
     * row's key, so a null notifications list leaves every switch unchecked.
     */
    private fun generateList(): List<NotificationRow> {
        val user = user ?: return listOf()

        return sections().flatMap { section ->
            section.fields().map { field ->
                val key = section.getNotificationKey(field)
                NotificationRow(
                    section,
                    field,
                    user.notifications?.contains(key) == true,
                    !needToBlock
                )
            }
        }
    }

    /**
     * Converts the sectioned IndexPath to a flat position and reads the row from currentList. An
     * out-of-range position gives null, and so does a Title row, since its field has no key.
     */
    fun getNotificationKey(indexPath: IndexPath): String? {
        val row = currentList.getOrNull(getPosition(indexPath))
        return row?.let {
            it.section.getNotificationKey(it.field)
        }
    }

    /**
     * Counts come from sections() rather than from currentList, so they match the rows
     * generateList produced only because both use the same filtered order.
     */
    override fun getSectionCount(): Int = sections().size

    override fun getItemCountInSection(section: Int): Int = sections()[section].fields().size

    /**
     * With timesheets off and team chat on, this yields WorkStatus, TaskAssign, TaskGroupAssign
     * and TeamChat: four sections holding 2, 3, 3 and 2 rows. TimesheetReject needs
     * timeTracking.timesheet to be exactly true, so missing preferences hide it.
     */
    private fun sections() = user?.let { user ->
        val isTimesheetEnabled = user.preferences?.timeTracking?.timesheet == true
        Section.values().filter { section ->
            when (section) {
                Section.TimesheetReject -> isTimesheetEnabled
                Section.TeamChat -> isTeamChatEnabled
                else -> true
            }
        }
    } ?: listOf()

    /**
     * Title rows show the section's string resources, while switch rows use the Field enum name,
     * Email or Mobile, as their label text.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val row = getItem(getPosition(indexPath))
        val section = row.section
        val field = row.field
        when (holder) {
            is TitleSubtitleValueViewHolder -> {
                holder.bindData(section.title(), section.subtitle())
            }
            is TitleSubtitleSwitchViewHolder -> {
                holder.bindData(field.name, null, row.isChecked, !needToBlock)
                // The enableSwitch value captured when the list was built also enables or disables
                // the whole item view.
                holder.itemView.isEnabled = row.enableSwitch
            }
        }
    }

    /**
     * Looks up the field by section and row and returns its ordinal: 0 for Title, 1 for Email, 2
     * for Mobile.
     */
    override fun getItemViewType(indexPath: IndexPath): Int = sections()[indexPath.section]
        .fields()[indexPath.row]
        .ordinal

    /**
     * Maps the view type back to a Field. Titles get a value holder with a bold title; both
     * channels share the switch holder with zero top and bottom padding.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder = when (Field.values()[viewType]) {
        Field.Title -> {
            val binding = ItemViewTitleSubtitleValueBinding.inflate(inflater, parent, false)
            TitleSubtitleValueViewHolder(binding, true, false).apply {
                titleView.setBoldText(true)
            }
        }
        Field.Mobile, Field.Email -> {
            val binding = ItemViewTitleSubtitleSwitchBinding.inflate(inflater, parent, false)
            TitleSubtitleSwitchViewHolder(
                binding,
                true,
                true,
                true
            ).apply {
                setTopBottomPadding(R.dimen.margin_zero)
            }
        }
    }

    /**
     * Draws a line above the first row of each section, which is always its title. Other rows fall
     * back to the base divider.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawTopDivider(indexPath)
        }
    }

    /**
     * Rows are the same item when section and field match. Data class equality then flags a
     * content change whenever isChecked or enableSwitch differs, so only those rows rebind.
     */
    class DiffCallback : DiffUtil.ItemCallback<NotificationRow>() {
        override fun areItemsTheSame(
            oldItem: NotificationRow,
            newItem: NotificationRow
        ): Boolean = oldItem.section == newItem.section && oldItem.field == newItem.field

        override fun areContentsTheSame(oldItem: NotificationRow, newItem: NotificationRow): Boolean = oldItem == newItem
    }
}
