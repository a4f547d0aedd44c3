/*
 * Contract that lets a host supply the current work-status filter and receive the edited one.
 */
package com.norrorix.atom.features.dashboard.searchfilter.workstatus

import com.norrorix.atom.models.enums.WorkOrderStatus

interface WorkStatusSelectCallback {

    fun onGetWorkStatusSelected(): List<WorkOrderStatus>?;

    fun onWorkStatusUpdated(selectedList: List<WorkOrderStatus>?)

}
