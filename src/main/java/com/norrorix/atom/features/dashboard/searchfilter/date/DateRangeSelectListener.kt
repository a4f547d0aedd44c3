/*
 * Receives a chosen DateRange along with the caller's request code.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

import com.norrorix.atom.models.DateRange

interface DateRangeSelectListener {
    fun onDateRangeSelected(requestCode: Int, range: DateRange)
}
