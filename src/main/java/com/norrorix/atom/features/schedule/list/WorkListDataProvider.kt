/*
 * Supplies the month of work orders that the day list is taken from.
 */
package com.norrorix.atom.features.schedule.list

import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import io.reactivex.Observable
import kotlin.Pair
import java.util.Date

interface WorkListDataProvider {
    /**
     * Items are grouped under a string key per date.
     */
    fun getListOfMonth(date: Date): Observable<Pair<Long, MutableMap<String, MutableList<WorkOrderMapSearchItem>>>>
}
