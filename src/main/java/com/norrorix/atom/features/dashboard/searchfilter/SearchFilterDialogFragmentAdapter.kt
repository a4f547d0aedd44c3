/*
 * Shows a search filter as a fixed list of rows, one per Field entry, where each row's adapter
 * position equals that entry's ordinal. Setting searchFilter redraws every row. The update methods
 * write one date range into the filter and refresh only the matching row. Each row is bound by
 * reading the current filter: date rows show a range label, and list rows show a count or the
 * "all" text. Row spacing and dividers come from the base adapter hooks.
 */
package com.norrorix.atom.features.dashboard.searchfilter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.models.DateRange

class SearchFilterDialogFragmentAdapter(listener: (view: View, position: Int, isOnClickEvent: Boolean) -> Unit) :
    BaseRecyclerViewAdapter(listener) {

    /**
     * Declaration order is the row order. Binding, spacing and the single-row refreshes all index
     * rows by ordinal, so reordering entries moves rows and changes which row each update
     * refreshes.
     */
    enum class Field {
        DueDate, Status, Priority, AssignedTo, CreatedBy, CreatedOn, PlannedStartDate, WorkType
    }

    var searchFilter: SearchFilter? = null
        set(value) {
            field = value
            // Replacing the filter can switch the item count between 0 and the Field count, so the
            // whole list is refreshed rather than single rows.
            notifyDataSetChanged()
        }

    fun updateDueDateRange(range: DateRange) {
        // Stored as given, unlike the other two date updates. With no filter set the write does
        // nothing, but the row is still refreshed.
        searchFilter?.dueDate = range
        notifyItemChanged(Field.DueDate.ordinal)
    }

    fun updateCreateOnRange(range: DateRange) {
        // Binding shows a null createdOn through a default DateRange(), so the row still gets a
        // label.
        searchFilter?.createdOn = range.orNullIfAnyTime()
        notifyItemChanged(Field.CreatedOn.ordinal)
    }

    fun updatePlannedStartDateRange(range: DateRange) {
        searchFilter?.plannedStart = range.orNullIfAnyTime()
        notifyItemChanged(Field.PlannedStartDate.ordinal)
    }

    override fun getItemCount(): Int {
        // There are no rows until a filter is set; with a filter there is one row per Field entry,
        // currently 8.
        return if (searchFilter != null) Field.values().size else 0
    }

    // Each row is its own view type, keyed by its Field position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // Every view type gets the same clickable icon, name and value layout with a right
        // chevron. The per-position view types only keep recycled holders within the same row.
        val binding = ItemViewIconNameValueBinding.inflate(layoutInflater, parent, false)
        return IconNameValueViewHolder(
            binding = binding,
            clickable = true,
            valueGravity = Gravity.END,
            rightIcon = R.drawable.ic_chevron_right
        )
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        if (viewHolder is IconNameValueViewHolder) {
            val resources = viewHolder.itemView.context.resources
            val all = resources.getString(R.string.all)
            // Position maps straight to the enum entry, so a position past the last entry would
            // throw.
            val field = Field.values()[position]
            when (field) {
                Field.DueDate, Field.PlannedStartDate, Field.CreatedOn -> {
                    // Picks the label and stored range for the three date rows; the else branch
                    // can only be CreatedOn here.
                    val (label, dateRange) = when (field) {
                        Field.DueDate -> Pair(
                            resources.getString(R.string.due_date),
                            searchFilter?.dueDate
                        )
                        Field.PlannedStartDate -> Pair(
                            resources.getString(R.string.planned_start_date),
                            searchFilter?.plannedStart
                        )
                        else -> Pair(
                            resources.getString(R.string.created_on),
                            searchFilter?.createdOn
                        )
                    }
                    // A missing range is labelled as a default DateRange, so unset dates still
                    // show text.
                    val safeDateRange = dateRange ?: DateRange()
                    val value = safeDateRange.label(context)
                    viewHolder.bindData(R.drawable.ic_event, label, value)
                }
                Field.Status -> {
                    // A null list shows the "all" text, but an empty list shows "0".
                    viewHolder.bindData(
                        icon = R.drawable.ic_work,
                        name = resources.getString(R.string.work_status),
                        value = searchFilter?.statusList?.size?.toString() ?: all
                    )
                }
                Field.Priority -> {
                    viewHolder.bindData(
                        icon = R.drawable.ic_info,
                        name = resources.getString(R.string.priority),
                        value = searchFilter?.priorities?.size?.toString() ?: all
                    )
                }
                Field.AssignedTo -> {
                    // Users and groups are summed, with null counted as 0. For example, 2 users
                    // and 1 group show "3", and a total of 0 shows the "all" text, unlike the
                    // other list rows.
                    val size = (searchFilter?.assignedUsers?.size ?: 0) +
                            (searchFilter?.assignedGroups?.size ?: 0)
                    viewHolder.bindData(
                        icon = R.drawable.ic_team,
                        name = resources.getString(R.string.assigned_to),
                        value = if (size > 0) size.toString() else all
                    )
                }
                Field.CreatedBy -> {
                    viewHolder.bindData(
                        icon = R.drawable.ic_baseline_person,
                        name = resources.getString(R.string.created_by),
                        value = searchFilter?.createdByUsers?.size?.toString() ?: all
                    )
                }
                Field.WorkType -> {
                    // Falls back to the "all" text when there is no helper or the helper returns
                    // null.
                    val value = searchFilter?.workTemplateSelectionHelper
                        ?.getSelectedCountLabel(context) ?: all
                    viewHolder.bindData(
                        icon = R.drawable.ic_work_type_regular,
                        name = resources.getString(R.string.work_type),
                        value = value
                    )
                }
            }
        }
    }

    override fun getItemTopSpace(position: Int, columnCount: Int): Int {
        // For example, position 0 (DueDate) and position 6 (PlannedStartDate) get 30.px, CreatedBy
        // gets none, and every other row gets 24.px.
        return when (Field.values()[position]) {
            Field.CreatedBy -> 0
            Field.DueDate, Field.PlannedStartDate -> 30.px
            else -> 24.px
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Every row, including the last, gets a line divider below it.
        return BaseDividerItemDecoration.Divider.Line
    }
}
