/*
 * Lets a parent fragment supply the name/duration pairs that ComputedBudgetFragment lists.
 */
package com.norrorix.atom.features.timesheet.computedbudget

interface TimeBreakdownProvider {
    fun onGetBreakdown(): List<Pair<String, Long>>
}
