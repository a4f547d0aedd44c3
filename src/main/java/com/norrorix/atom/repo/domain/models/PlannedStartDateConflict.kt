/*
 * Lists, for one user, the work orders whose planned start dates conflict, and renders each
 * conflict as a text line in the device's default time zone.
 */
package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.formatTo
import java.util.Date
import java.util.TimeZone

data class PlannedStartDateConflict(
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val conflicts: List<Conflict>
) {
    data class Conflict(
        val workOrderId: String,
        val name: String,
        val plannedStartDate: Date,
        val dueDate: Date
    ) {
        /**
         * Shows the full start date-time but only the due time in 12-hour form, as in "<start> -
         * 05:30 PM Pump check".
         */
        fun toText() = "${plannedStartDate.formatDateTime(TimeZone.getDefault())} - ${dueDate.formatTo(
            TimeZone.getDefault(),
            "hh:mm a"
        )} $name"
    }
}
