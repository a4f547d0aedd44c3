/*
 * Formats a pay period's start and end dates as short month/day strings through a Date format
 * extension.
 */
package com.norrorix.atom.foundation.extension

import com.norrorix.atom.repository.graphql.GetPayPeriodQuery

import java.util.Date

fun GetPayPeriodQuery.Period.startDateString(): String {
    return Date(this.startDate).format(null, "M/d")
}

fun GetPayPeriodQuery.Period.endDateString(): String {
    return Date(this.endDate).format(null, "M/d")
}
