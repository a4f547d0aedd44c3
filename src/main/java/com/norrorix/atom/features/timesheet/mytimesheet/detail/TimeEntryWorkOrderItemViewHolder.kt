/*
 * Renders one work order row in a time entry detail list. bindDataTopLabelOrTitle takes a
 * search-query work order, or null for an empty slot, and passes its fields to bindData, which
 * fills the title, the colored status chip and the due-date line. The clear, link and status views
 * all send their clicks to the holder itself.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.detail

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTimeentryWorkorderBinding
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import java.util.Date

class TimeEntryWorkOrderItemViewHolder(binding: ItemViewTimeentryWorkorderBinding, clickable: Boolean) :
    BaseRecyclerViewHolder(binding.root, true, clickable) {
    private val topLabelView: AppCompatTextView = binding.topLabelView
    private val titleView: AppCompatTextView = binding.titleView
    private val descView: AppCompatTextView = binding.descView
    private val statusView: AppCompatTextView = binding.statusView
    /**
     * Public, unlike the other views, and neither bind method changes its visibility.
     */
    val clearButton: AppCompatImageButton = binding.clearButton
    private val linkButton: AppCompatImageButton = binding.linkButton

    init {
        clearButton.setOnClickListener(this)
        linkButton.setOnClickListener(this)
        statusView.setOnClickListener(this)
    }

    fun bindData(name: String, status: WorkOrderStatus, dueDate: Date?, showsDateTime: Boolean) {
        val context = itemView.context
        linkButton.setVisible(true)
        titleView.text = name
        statusView.backgroundTintList = context.getColorStateList(status.color())
        statusView.setText(status.shortName())
        // A null due date shows the dash string in place of a formatted date.
        descView.text = context.getString(R.string.label_due_date,
                dueDate?.formatDue(showsDateTime) ?: context.getString(R.string.dash))
    }

    fun bindDataTopLabelOrTitle(workOrder: WorkOrderSearchQuery.WorkOrder?) {
        // Visibility is set before the null check so that a recycled row that last showed a work
        // order hides these views.
        topLabelView.setVisible(workOrder != null)
        statusView.setVisible(workOrder != null)
        descView.setVisible(workOrder != null)
        linkButton.setVisible(workOrder != null)
        if (workOrder == null) {
            titleView.setText(R.string.select_work_order)
            return
        }
        // statusId is matched against each enum value. When no status matches, bindData is not
        // called, and the title, status and due text keep whatever the row showed before.
        WorkOrderStatus.values().find { it.value == workOrder.statusId.toInt() }?.let {
            // dueDate is read as epoch milliseconds. Times are shown only when preferences exist
            // and dateTimeEnabled is true.
            bindData(workOrder.name, it, workOrder.dueDate?.let { t -> Date(t) }, workOrder.preferences?.dateTimeEnabled == true)
        }
    }
}
