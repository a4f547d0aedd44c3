/*
 * Callback receiving the status a work order is set to and its completion date.
 */
package com.norrorix.atom.features.workorder.detail.info.completedate

import com.norrorix.atom.models.enums.WorkOrderStatus

import java.util.Date

interface CompletedDateSelectListener {

    fun onCompletedDateSelected(status: WorkOrderStatus, date: Date)
}
