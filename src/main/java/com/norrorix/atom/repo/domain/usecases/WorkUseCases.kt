/*
 * Runs work-order queries and updates against WorkRepo and AppDataRepo and reports each result
 * through a callback whose first argument is the error, or null on success. Each method builds its
 * input, subscribes on the io scheduler, delivers on the Android main thread, and logs any failure
 * with Timber before passing it on. List results are turned into WorkListItemViewModel entries,
 * with download status from WorkOrderDownloadManager and pending-upload state from UploadManager.
 * A localId above zero selects the offline repo path; otherwise the server id is used online. The
 * calendar method zips a one-day page with an optional week count map.
 */
package com.norrorix.atom.repo.domain.usecases

import android.annotation.SuppressLint
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderInput
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.features.dashboard.searchfilter.toWorkOrdersConnectionInput
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.isBetween
import com.norrorix.atom.foundation.extension.getSunday
import com.norrorix.atom.foundation.extension.toDate
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DateRangeOption
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repo.domain.repositories.AppDataRepo
import com.norrorix.atom.repo.domain.repositories.WorkRepo
import com.norrorix.atom.repo.worker.work.UpdateField
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.domain.workorder.workers.CreateWorkOrderWorker
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * sessionUser is read only when a SearchFilter is converted into a connection input in
 * getCalendarWorkList.
 */
