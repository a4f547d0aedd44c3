/*
 * Wraps a time entry for editing with its hours text and change flags.
 */
package com.norrorix.atom.models

data class TimeEntryViewModel(
        var isChanged: Boolean,
        val timeEntry: TimeEntry,
        var hours: String,
        var budgetSelected: Boolean = false,
        var wageTypeChanged: Boolean = false
)
