/*
 * Turns a flat list of time entries into sections for a RecyclerView, keeping only the entries
 * dated on the selected day and grouping them by work template. Assigning `list`, directly or
 * through setData, or calling setSelectedDate, reruns the filter, which rebuilds filteredList and
 * refreshes the whole view. A section whose entries have a non-null work template gets an extra
 * header row at row 0, so every conversion between a row and an entry shifts by one in those
 * sections. Updates and removals change both list and filteredList in place. The adapter also
 * decides per entry whether a menu button is shown, from editability and the approver-group reject
 * permissions.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTimesheetTimeentryBinding
import com.norrorix.atom.databinding.ItemViewTitleBinding
import com.norrorix.atom.foundation.extension.isEditable
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder
import com.norrorix.atom.repo.domain.models.TimeSheetApproveAction
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import java.util.Date

class MyTimesheetFragmentAdapter(
    private val isMyTimesheet: Boolean,
    listener: (View, IndexPath, Boolean) -> (Unit)
): BaseSectionRecyclerViewAdapter(listener) {

    /**
     * The setter filters with the current selectedDate, so the date has to be set before this is
     * assigned.
     */
    var list: MutableList<GetTimeEntriesQuery.TimeEntry>? = null
        set(value) {
            field = value
            filterListByDate()
        }

    var filteredList: MutableList<MutableList<GetTimeEntriesQuery.TimeEntry>>? = null
        set(value) {
            field = value

            // Any assignment refreshes the whole view, including the null that filtering produces
            // when list is null.
            notifyDataSetChanged()
        }

    var status: TimeEntryStatus? = null

    var summary: List<GetTimeEntriesQuery.Summary>? = null

    var approverGroupInfos: List<TimesheetApproverGroup>? = null

    private var selectedDate: Date? = null

    /**
     * The list is assigned last because its setter filters with the date and fields set just
     * before it.
     */
    fun setData(selectedDate: Date, list: GetTimeEntriesQuery.TimeEntries) {
        this.selectedDate = selectedDate

        status = list.status

        summary = list.summary

        this.list = list.timeEntries.toMutableList()
    }

    fun onTimeEntryUpdated(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        val index = list?.indexOfFirst { it.id == timeEntry.id }
        if (index != null && index >= 0) {
            list?.set(index, timeEntry)
        }

        // The grouped sections are separate lists, so replacing an entry in list alone would leave
        // the shown row stale.
        for (items in filteredList ?: listOf()) {
            val index = items.indexOfFirst { it.id == timeEntry.id }

            if (index >= 0) {
                items[index] = timeEntry
            }
        }

        notifyDataSetChanged()
    }

    fun onTimeEntryRemoved(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        list?.removeIf { it.id == timeEntry.id }

        getIndexPathOfTimeEntry(timeEntry)?.let { indexPath ->
            val wasWorkTemplateSection = isWorkTemplateSection(indexPath.section)
            // The index path counts the header row, so the position inside the section's list is
            // one less.
            val index = if (wasWorkTemplateSection) indexPath.row - 1 else indexPath.row
            filteredList?.get(indexPath.section)?.removeAt(index)

            notifyItemRemoved(indexPath)

            // The empty section stays in filteredList and is no longer treated as a template
            // section, so its count is 0. For example, if a section held a header and one entry,
            // removing the entry at row 1 leaves 0 rows, and the header at row 0 is reported
            // removed as well.
            if (wasWorkTemplateSection && getItemCountInSection(indexPath.section) == 0) {
                notifyItemRemoved(IndexPath(section = indexPath.section, row = 0))
            }
        }
    }

    fun setSelectedDate(date: Date) {
        selectedDate = date
        filterListByDate()
        notifyDataSetChanged()
    }

    private fun filterListByDate() {
        val list = list
        // The date field is read as epoch milliseconds. The LinkedHashMap keeps groups in the
        // order their template first appears, and entries without a template form one group keyed
        // by null.
        filteredList = list?.filter { it.date != null && selectedDate != null && Date(it.date.toLong()).isSameDay(selectedDate!!) }
            ?.groupByTo(LinkedHashMap<GetTimeEntriesQuery.WorkTemplate?, MutableList<GetTimeEntriesQuery.TimeEntry>>()) { it.workOrder?.workTemplate }
            ?.values?.toMutableList()

        // The sort moves the group without a template to the front. For non-null templates the
        // comparator returns 0, and the stable sort keeps their first-seen order.
        filteredList?.sortWith { list1, list2 ->
            compareByWorkTemplate(list1, list2)
        }

    }

    private fun compareByWorkTemplate(list1: List<GetTimeEntriesQuery.TimeEntry>, list2: List<GetTimeEntriesQuery.TimeEntry>): Int {
        if (list1.first().workOrder?.workTemplate == null)
            return -1

        if (list2.first().workOrder?.workTemplate == null)
            return 1

        return 0
    }

    private fun getIndexPathOfTimeEntry(timeEntry: GetTimeEntriesQuery.TimeEntry): IndexPath? {
        filteredList?.let { items ->
            val sectionIndex = items.indexOfFirst { it.contains(timeEntry) }

            if (sectionIndex >= 0) {
                val timeEntries = items[sectionIndex]
                val row = timeEntries.indexOfFirst { it.id == timeEntry.id }

                if (row >= 0)
                    // Rows in template sections are shifted past the header, so entry 0 sits at
                    // row 1.
                    return IndexPath(sectionIndex, if (isWorkTemplateSection(sectionIndex)) row + 1 else row)
            }
        }

        return null
    }

    private fun isWorkTemplateSection(section: Int): Boolean {
        // The group's template is read from its first entry, since every entry in a group shares
        // that key. An empty section counts as having no template.
        val items = filteredList?.get(section)
        val firstItem = items?.firstOrNull()
        return firstItem?.workOrder?.workTemplate != null
    }

    fun getTimeEntryOfIndexPath(indexPath: IndexPath): GetTimeEntriesQuery.TimeEntry? {
        val index = if (isWorkTemplateSection(indexPath.section)) indexPath.row - 1 else indexPath.row
        return filteredList?.get(indexPath.section)?.get(index)
    }

    override fun getSectionCount(): Int {
        return filteredList?.size ?: 0
    }

    override fun getItemCountInSection(section: Int): Int {
        val count = filteredList?.get(section)?.size ?: 0

        // For example, a template section with 3 entries reports 4 rows, while a section without a
        // template reports 3.
        return if (isWorkTemplateSection(section)) count + 1 else count
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (indexPath.row == 0 && isWorkTemplateSection(indexPath.section))
            ViewType.Header.ordinal
        else
            ViewType.Item.ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // View types are ViewType ordinals, so indexing entries maps each one back to its enum
        // value.
        return when (ViewType.entries[viewType]) {
            ViewType.Item -> {
                val binding = ItemViewTimesheetTimeentryBinding.inflate(inflater, parent, false)
                TimesheetTimeEntryViewHolder(binding)
            }
            ViewType.Header -> {
                val binding = ItemViewTitleBinding.inflate(inflater, parent, false)
                TitleItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is TimesheetTimeEntryViewHolder -> {
                // Item rows always map to an existing entry because header rows are bound by the
                // other branch.
                val timeEntry = getTimeEntryOfIndexPath(indexPath)!!
                holder.bindData(timeEntry, showMenuButton(timeEntry))
            }
            is TitleItemViewHolder -> {
                val firstItem = filteredList?.get(indexPath.section)?.firstOrNull()

                firstItem?.let {
                    // A template with no name shows "-".
                    holder.bindData(it.workOrder?.workTemplate?.name ?: "-")
                }
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    private fun showMenuButton(timeEntry: GetTimeEntriesQuery.TimeEntry): Boolean {
        return timeEntry.isEditable() || canRejectTimeEntry(timeEntry)
    }

    /**
     * Entries in another user's timesheet can be rejected only when the entry's user group matches
     * an approver group. That group must hold RejectPending for pending entries, or RejectApproved
     * for any other entry. The entry must also be pending or approved.
     */
    fun canRejectTimeEntry(timeEntry: GetTimeEntriesQuery.TimeEntry): Boolean {
        val approveInfo = approverGroupInfos?.firstOrNull { it.groupId == timeEntry.userGroup?.id }
        val requiredPermission = if (timeEntry.status == TimeEntryStatus.pending) TimeSheetApproveAction.RejectPending else TimeSheetApproveAction.RejectApproved

        return !isMyTimesheet && approveInfo != null && approveInfo.hasPermission(requiredPermission) && (timeEntry.status == TimeEntryStatus.pending || timeEntry.status == TimeEntryStatus.approved)
    }

    enum class ViewType {
        Header,
        Item
    }
}
