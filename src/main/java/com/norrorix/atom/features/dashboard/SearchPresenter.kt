/*
 * Runs the search behind a map screen and keeps its cached result current. The setters for the
 * filter, list scope and map bounds, and updateMapLayerOption, call search. search cancels any
 * running request, clears result, signals loading and asks MapUseCases for the items inside the
 * visible bounds. The response is stored in result, whose setter republishes it to load listeners.
 * subscribe registers work order, task, asset and download listeners that patch the cached result
 * in place and emit item updates instead of querying again, and unsubscribe drops them. search
 * does nothing until zoomLevel, mapBounds and mapUseCases are all non-null, and zoomLevel has no
 * setter of its own, so it must be set before mapBounds for the bounds change to start a query.
 */
package com.norrorix.atom.features.dashboard

import android.location.Location

import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.toArray
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repo.domain.usecases.MapUseCases
import com.norrorix.atom.repo.domain.usecases.WorkTemplateUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.google.android.gms.maps.model.LatLngBounds

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class SearchPresenter(private val mapUseCases: MapUseCases?,
                      private val workTemplateUseCases: WorkTemplateUseCases?,
                      val workOrderDownloadManager: WorkOrderDownloadManager?,
                      val sessionUser: AtomUser?) {

    private val delay = (350).toLong()
    /**
     * Holds only the running search or deep-link request; it is cleared before each new one, so a
     * superseded response never reaches result.
     */
    private val disposable = CompositeDisposable()
    /**
     * Holds the manager listeners added in subscribe; they stay separate so that starting a search
     * does not remove them.
     */
    private val disposable1 = CompositeDisposable()
    /**
     * As a BehaviorSubject it replays the last response, so a load listener added after a search
     * has finished still receives it.
     */
    private val publisher = BehaviorSubject.create<MapSearchResponse>()
    /**
     * Emits true when a search or deep-link request starts and false when its callback runs;
     * nothing is emitted when search returns early.
     */
    val loadingPublisher = BehaviorSubject.create<Boolean>()
    val filterChangePublisher = BehaviorSubject.create<FilterInfo>()
    /**
     * As a PublishSubject it delivers updates only to listeners present at the moment, with no
     * replay.
     */
    private val workOrderUpdatePublisher = PublishSubject.create<WorkOrderSearchItemUpdate>()
    private val assetUpdatePublisher = PublishSubject.create<ItemChange<AssetMapSearchItem>>()
    val placeSelectPublisher = PublishSubject.create<String>()

    /**
     * Unlike myListOnly, there is no equality check here, so assigning an equal filter still emits
     * filter info and runs a new search.
     */
    var searchFilter = SearchFilter()
        set(value) {
            field = value
            filterChangePublisher.onNext(FilterInfo(myListOnly, value))
            search()
        }
    var mapOptions: MapLayerOptions? = null
    /**
     * Only a non-null value is published, so the reset to null at the start of search does not
     * notify load listeners.
     */
    var result: MapSearchResponse? = null
        set(value) {
            field = value
            value?.let {
                publisher.onNext(it)
            }
        }
    var zoomLevel: Float? = null
    /**
     * Equal bounds republish the cached result without a query, so the map can redraw from it;
     * differing bounds start a new search.
     */
    var mapBounds: LatLngBounds? = null
        set (value) {
            if (field != value) {
                field = value
                search()
            } else {
                result?.let {
                    publisher.onNext(it)
                }
            }
        }
    var myListOnly = false
        set (value) {
            if (field != value) {
                field = value
                filterChangePublisher.onNext(FilterInfo(value, searchFilter))
                search()
            }
        }
    var currentMapCenter: Location? = null

    /**
     * With myListOnly set, only the session user is sent, and an empty id is used when there is
     * none. Otherwise the filter resolves its assigned users against the session user, and null
     * means no user restriction.
     */
    private fun getUserIds() : List<String>? {
        return if (myListOnly) {
            listOf(sessionUser?.id ?: "")
        } else {
            searchFilter.getActualAssignedUserIds(sessionUser)?.toList()
        }
    }

    /**
     * An empty list, rather than null, is sent in myListOnly mode, so that mode sends no group
     * ids.
     */
    private fun getGroupIds() : List<String>? {
        return if (myListOnly) {
            listOf()
        } else {
            searchFilter.getActualUserGroupIds()?.toList()
        }
    }

    /**
     * The empty fallback is not reached from search, which returns first when mapBounds is null.
     */
    private fun getMapBoundsArray() : List<List<List<Double>>> {
        return mapBounds?.toArray() ?: listOf()
    }

    /**
     * Emits the current filter info first so observers match the present state. Calling this twice
     * without unsubscribe registers every listener twice.
     */
    fun subscribe() {
        filterChangePublisher.onNext(FilterInfo(myListOnly, searchFilter))
        // The download manager is optional; Disposables.empty() stands in for its listener so
        // addAll receives a disposable in every case.
        disposable1.addAll(
                WorkOrderManager.shared.addOnWorkOrderChangeListener {
                    // An index of -1 covers both a missing result and an unknown work order, and
                    // either case skips the whole handler.
                    val index = result?.workOrders?.indexOfFirst { item -> item.isEqual(it.workOrder) } ?: -1
                    if (index >= 0) {
                        val searchItem = result!!.workOrders[index]
                        when(it.action) {
                            WorkOrderUpdateAction.UpdateTask -> {
                                searchItem.status = it.workOrder.status
                                searchItem.priority = it.workOrder.priority
                            }
                            WorkOrderUpdateAction.RejectAcceptTask -> {
                                searchItem.status = it.workOrder.status
                                searchItem.priority = it.workOrder.priority
                            }
                            WorkOrderUpdateAction.RenameWorkOrder -> {
                                searchItem.name = it.workOrder.name
                            }
                            WorkOrderUpdateAction.DeleteWorkOrder -> {
                                // The removal is emitted with the old index and the removed item.
                                // The early return skips the regular update emitted below, which
                                // would otherwise reference a removed position.
                                val releaseItem = result?.workOrders?.removeAt(index)
                                result?.makeWorkGroupOnSameLocation()
                                workOrderUpdatePublisher.onNext(WorkOrderSearchItemUpdate(true, index, releaseItem))
                                return@addOnWorkOrderChangeListener
                            }
                            WorkOrderUpdateAction.UpdateStatus -> {
                                searchItem.status = it.workOrder.status
                            }
                            WorkOrderUpdateAction.UpdateDueDate -> {
                                searchItem.dueDate = it.workOrder.dueDate
                                searchItem.plannedStartDate = it.workOrder.plannedStartDate
                            }
                            WorkOrderUpdateAction.UpdatePriority -> {
                                searchItem.priority = it.workOrder.priority
                            }
                            WorkOrderUpdateAction.UpdateLocation -> {
                                searchItem.location = it.workOrder.location!!
                            }
                            WorkOrderUpdateAction.ChangeLinkedInventory -> {
                                searchItem.inventoryAssetName = it.workOrder.inventoryAssetName
                                searchItem.location = it.workOrder.location
                            }
                            else -> {}
                        }
                        // Grouping is rebuilt after every change, since a location change can move
                        // items between groups. Actions in the else branch still emit an update
                        // with the unchanged item.
                        result?.makeWorkGroupOnSameLocation()
                        workOrderUpdatePublisher.onNext(WorkOrderSearchItemUpdate(false, index, searchItem))
                    }
                },
                WorkOrderManager.shared.addOnTaskChangeListener {
                    // Only actions that change assignees are handled here.
                    if (setOf(
                                    TaskUpdateAction.AddUsers,
                                    TaskUpdateAction.DeleteTeamMember,
                                    TaskUpdateAction.AddUserGroups,
                                    TaskUpdateAction.UserGroupRemove
                            ).contains(it.action)) {
                        result?.workOrders?.indexOfFirst { item -> item.isEqual(it.workOrderId, it.workOrderLocalId) }?.let { index ->
                            if (index < 0) {
                                return@addOnTaskChangeListener
                            }
                            val searchItem = result!!.workOrders[index]
                            // When the payload is not a List, the assignees are updated with null.
                            searchItem.updateAssignees(if (it.item is List<*>) it.item as List<BaseUser> else null)
                            workOrderUpdatePublisher.onNext(WorkOrderSearchItemUpdate(false, index, searchItem))
                        }
                    }
                },
                InventoryManager.shared.addOnAssetChangeListener {
                    when (it.action) {
                        Action.Delete -> {
                            // Asset deletion mirrors work order deletion: remove the item, rebuild
                            // the groups, then emit the removed item.
                            result?.assets?.indexOfFirst { item -> item.id == it.item.id }?.let { index ->
                                if (index < 0) return@addOnAssetChangeListener
                                result?.assets?.removeAt(index)?.let { item ->
                                    result?.makeAssetGroupOnSameLocation()
                                    assetUpdatePublisher.onNext(ItemChange(Action.Delete, item))
                                }
                            }
                        }
                        // Each asset with a matching id is updated and emitted separately, and the
                        // groups are rebuilt once per match. A null incoming location keeps the
                        // old one.
                        Action.Rename, Action.Edit, Action.UpdateLocation, Action.UpdateMainPhoto -> {
                            result?.assets?.filter { item -> item.id == it.item.id }?.forEach { item ->
                                item.name = it.item.name
                                it.item.location?.let { location -> item.location = location }
                                item.mainPhotoFileId = it.item.mainPhotoFileId
                                result?.makeAssetGroupOnSameLocation()
                                assetUpdatePublisher.onNext(ItemChange(it.action, item))
                            }
                        }
                        else -> {}
                    }
                },
                workOrderDownloadManager?.addOnChangeListener {
                    // Download changes are matched by server id or local id, so an item found by
                    // its local id also receives its server id below.
                    result?.workOrders?.indexOfFirst { item -> item.isEqual(it.id, it.localId) }?.let { index ->
                        if (index < 0) {
                            return@addOnChangeListener
                        }
                        // A removed download leaves the item without a local copy
                        result?.workOrders!![index].localId = if (it.isRemoved) -1 else it.localId
                        result?.workOrders!![index].id = it.id
                        // A null name from the download leaves the existing name in place.
                        if (it.name != null) {
                            result?.workOrders!![index].name = it.name
                        }
                        val item = result?.workOrders!![index]
                        workOrderUpdatePublisher.onNext(WorkOrderSearchItemUpdate(false, index, item))
                    }
                } ?: Disposables.empty()
        )
    }

    /**
     * clear() rather than dispose() leaves both containers usable, so subscribe and later searches
     * still work after this call.
     */
    fun unsubscribe() {
        disposable1.clear()
        disposable.clear()
    }

    /**
     * Each listener runs on the Android main thread whatever thread the publisher emitted on; the
     * same holds for the two methods below.
     */
    fun addOnLoadListener(listener: (MapSearchResponse) -> Unit): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(it)
        }
    }

    fun addOnWorkOrderUpdateListener(listener: (WorkOrderSearchItemUpdate) -> Unit): Disposable {
        return workOrderUpdatePublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(it)
        }
    }

    fun addOnAssetUpdateListener(listener: (ItemChange<AssetMapSearchItem>) -> Unit): Disposable {
        return assetUpdatePublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(it)
        }
    }

    /**
     * The first call always searches, because mapOptions starts as null and the safe call does not
     * yield true.
     */
    fun updateMapLayerOption(option: MapLayerOptions) {
        if (mapOptions?.isEqualsForMapSearch(option) == true) {
            return
        }
        mapOptions = option
        search()
    }

    private fun search() {
        if (zoomLevel == null || mapBounds == null || mapUseCases == null) {
            return
        }
        // Clearing result first means an equal-bounds update during the request republishes
        // nothing stale.
        result = null
        loadingPublisher.onNext(true)
        // dueDate is always converted to a range, while createdOn and plannedStart may be absent,
        // in which case both ends of their range are null.
        val (dueDateStart, dueDateEnd) = searchFilter.dueDate.toDates()
        val (createdDateStart, createdDateEnd) = searchFilter.createdOn?.toDates() ?: Pair(null, null)
        val (plannedStartDateStart, plannedStartDateEnd) = searchFilter.plannedStart?.toDates() ?: Pair(null, null)
        // Cancels the previous request, so only the latest query can write result.
        disposable.clear()
        disposable.add(
                mapUseCases.searchMap(
                        coordinates = getMapBoundsArray(),
            zoomLevel = zoomLevel,
            includeUsers = mapOptions?.includeTeam ?: false,
            includeWorkOrders = mapOptions?.includeWork ?: false,
            includeAssets = mapOptions?.includeAsset ?: false,
            dueDateStart = dueDateStart,
            dueDateEnd = dueDateEnd,
            createdDateStart = createdDateStart,
            createdDateEnd = createdDateEnd,
            userIds = getUserIds(),
            userGroupIds = getGroupIds(),
            createdByIds = searchFilter.createdByUsers?.map { it.id },
            priorities = searchFilter.priorities,
            statusList = searchFilter.statusList,
            schemaIds = if (mapOptions?.includeAsset == true) mapOptions?.selectedInventories?.toList() else null,
            workTemplates = searchFilter.workTemplates,
            workTemplateFolderIds = searchFilter.workTemplateFolders?.map { it.id },
            plannedStartDateStart = plannedStartDateStart,
            plannedStartDateEnd = plannedStartDateEnd,
            callback = { error, response ->
                result = response
                loadingPublisher.onNext(false)
            }))
    }

    /**
     * Does no searching; it only forwards the id to subscribers of placeSelectPublisher.
     */
    fun moveToPlace(placeId: String) {
        placeSelectPublisher.onNext(placeId)
    }

    /**
     * Needs both use cases and cancels any running search. On success, assigning searchFilter goes
     * through its setter, which emits filter info and starts a map search with the deep-link
     * filter. On error, the filter stays unchanged and only loading is turned off.
     */
    fun searchByDeepLink(createdByIds: String?, workTemplateIds: String?, createdDateStart: Long, createdDateEnd: Long) {
        if (workTemplateUseCases == null) {
            return
        }
        mapUseCases ?: return
        disposable.clear()
        loadingPublisher.onNext(true)
        disposable.add(mapUseCases.buildSearchFilterFromDeepLink(workTemplateUseCases, createdByIds, workTemplateIds, createdDateStart, createdDateEnd) { error, filter ->
            loadingPublisher.onNext(false)
            if (error == null) {
                searchFilter = filter!!
            }
        })
    }
}
