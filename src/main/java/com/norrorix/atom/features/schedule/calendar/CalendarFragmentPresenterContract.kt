/*
 * Defines the presenter–view contract for the calendar screen: the view calls subscribe before
 * load and unsubscribe on teardown, and the presenter answers with onProgress, onNetworkError or
 * onLoaded, giving a month calendar and its map of day string to work items.
 */
package com.norrorix.atom.features.schedule.calendar

import com.norrorix.atom.features.schedule.list.WorkListDataProvider
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

import io.reactivex.Observable

import java.util.Calendar
import java.util.Date

class CalendarFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(month: Calendar)
        fun getListOfMonthObservable(date: Date): Observable<Pair<Long,MutableMap<String, MutableList<WorkOrderMapSearchItem>>>>
    }

    interface View : WorkListDataProvider {
        fun onProgress()
        fun onNetworkError(error: Throwable?)
        fun onLoaded(calendar: Calendar, list: MutableMap<String,MutableList<WorkOrderMapSearchItem>>)
    }
}
