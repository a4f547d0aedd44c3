/*
 * Pairs the calls a screen makes on its presenter with the callbacks that report progress, a found
 * time entry, or no entry.
 */
package com.norrorix.atom.features.timesheet.computedbudget

import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery

class ComputedBudgetFragmentPresenterContract {
  interface Presenter {
    fun subscribe(view: View)
    fun unsubscribe()
  }
  interface View {
    fun onLoaded(timeEntry: GetTimeEntriesQuery.TimeEntry)
    fun onProgress()
    fun onNotFound()
  }
}