class WorkUseCases(
    private val sessionUser: AtomUser?,
    private val appData: AppDataRepo,
    private val workRepo: WorkRepo,
    val workOrderDownloadManager: WorkOrderDownloadManager,
    val uploadManager: UploadManager
) {

    /**
     * The returned value is the subscription's Disposable; the caller may ignore it or dispose it
     * to drop the callback.
     */
    @SuppressLint("CheckResult")
    fun createWork(
        offline: Boolean,
        input: CreateWorkOrderInput,
        callback: (error: Throwable?, workOrder: WorkOrder?) -> Unit
    ) = workRepo.createWork(offline, input)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (offline) {
                // Only offline creations are handed to CreateWorkOrderWorker; online results skip
                // this step.
                CreateWorkOrderWorker.enqueue(result)
            }
            // Observers of the shared workOrderPublisher receive the CreateNew event before the
            // caller's callback runs, because both happen in this one success handler.
            WorkOrderManager.shared.workOrderPublisher.onNext(
                WorkOrderManager.WorkOrderUpdateResult(
                    WorkOrderUpdateAction.CreateNew,
                    result,
                    0L
                )
            )

            callback(null, result)
        }, {
            Timber.e(it)
            callback(it, null)
        })

    /**
     * Unlike the other methods, this one wraps the failure in ResponseException before calling
     * back.
     */
    @SuppressLint("CheckResult")
    fun getDownloadedWorkOrders(
        callback: (error: ResponseException?, data: List<WorkOrderMapSearchItem>?) -> Unit
    ) = appData.getDownloadWorkOrders()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ data ->
            callback(null, data)
        }, {
            Timber.e(it)
            callback(ResponseException(it), null)
        })

    /**
     * Fetches one page of work orders due within [dueDateStart, dueDateEnd] and groups them into a
     * map keyed by the due date formatted in UTC. Orders with no due date are dropped before
     * grouping, so the later non-null assertion cannot fail.
     */
    @SuppressLint("CheckResult")
    fun searchWorkForCalendar(
        page: Int,
        limit: Int,
        dueDateStart: Long,
        dueDateEnd: Long,
        callback: (error: Throwable?, data: Map<String, List<WorkOrderMapSearchItem>>?) -> Unit
    ) = workRepo.getWorkOrderList(
        WorkOrdersConnectionInput(
            page = Optional.presentIfNotNull(page),
            limit = Optional.presentIfNotNull(limit),
            dueDateStart = Optional.presentIfNotNull(dueDateStart),
            dueDateEnd = Optional.presentIfNotNull(dueDateEnd)
        )
    )
        .map { data ->
            data.data.filter { it.dueDate != null }
                .map { wo ->
                    wo.localId = workOrderDownloadManager.getLocalId(wo.id)
                    // The same item is returned after its localId is overwritten with the id
                    // WorkOrderDownloadManager maps to its server id.
                    wo
                }.groupBy { it.dueDate!!.formatDateOnly(TimeZone.getTimeZone("UTC")) }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            callback(null, it)
        }, {
            Timber.e(it)
            callback(it, null)
        })

    /**
     * Sends the help message online only; there is no offline branch.
     */
    fun checkInHelp(
        workId: String,
        message: String,
        callback: (Throwable?) -> Unit
    ): Disposable {
        return workRepo.checkInHelpOnline(workId, message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }, {
                Timber.e(it)
                callback(it)
            })
    }

    /**
     * Fetches one page of the work list with optional filters and wraps each item with its
     * download and pending-upload state. A non-empty name delays the request by 750 ms, so a
     * caller that disposes the previous Disposable while typing sends no request for the
     * keystrokes it replaced.
     */
    fun getWorkOrderList(
        page: Int,
        limit: Int,
        name: String? = null,
        dueDateStart: Date? = null,
        dueDateEnd: Date? = null,
        createdDateStart: Date? = null,
        createdDateEnd: Date? = null,
        userIds: List<String>? = null,
        createdByIds: List<String>? = null,
        statusIds: List<Int>? = null,
        priorityIds: List<Int>? = null,
        workTemplateIds: List<String>? = null,
        workTemplateFolderIds: List<String>? = null,
        plannedStartDateStart: Date? = null,
        plannedStartDateEnd: Date? = null,
        assetId: String? = null,
        callback: (error: Throwable?, data: PagingResponse<List<WorkListItemViewModel>>?) -> Unit
    ): Disposable = workRepo.getWorkOrderList(
        page,
        limit,
        name,
        dueDateStart,
        dueDateEnd,
        createdDateStart = createdDateStart,
        createdDateEnd = createdDateEnd,
        userIds = userIds,
        createdByIds = createdByIds,
        statusIds = statusIds,
        priorityIds = priorityIds,
        workTemplateIds = workTemplateIds,
        workTemplateFolderIds = workTemplateFolderIds,
        plannedStartDateStart = plannedStartDateStart,
        plannedStartDateEnd = plannedStartDateEnd,
        assetId = assetId
    )
        .delaySubscription(if (name.isNullOrEmpty()) 0 else 750, TimeUnit.MILLISECONDS)
        .map {
            // an exact name match on the first page shows only that item
            val (total, items) =
                if (page == 1 && it.data.isNotEmpty() == true && it.data.first().name == name) {
                    // For example, on page 1 with name "Pump", a server answer of totalCount 12
                    // whose first item is named "Pump" becomes a total of 1 holding just that
                    // item.
                    Pair(1, it.data.subList(0, 1))
                } else {
                    // Any other page, an empty result, or a first item whose name differs keeps
                    // the server's totalCount and items.
                    Pair(it.totalCount, it.data)
                }
            PagingResponse(
                total,
                it.page,
                items.map {
                    // Pending uploads are keyed by the local id the download manager maps to this
                    // server id, while download status uses the item's own localId, or 0 when it
                    // has none.
                    val localId = workOrderDownloadManager.getLocalId(it.id)
                    WorkListItemViewModel(
                        it,
                        workOrderDownloadManager.getDownloadStatus(it.localId ?: 0, it.id),
                        uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, localId)
                    )
                }
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ list ->
            callback(null, list)
        }, {
            Timber.e(it)
            callback(it, null)
        })

    /**
     * Builds one day's paged list and, if withCountMap is set, a count map for the week around
     * that day. Both are zipped into a single callback, and the delay applies only to the list
     * request.
     */
    fun getCalendarWorkList(
        delay: Long,
        localDate: LocalDate,
        withCountMap: Boolean,
        page: Int,
        limit: Int,
        isMyListOnly: Boolean,
        searchFilter: SearchFilter?,
        callback: (error: Throwable?, data: Map<LocalDate, Int>?, list: PagingResponse<List<WorkListItemViewModel>>?) -> Unit
    ): Disposable {
        // With no filter the input carries only page and limit.
        var input = searchFilter?.toWorkOrdersConnectionInput(
            page,
            limit,
            null,
            isMyListOnly,
            sessionUser
        )
            ?: WorkOrdersConnectionInput(
                page = Optional.presentIfNotNull(page),
                limit = Optional.presentIfNotNull(limit)
            )

        // Day bounds run from the millisecond the date converts to through start + 86,400,000 - 1;
        // for example, a start of 0 gives an end of 86,399,999.
        val searchFilterDate = localDate.toDate()
        val searchFilterStart = searchFilterDate.time
        val searchFilterEnd = searchFilterDate.time + 86400000 - 1

        // With no filter or no due date in it, both bounds are null.
        val (dueDateStart, dueDateEnd) = searchFilter?.dueDate?.toDates() ?: Pair(null, null)
        val option = searchFilter?.dueDate?.option
        // CustomDateTime intersects the day with the filter range; a filter from 09:00 with no end
        // gives 09:00 up to the day's last millisecond, and no overlap leaves start greater than
        // end.
        val (start, end) = if (option == DateRangeOption.CustomDateTime) {
            val start = maxOf(searchFilterStart, dueDateStart?.time ?: searchFilterStart)
            val end = minOf(searchFilterEnd, dueDateEnd?.time ?: searchFilterEnd)
            Pair(start, end)
        } else if (searchFilterDate.isBetween(dueDateStart, dueDateEnd)) {
            Pair(searchFilterStart, searchFilterEnd)
        } else {
            // empty range: the day is outside the filter, so nothing is fetched
            Pair(1L, 0L)
        }

        // When start is greater than end, no request is made and an empty page with total 0 and
        // the requested page number is returned.
        val getWorkOrders = if (start > end) {
            Single.just(
                PagingResponse(
                    0,
                    page,
                    emptyList()
                )
            )
        } else {
            // input is reassigned here, so the count query built afterward inherits
            // appointmentSort = true, though it replaces the due-date bounds.
            input = input.copy(
                dueDateStart = Optional.presentIfNotNull(start),
                dueDateEnd = Optional.presentIfNotNull(end),
                appointmentSort = Optional.presentIfNotNull(true)
            )
            // delaySubscription postpones only this request; the zip still waits for it before
            // calling back.
            workRepo.getWorkListForCalendar(input)
                .delaySubscription(
                    delay,
                    TimeUnit.MILLISECONDS
                )
                .map {
                    PagingResponse(
                        it.totalCount,
                        it.page,
                        it.data.map {
                            val localId = workOrderDownloadManager.getLocalId(it.id)
                            WorkListItemViewModel(
                                it,
                                workOrderDownloadManager.getDownloadStatus(it.localId ?: 0, it.id),
                                uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, localId)
                            )
                        }
                    )
                }
        }

        // The week covers seven days from midnight, in the system zone, of the date getSunday
        // returns, up to the millisecond before midnight seven days later. It is then clipped to
        // the filter's due-date bounds regardless of the filter's option.
        val getWorkOrderCount = if (withCountMap) {
            val sunday = localDate.getSunday()
            val calStart = sunday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val calEnd = sunday.plusDays(7).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli() - 1
            val dStart = dueDateStart?.time
            val dEnd = dueDateEnd?.time
            val clippedStart = if (dStart != null) calStart.coerceAtLeast(dStart) else calStart
            val clippedEnd = if (dEnd != null) calEnd.coerceAtMost(dEnd) else calEnd
            // When the filter range ends before the week starts or begins after it ends, an empty
            // map is returned without a request.
            if ((dStart != null && calEnd < dStart) || (dEnd != null && calStart > dEnd)) {
                Single.just(emptyMap())
            } else
                workRepo.getWorkCountInCalendar(
                    input.copy(
                        dueDateStart = Optional.presentIfNotNull(clippedStart),
                        dueDateEnd = Optional.presentIfNotNull(clippedEnd)
                    )
                )
        } else {
            // No count is requested, so an empty map fills the zip slot.
            Single.just(emptyMap())
        }

        // zipWith emits only after both sources succeed, and a failure in either one reaches the
        // error callback with null data and list.
        return getWorkOrders
            .zipWith(getWorkOrderCount) { t1, t2 ->
                Pair(t1, t2)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The count map is reported as null rather than empty when it was not requested.
                callback(null, if (!withCountMap) null else it.second, it.first)
            }, {
                Timber.e(it)
                callback(it, null, null)
            })

    }

    /**
     * Shared online update path used by updatePlannedStartDate; it reports only success or the
     * error.
     */
    private fun updateWorkOnline(input: WorkOrderUpdateInput, callback: (Throwable?) -> Unit) =
        workRepo.updateWorkOnline(input)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }, {
                Timber.e(it)
                callback(it)
            })

    /**
     * Loads planned-start-date conflicts and keys them by userId in repo order; a later entry with
     * a repeated userId replaces the earlier value. The offline source is called without the given
     * ids and dates.
     */
    @SuppressLint("CheckResult")
    fun getPlannedStartDateConflictInfo(
        localId: Long,
        id: String?,
        userIds: Set<String>,
        plannedStartDate: Date,
        dueDate: Date,
        callback: (Throwable?, LinkedHashMap<String, PlannedStartDateConflict>?) -> Unit
    ) = when {
        localId > 0 -> workRepo.getPlannedStartDateConflictInfoOffline()
        // This throws synchronously at call time, before any subscription, so the callback is not
        // invoked and the exception reaches the caller.
        id.isNullOrEmpty() -> throw RuntimeException("local id or id must be provided")
        else -> workRepo.getPlannedStartDateConflictInfoOnline(
            id,
            userIds,
            plannedStartDate,
            dueDate
        )
    }
        .map { it.associateByTo(LinkedHashMap(), { it.userId }) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { callback(null, it) },
            {
                Timber.e(it)
                callback(it, null)
            }
        )

    /**
     * Saves the planned start date and due date, offline when localId is above zero and online
     * otherwise.
     */
    @SuppressLint("CheckResult")
    fun updatePlannedStartDate(
        localId: Long,
        id: String?,
        dueDate: Date?,
        plannedStartDate: Date?,
        callback: (error: Throwable?) -> Unit
    ): Disposable {
        // Offline, the planned start date is written first, and the due-date write starts only
        // after it completes, because andThen chains them in order.
        if (localId > 0) {
            return workRepo.updateWorkOffline(
                localId,
                UpdateField.PlannedStartDate,
                plannedStartDate
            )
                .andThen(workRepo.updateDueDateOffline(localId, dueDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(null) },
                    {
                        Timber.e(it)
                        callback(it)
                    }
                )
        } else {
            // Online, both dates go in one update as epoch milliseconds, with a null date left
            // absent. id!! throws at call time if no id was passed.
            return updateWorkOnline(
                WorkOrderUpdateInput(
                    id!!,
                    dueDate = Optional.presentIfNotNull(dueDate?.time),
                    plannedStartDate = Optional.presentIfNotNull(plannedStartDate?.time)
                ),
                callback
            )

        }
    }
}
