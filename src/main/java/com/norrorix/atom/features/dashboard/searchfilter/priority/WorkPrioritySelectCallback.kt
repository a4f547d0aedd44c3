/*
 * Lets a host supply the current priority selection and receive the edited one, where null means
 * all priorities.
 */
package com.norrorix.atom.features.dashboard.searchfilter.priority

import com.norrorix.atom.models.enums.WorkOrderPriority

interface WorkPrioritySelectCallback {
    fun onGetWorkPrioritySelected(): List<WorkOrderPriority>?
    fun onWorkPriorityUpdated(list: List<WorkOrderPriority>?)
}
