/*
 * Groups optional preference sections; timeTracking, workOrders and inventory have no defaults, so
 * callers must pass them, even as null.
 */
package com.norrorix.atom.models

data class UserPreference (
    val knowledgeCenter: String? = null,
    val map: MapPreference? = null,
    val units: List<Unit>? = null,
    val timeTracking: TimeTracking?,
    val workOrders: WorkOrderPreference?,
    val inventory: InventoryPreference?,
    var teamChat: TeamChatPreference? = null,
    val fiscalStartDate: String? = null,
    val fiscalCutoffDate: String? = null
)
