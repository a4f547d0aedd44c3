/*
 * Watches the shared time-entry publisher on an IO thread and shows, on the main thread, the entry
 * for userId whose id matches timeEntryId. subscribe attaches the view and starts load.
 * unsubscribe drops the view, clears the subscription and resets isLoading so that a later
 * subscribe loads again.
 */
package com.norrorix.atom.features.timesheet.computedbudget

import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ComputedBudgetFragmentPresenter(
  val userId: String,
  val timeEntryId: String,
  private val dataManager: TimesheetDataProvider): ComputedBudgetFragmentPresenterContract.Presenter {
  var view: ComputedBudgetFragmentPresenterContract.View? = null
  var isLoading = false
  var disposable = CompositeDisposable()

  override fun subscribe(view: ComputedBudgetFragmentPresenterContract.View) {
    this.view = view
    load()
  }

  override fun unsubscribe() {
    view = null
    disposable.clear()
    isLoading = false
  }

  fun load() {
    // Prevents a second subscription from stacking up while one is still waiting.
    if (isLoading) return
    val publisher = dataManager.timeEntryListPublisher
    view?.onProgress()
    isLoading = true
    disposable.add(publisher
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // Emissions with no list for userId are ignored, and the subscription stays open until
        // such a list arrives.
        val timeEntries = it[userId]
        timeEntries?.also {timeEntryList ->
          isLoading = false
          // Only the first list for userId is used, because clearing ends the subscription and
          // later emissions cannot render again.
          disposable.clear()
          val timeEntry = timeEntryList.firstOrNull{entry -> entry.id == timeEntryId}
          timeEntry?.also {entry ->
            view?.apply { onLoaded(entry) }
          } ?: view?.apply { onNotFound() }
        }
      })
  }
}
