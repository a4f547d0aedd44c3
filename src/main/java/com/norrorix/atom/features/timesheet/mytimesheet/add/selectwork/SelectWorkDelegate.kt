/*
 * Callback a parent implements to receive the work order the user picked.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork

import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery

interface SelectWorkDelegate {
    fun onWorkSelected(workOrder: WorkOrderSearchQuery.WorkOrder)
}
