/*
 * Time-tracking settings: two nullable flags and optional type name-value pairs.
 */
package com.norrorix.atom.models

data class TimeTracking(
        val computedBudgets: Boolean?,
        val timesheet: Boolean?,
        val typeEnumeration: List<NameValue>? = null,
)
