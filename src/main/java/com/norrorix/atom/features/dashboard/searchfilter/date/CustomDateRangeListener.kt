/*
 * Reports a chosen range, where either end may be null, plus withTime.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

import java.util.Date

interface CustomDateRangeListener {
    fun onDateRangeChanged(startDate: Date?, endDate: Date?, withTime: Boolean)
}
