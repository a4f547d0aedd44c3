/*
 * Loads the work orders of a calendar month and keeps up to 12 months in an LRU cache, keyed by
 * first-of-month millis, with each month's items grouped by a day string. load serves a cached
 * month at once; otherwise it waits for the download manager to be ready, runs the search, caches
 * the result and reports it through both monthPublisher and view.onLoaded. subscribe must come
 * first: it sets the view and registers a work-order change listener. That listener patches the
 * cached maps in place and re-sends the changed month. unsubscribe drops the view, disposes both
 * listeners and empties the cache.
 */
package com.norrorix.atom.features.schedule.calendar

import android.util.LruCache

import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.convertGMTDate
import com.norrorix.atom.foundation.extension.dateOnly
import com.norrorix.atom.foundation.extension.firstDayOfMonth
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.lastDayOfMonth
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CalendarFragmentPresenter(
    private val networkStatusProvider: NetworkStatusProvider?,
    private val workOrderDownloadManager: WorkOrderDownloadManager?,
    private val workUseCases: WorkUseCases?) : CalendarFragmentPresenterContract.Presenter {
    /**
     * Set by subscribe and cleared by unsubscribe; callbacks that arrive after that reach no view.
     */
    private var view: CalendarFragmentPresenterContract.View? = null
    /**
     * 12 h = 43,200,000 ms.
     */
    private val milliSecToNoon = 12 * 60 * 60 * 1000
    private val cacheSize = 12
    /**
     * disposable1 holds load's pending ready listener or search; disposable2 holds the change
     * listener added in subscribe, so each can be cleared on its own.
     */
    private val disposable1 = CompositeDisposable()
    private val disposable2 = CompositeDisposable()
    /**
     * Replays the last (month key, day map) pair to each new subscriber.
     */
    private val monthPublisher = BehaviorSubject.create<Pair<Long, MutableMap<String, MutableList<WorkOrderMapSearchItem>>>>()
    private val cache = LruCache<Long,MutableMap<String, MutableList<WorkOrderMapSearchItem>>>(cacheSize)

    override fun subscribe(view: CalendarFragmentPresenterContract.View) {
        this.view = view
        disposable2.add(
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // A due-date change removes the item from whatever cached month held it, then adds
                // it to the month of its new due date if that month is cached.
                if (it.action == WorkOrderUpdateAction.UpdateDueDate) {
                    removeFromCache(it.workOrder.localId, it.workOrder.id)
                    addToCache(it.workOrder)
                } else if (it.workOrder.dueDate != null) {
                    val dueDate = it.workOrder.dueDate!!
                    // date is the cache key (first of the month, day only, in UTC); key picks the
                    // day list inside that month's map.
                    val date = dueDate.toCalendar(TimeZone.getTimeZone("UTC")).firstDayOfMonth().dateOnly()
                    val key = dueDate.formatDateOnly(TimeZone.getTimeZone("UTC"))
                    // Changes to months that are not cached are ignored; such months are fetched
                    // fresh when loaded.
                    cache[date.time.time]?.also { map ->
                        when (it.action) {
                            WorkOrderUpdateAction.CreateNew -> addToCache(it.workOrder)
                            WorkOrderUpdateAction.DeleteWorkOrder -> removeFromCache(it.workOrder.localId, it.workOrder.id)
                            else -> {
                                // Any other action updates the matching item in place; the view is
                                // notified only if a match is found.
                                val list = map[key]
                                list?.firstOrNull { item -> item.isEqual(it.workOrder) }?.also { item ->
                                    item.update(it)
                                    this.view?.onLoaded(date, map)
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        disposable1.clear()
        disposable2.clear()
        // Evicting every entry means that after a new subscribe, every month is fetched again.
        cache.trimToSize(0)
    }

    override fun load(month: Calendar) {
        // The network check comes before the cache lookup, so with no network even a cached month
        // is not delivered and no callback fires.
        if (networkStatusProvider?.isAvailable != true) return
        if (workOrderDownloadManager == null || workUseCases == null) return
        val fixed = month.convertGMTDate()
        val firstDayOfMonth = fixed.firstDayOfMonth()
        val lastDayOfMonth = fixed.lastDayOfMonth()
        val key = firstDayOfMonth.time.time
        // On a hit, publishing and notifying happen synchronously and return before onProgress.
        cache[key]?.also {
            monthPublisher.onNext(Pair(key, it))
            view?.onLoaded(month, it)
            return
        }
        view?.onProgress()
        // Disposes any earlier pending listener or search, so only the latest month is searched.
        disposable1.clear()
        disposable1.add(
            workOrderDownloadManager.addOnReadyListener {
                // Disposes this ready listener, so only one search is running.
                disposable1.clear()
                // Both range bounds are shifted to noon of their day
                disposable1.add(
                    workUseCases.searchWorkForCalendar(1,1000,key + milliSecToNoon,lastDayOfMonth.time.time + milliSecToNoon) { e, result ->
                        if (e == null) {
                            // Each day list is copied into a mutable list so that addToCache and
                            // removeFromCache can change it in place later.
                            val result = result!!.mapValues { it.value.toMutableList() }.toMutableMap()
                            cache.put(key,result)

                            monthPublisher.onNext(Pair(key, result))
                            view?.onLoaded(month, result)
                        } else {
                            // Nothing is cached on error, so the next load of this month searches
                            // again.
                            view?.onNetworkError(e)
                        }
                    })
            })

    }

    override fun getListOfMonthObservable(date: Date): Observable<Pair<Long, MutableMap<String, MutableList<WorkOrderMapSearchItem>>>> {
        val observable = monthPublisher
        // This key is built with toCalendar in UTC and dateOnly, while load builds its key
        // directly from the month.
        val firstDay = date.toCalendar(TimeZone.getTimeZone("UTC")).convertGMTDate().firstDayOfMonth().dateOnly().time.time
        cache[firstDay]?.also {
            // The cached map is pushed only when the subject does not already hold this key, to
            // avoid a repeat emission. On a miss, subscribers still get the last emitted month,
            // which may be a different month.
            if (observable.value == null || observable.value!!.first != firstDay) {
                monthPublisher.onNext(Pair(firstDay, it))
            }
        }
        return observable
    }

    private fun addToCache(workOrder: WorkOrder) {
        workOrder.dueDate?.also { dueDate ->
            val date = dueDate.toCalendar(TimeZone.getTimeZone("UTC")).firstDayOfMonth().dateOnly()
            val key = dueDate.formatDateOnly(TimeZone.getTimeZone("UTC"))
            cache[date.time.time]?.also { map ->
                val list = map.getOrDefault(key, mutableListOf())
                list.add(workOrder.toSearchItem())
                map[key] = list
                view?.onLoaded(date, map)
            }
        }
    }

    private fun removeFromCache(workLocalId: Long,workOrderId:String?) {
        // snapshot() gives a shallow copy, so the maps it holds are the cached ones and removals
        // change the cache.
        cache.snapshot().forEach entries@{ date, map ->
            map.values.forEach { list ->
                if (list.removeIf { it.isEqual(workOrderId,workLocalId) }) {
                    view?.onLoaded(Calendar.getInstance(TimeZone.getTimeZone("UTC")).also { it.timeInMillis = date },map)
                    // After the first removal in a month, the view is notified with a UTC calendar
                    // at that key and the rest of that month is skipped; later months are still
                    // scanned.
                    return@entries
                }
            }
        }
    }
}
