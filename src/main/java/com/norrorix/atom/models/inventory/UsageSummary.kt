/*
 * Holds nullable usage and cost totals with quantity on hand; only totalRemaining can be
 * reassigned.
 */
package com.norrorix.atom.models.inventory

data class UsageSummary(
    val totalUsage: Double?,
    val totalCost: Double?,
    val totalCostMonth: Double?,
    val totalCostYear: Double?,
    val totalUsageToday: Double?,
    var totalRemaining: Double?,
    val quantityOnHand: Double?
)
