/*
 * Supplies a calendar screen with pages of work items for a chosen date, plus a per-day work count
 * map for that date's week. loadList answers from an in-memory cache of the items already loaded
 * for a date when it holds the requested page. Otherwise it asks the repository and stores the
 * result. loadNext requests the following page only while fewer items are held than the reported
 * total. Filter changes and date-moving work order changes clear both caches and reload the
 * current date from page 1, while other download, upload, work order and selected task events are
 * only forwarded to collectors.
 */
package com.norrorix.atom.features.dashboard.calendar

import android.util.LruCache

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.getSunday
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

import java.time.LocalDate

import kotlin.math.ceil

import kotlinx.coroutines.flow.MutableSharedFlow

import timber.log.Timber

/**
 * A null repository turns every load into a no-op, and a null download manager leaves items with
 * download status None and local id 0.
 */
class HomeCalendarViewModel(
    private val repository: Repository?,
    val workOrderDownloadManager: WorkOrderDownloadManager?,
    val uploadManager: UploadManager,
    searchPresenter: SearchPresenter
) : ViewModel() {

    val pageSize = 25
    private var currentDate: LocalDate = LocalDate.now()
    private val disposable = CompositeDisposable()
    private val loadingDisposable = CompositeDisposable()

    /**
     * Per date, holds the server's total count and every item loaded so far, accumulated across
     * pages; at most 21 dates are kept.
     */
    private val cache = LruCache<LocalDate, Pair<Int, MutableList<WorkListItemViewModel>>>(21)
    /**
     * Keyed by date.getSunday() of the loaded date, so all dates sharing that key reuse one count
     * map; at most 10 entries are kept.
     */
    private val workCountMapCache = LruCache<LocalDate, Map<LocalDate, Int>>(10)

    //date, work counts of the week, page of work
    val listObservable =
        MutableSharedFlow<LiveDataResult<Triple<LocalDate, Map<LocalDate, Int>?, PagingResponse<List<WorkListItemViewModel>>>>>(
            replay = 1
        )

    //to update work status
    val workUpdateObservable =
        MutableSharedFlow<Pair<WorkOrderUpdateAction, Any?>>(
            replay = 1
        )

    /**
     * Receives only AddUsers, DeleteTeamMember, AddUserGroups and UserGroupRemove task results;
     * other task actions are dropped.
     */
    val workTaskUpdateObservable =
        MutableSharedFlow<WorkOrderManager.TaskUpdateResult>(
            replay = 1
        )

    private var isMyListOnly: Boolean = false

    /**
     * Every assignment, even of an unchanged value, empties both caches and reloads currentDate
     * from page 1.
     */
    private var searchFilter: SearchFilter? = null
        set(value) {
            field = value
            cache.evictAll()
            workCountMapCache.evictAll()
            loadList(currentDate, 1, true)
        }

    init {
        // listOfNotNull drops the download listener when no download manager exists, and all
        // remaining subscriptions share one container that onCleared clears.
        disposable.addAll(*listOfNotNull(
            searchPresenter.filterChangePublisher.subscribe {
                isMyListOnly = it.isMyListOnly
                // isMyListOnly is set first because assigning searchFilter triggers the reload
                // that reads it.
                searchFilter = it.filter
            },
            workOrderDownloadManager?.addOnChangeListener {
                workUpdateObservable.tryEmit(Pair(WorkOrderUpdateAction.DownloadStatus, it))
            },
            uploadManager.addOnUploadsListener {
                workUpdateObservable.tryEmit(Pair(WorkOrderUpdateAction.PendingUploadStatus, null))
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                Timber.d("addOnWorkOrderChangeListener: ${it.action}")
                when (it.action) {
                    WorkOrderUpdateAction.CreateNew,
                    WorkOrderUpdateAction.DeleteWorkOrder,
                    WorkOrderUpdateAction.UpdateDueDate,
                    WorkOrderUpdateAction.UpdatePlannedStartDate -> {
                        cache.evictAll()
                        workCountMapCache.evictAll()
                        // The list is refetched because these actions can move work between dates.
                        // The 5000 is passed through as the delay argument of getCalendarWorkList.
                        loadList(currentDate, 1, true, 5000L)
                    }

                    else -> {
                        workUpdateObservable.tryEmit(Pair(it.action, it.workOrder))
                    }
                }
            },

            WorkOrderManager.shared.addOnTaskChangeListener {
                val possibleActions = setOf<TaskUpdateAction>(
                    TaskUpdateAction.AddUsers,
                    TaskUpdateAction.DeleteTeamMember,
                    TaskUpdateAction.AddUserGroups,
                    TaskUpdateAction.UserGroupRemove
                )
                if (possibleActions.contains(it.action)) {
                    workTaskUpdateObservable.tryEmit(it)
                }
            }
        ).toTypedArray())
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing both containers ends the event listeners and any request still in flight, so no
        // emission follows the view model's end.
        disposable.clear()
        loadingDisposable.clear()
    }


    fun loadList(date: LocalDate, page: Int, isRefresh: Boolean, delay: Long? = null) {
        repository ?: return

        // Changing date disposes pending requests for the previous date so their late results
        // cannot overwrite the new date's list. Repeat requests for the same date are kept.
        if (date != currentDate) {
            loadingDisposable.clear()
        }

        currentDate = date

        // A refresh drops this date's items and its week's counts, then emits an empty page 1 so
        // the screen clears before the Loading state follows.
        if (isRefresh) {
            val startWeekDay = date.getSunday()
            cache.remove(date)
            workCountMapCache.remove(startWeekDay)
            //clear the list before loading
            listObservable.tryEmit(
                LiveDataResult.Success(
                    Triple(
                        date, mapOf(), PagingResponse(0, page = 1, emptyList())
                    )
                )
            )
        }

        listObservable.tryEmit(LiveDataResult.Loading(page))

        cache.get(date)?.let {
            // A cached page counts as held when it is within ceil(size / pageSize), with at least
            // 1. For example, 30 items gives ceil(1.2) = 2, so pages 1 and 2 come from cache and
            // page 3 goes to the repository. A hit emits the whole accumulated list labelled page
            // 1. Before emitting, it writes fresh upload and download state into the cached items
            // themselves.
            if (page <= Math.max(1, ceil(it.second.size.toDouble() / pageSize).toInt())) {
                listObservable.tryEmit(
                    LiveDataResult.Success(
                        Triple(
                            date,
                            workCountMapCache[date.getSunday()],
                            PagingResponse(
                                it.first,
                                page = 1,
                                it.second.map { item ->
                                    val localId = workOrderDownloadManager?.getLocalId(item.work.id)
                                    item.hasPendingUpload = uploadManager.hasPendingUploads(
                                        UploadSubjectType.WorkOrder, localId
                                    )
                                    item.downloadStatus = workOrderDownloadManager?.getDownloadStatus(item.work.localId ?: 0, item.work.id) ?: DownloadStatus.None
                                    item.work.localId = localId ?: 0
                                    item
                                }
                            )
                        ))
                )
                return
            }
        }


        // Week counts are requested only when none are cached for this date's week; a missing
        // delay becomes 0.
        loadingDisposable.add(
            repository.workUseCases.getCalendarWorkList(
                delay ?: 0,
                date,
                workCountMapCache[date.getSunday()] == null,
                page,
                pageSize,
                isMyListOnly,
                searchFilter
            ) { error, countMap, response ->
                if (error != null) {
                    listObservable.tryEmit(LiveDataResult.Error(error))
                } else {
                    run {
                        // Page 1 replaces the cached list and later pages append to it. If the
                        // date was evicted meanwhile, the append starts from an empty list. Unlike
                        // a cache hit, the emitted response carries only this page's items.
                        if (page == 1) {
                            this.cache.put(
                                date, Pair(response!!.totalCount, response.data.toMutableList())
                            )
                        } else {
                            val oldData = this.cache.get(date)?.second ?: arrayListOf()
                            this.cache.put(
                                date,
                                Pair(
                                    response!!.totalCount,
                                    (oldData + response.data).toMutableList()
                                )
                            )
                        }

                        // A null count map leaves any existing week counts in place.
                        if (countMap != null) {
                            this.workCountMapCache.put(date.getSunday(), countMap)
                        }
                        listObservable.tryEmit(
                            LiveDataResult.Success(
                                Triple(
                                    date,
                                    this.workCountMapCache[date.getSunday()],
                                    response
                                )
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Nothing is requested once the held items reach the total or the date is not cached. For
     * example, a total of 60 with 50 held gives ceil(2.0) = 2, so page 3 is requested.
     */
    fun loadNext(date: LocalDate) {
        cache.get(date)?.let {
            if (it.first > it.second.size) {
                val page = Math.max(1, ceil(it.second.size.toDouble() / pageSize).toInt())
                loadList(date, page + 1, false)
            }
        }
    }

    /**
     * create ignores modelClass and always builds a HomeCalendarViewModel with the stored
     * dependencies, cast unchecked to T.
     */
    class Factory(
        val repository: Repository?,
        val workOrderDownloadManager: WorkOrderDownloadManager?,
        val uploadManager: UploadManager,
        val searchPresenter: SearchPresenter
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeCalendarViewModel(
                repository,
                workOrderDownloadManager,
                uploadManager,
                searchPresenter
            ) as T
        }
    }
}
