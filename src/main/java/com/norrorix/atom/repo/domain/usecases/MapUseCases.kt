/*
 * Wraps map repository calls in RxJava chains that subscribe on the io scheduler, deliver on the
 * Android main thread, and report through a callback that gets either an error or a result, with
 * the other null. Each method returns the Disposable so the caller can cancel the request. The
 * deep-link builder fills one shared SearchFilter in two steps, work templates first and then
 * created-by users, and passes the finished filter to the callback. Most of the lookups wait 500
 * ms before subscribing to the repository.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repo.domain.repositories.MapRepo
import com.norrorix.atom.repo.domain.repositories.WorkTemplateRepo
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.repo.UserRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The session user is read only for its map cluster-density preference; the repositories do the
 * actual fetching.
 */
class MapUseCases(
    private val sessionUser: AtomUser,
    private val mapRepo: MapRepo,
    private val workTemplateRepo: WorkTemplateRepo,
    private val userRepository: UserRepository
) {
        /**
         * Passes every filter argument unchanged to mapRepo.searchMap and adds only the cluster
         * density, which is null when the user has no preferences or no map preferences. If the
         * Disposable is disposed within the 500 ms delay, the query never reaches the repository,
         * so a caller that disposes the previous search on each new one sends only the last search
         * of a quick burst.
         */
        fun searchMap(
                coordinates: List<List<List<Double>>>,
                zoomLevel: Float?,
                includeUsers: Boolean,
                includeWorkOrders: Boolean,
                includeAssets: Boolean,
                dueDateStart: Date?,
                dueDateEnd: Date?,
                createdDateStart: Date?,
                createdDateEnd: Date?,
                userIds: List<String>?,
                userGroupIds: List<String>?,
                createdByIds: List<String>?,
                priorities: List<WorkOrderPriority>?,
                statusList: List<WorkOrderStatus>?,
                schemaIds: List<String>?,
                workTemplates: List<WorkTemplate>?,
                workTemplateFolderIds: List<String>?,
                plannedStartDateStart: Date?,
                plannedStartDateEnd: Date?,
                callback: (exception: ResponseException?, result: MapSearchResponse?) -> Unit
        ) : Disposable {
                return mapRepo.searchMap(
                        coordinates = coordinates,
                        zoomLevel = zoomLevel,
                        includeUsers = includeUsers,
                        includeWorkOrders = includeWorkOrders,
                        includeAssets = includeAssets,
                        dueDateStart = dueDateStart,
                        dueDateEnd = dueDateEnd,
                        createdDateStart = createdDateStart,
                        createdDateEnd = createdDateEnd,
                        userIds = userIds,
                        userGroupIds = userGroupIds,
                        createdByIds = createdByIds,
                        priorities = priorities,
                        clusterDensity = sessionUser.preferences?.map?.clusterDensity,
                        statusList = statusList,
                        schemaIds = schemaIds,
                        workTemplates = workTemplates,
                        workTemplateFolderIds = workTemplateFolderIds,
                        plannedStartDateStart = plannedStartDateStart,
                        plannedStartDateEnd = plannedStartDateEnd
                )
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                                callback(null, result)
                        },
                        { throwable ->
                                Timber.e(throwable)
                                // Unlike the other methods, this one wraps the throwable in
                                // ResponseException before handing it to the callback.
                                callback(ResponseException(throwable), null)
                        }
                )
        }

    /**
     * The id parameters are comma-separated strings, and the dates are epoch milliseconds where
     * zero or a negative value means no bound.
     */
    fun buildSearchFilterFromDeepLink(
        workTemplateUseCases: WorkTemplateUseCases,
        createdByIds: String?,
        workTemplateIds: String?,
        createdDateStart: Long,
        createdDateEnd: Long,
        callback: (exception: Throwable?, filter: SearchFilter?) -> Unit
    ): Disposable {
        // The due-date range keeps the default DateRange(), and only positive timestamps become
        // created-date bounds. For example, a start of 0 and an end of 1700000000000 give an open
        // start; orNullIfAnyTime may turn the whole range into null.
        val searchFilter = SearchFilter(
            DateRange(),
            DateRange.custom(
                if (createdDateStart > 0) Date(createdDateStart) else null,
                if (createdDateEnd > 0) Date(createdDateEnd) else null,
                withTime = false
            ).orNullIfAnyTime()
        )

        // This starts as an already-completed step, so andThen below still works when no template
        // ids were given.
        var fillWorkTemplates = Completable.complete()
        // This is a single-select helper for the Read action; the templates toggled into it below
        // become the filter's template selection.
        val selectionHelper =
            WorkTypeSelectionHelper(
                useCases = workTemplateUseCases,
                isMultiSelect = false,
                action = Action.Read,
                null
            )
        if (!workTemplateIds.isNullOrEmpty()) {
            // The tree is fetched online only for its second element, the root folder path that
            // each template's path is built from.
            val getTree = workTemplateRepo.getTree(
                isOffline = false,
                schemaId = null,
                action = Action.Read
            )
            fillWorkTemplates = getTree.flatMapCompletable {
                // If there is no root folder, this throw turns the whole chain into an error, and
                // the callback receives that error instead of a filter.
                val folderPath = it.second ?: throw RuntimeException("root folder not found")
                // For example, "a,b" becomes ["a","b"]; the ids are not trimmed, so any spaces
                // stay part of an id.
                val getWorkTemplate = workTemplateRepo.getWorkTemplatesById(
                    offline = false,
                    ids = workTemplateIds.split(",")
                )
                getWorkTemplate.flatMapCompletable {
                    val workTemplates = it.third
                    // The filter keeps the full template list as well as the helper selection
                    // built below.
                    searchFilter.workTemplates = workTemplates
                    workTemplates.forEach { workTemplate ->
                        val workTemplatePath =
                            workTemplate.getPath(folderPath)
                        // Each template is toggled into the helper with the path worked out from
                        // the root folder.
                        val templateWithPath = WorkTemplateWithPath(workTemplatePath, workTemplate)
                        selectionHelper.toggleTemplate(templateWithPath)
                    }
                    searchFilter.workTemplateSelectionHelper = selectionHelper
                    Completable.complete()
                }
            }
        }

        // This also defaults to an already-completed step, for when no creator ids are given.
        var fillCreatedByUsers = Completable.complete()
        if (!createdByIds.isNullOrEmpty()) {
            // Only one page is requested, starting at offset 1 with a limit of 100, and admins are
            // included.
            fillCreatedByUsers = userRepository.getUserListObservable(
                syncNeeded = false,
                offSet = 1,
                limit = 100,
                userIds = createdByIds.split(","),
                userGroupIdFilter = null,
                keyword = null,
                showAdmin = true
            ).flatMapCompletable {
                // The second element of the returned pair is the user list stored on the filter.
                searchFilter.createdByUsers = it.second
                return@flatMapCompletable Completable.complete()
            }
        }

        // andThen starts the user lookup only after the template step completes, so a template
        // failure skips the user lookup. Both steps change searchFilter off the main thread before
        // it is delivered.
        return fillWorkTemplates.andThen(fillCreatedByUsers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callback(null, searchFilter)
                },
                {
                    callback(it, null)
                    Timber.e(it)
                }
            )
    }

    /**
     * The three Long values come straight from the repository. This call has no subscription
     * delay, unlike the search calls.
     */
    fun getOfflineMapAssetsDownloadSize(
        schemas: List<String>,
        coordinates: List<List<List<Double>>>,
        callback: (exception: Throwable?, numbers: Triple<Long, Long, Long>?) -> Unit
    ) : Disposable {
        return mapRepo.getOfflineMapAssetsDownloadSize(schemas, coordinates)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { results -> callback(null, results) },
                { throwable ->
                    Timber.e(throwable)
                    // The throwable is passed through unchanged, without a ResponseException
                    // wrapper.
                    callback(throwable, null)
                }
            )
    }

    /**
     * Offline search takes a single list of coordinate pairs and a Double zoom, where searchMap
     * takes a more deeply nested list and a Float.
     */
    fun searchOfflineMapAssets(
        zoomLevel: Double,
        coordinates: List<List<Double>>,
        schemaIds: List<String>?,
        callback: (exception: Throwable?, results: MapSearchResponse?) -> Unit
    ) : Disposable {
        return mapRepo.searchOfflineMapAssets(zoomLevel, coordinates, schemaIds)
            .delaySubscription(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { results -> callback(null, results) },
                { throwable ->
                    Timber.e(throwable)
                    callback(throwable, null)
                }
            )
    }

    /**
     * The repository's triple is forwarded as is; a null schemaIds is passed on to the repository
     * unchanged.
     */
    fun getOfflineMapAssets(schemaIds: List<String>?, callback: (exception: Throwable?, Triple<Int, List<AssetMapSearchItem>, Map<Int, List<AssetMapSearchItem>>>?) -> Unit) : Disposable {
        return mapRepo.getOfflineMapAssets(schemaIds)
            .delaySubscription(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { results -> callback(null, results) },
                { throwable ->
                    Timber.e(throwable)
                    callback(throwable, null)
                }
            )
    }
}
