/*
 * Connects a work order detail screen's info view to the shared work order and inventory managers.
 * In subscribe it registers listeners on the detail presenter and on the managers, forwarding load
 * and change events to the view and keeping a cached list of image media. The update methods hand
 * edits to use-case extensions and report progress and errors back to the view. The isLoading flag
 * is shared by the date updates, the linked-inventory update and the conflict fetch, so while one
 * of these runs the others return at once. subscribe must come before events reach the view, and
 * unsubscribe drops every subscription and the view.
 */
package com.norrorix.atom.features.workorder.detail.info

import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.makeSameDay
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.usecase.updateMedia as updateMediaUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.deleteSummary as deleteSummaryUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateDueDate as updateDueDateUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateLinkedInventory as updateLinkedInventoryUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateLocation as updateLocationUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updatePlannedStartDateOrDueDate as updatePlannedStartDateOrDueDateUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updatePriority as updatePriorityUseCase
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Date
import java.util.TimeZone

import timber.log.Timber

/**
 * Takes an optional repository and the detail presenter that owns the loaded work order and its
 * media; this presenter reads both but only writes the linked asset name and the media lists it
 * receives.
 */
class InfoFragmentPresenter(
    val repository: Repository?,
    val detailPresenter: WorkOrderDetailPresenter)
    :
    InfoFragmentPresenterContract.Presenter {

    /**
     * Set before a date, linked-inventory or conflict request and reset in its callback on both
     * success and error; those three entry points do nothing while it is true.
     */
    var isLoading = false

    /**
     * Null before subscribe and after unsubscribe; every view call uses a safe call, so events or
     * callbacks arriving then are dropped.
     */
    private var view: InfoFragmentPresenterContract.View? = null

    // Image media list publisher
    private val photoListPublisher = BehaviorSubject.create<List<AtomMedia>>()

    /**
     * Holds the listener subscriptions made in subscribe and the linked-inventory request;
     * cleared, not disposed, so a later subscribe can reuse it.
     */
    private val disposable = CompositeDisposable()

    /**
     * Holds the planned start/due date request so unsubscribe can cancel it along with the
     * listeners.
     */
    private val updateDisposable = CompositeDisposable()

    /**
     * Never reset in unsubscribe, so subscribing again does not trigger a second conflict fetch
     * from the load listener.
     */
    var isFirstLoading = true

    // ---------------------------------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------------------------------

    override fun subscribe(view: InfoFragmentPresenterContract.View) {
        this.view = view

        // All listener disposables go into one composite so unsubscribe removes them together.
        disposable.addAll(
            detailPresenter.addOnWorkOrderLoadListener {
                // We only need to fetch planned start date or due date conflict first time only.
                if (isFirstLoading) {
                    // If a request is already running, the fetch returns early, yet the flag below
                    // is still cleared, so this first-load fetch is not retried.
                    fetchPlannedStartDateConflict()
                    isFirstLoading = false
                }
            },

            detailPresenter.addOnWorkOrderMediaLoadListener { response ->
                // move the main photo to the front
                val mainIndex = response.medias.indexOfFirst { media ->
                    media.isSame(
                        response.workOrder.mainPhotoLocalId,
                        response.workOrder.mainPhotoId)
                }
                // Index 0 is already at the front and -1 means no match, so only later positions
                // move; e.g. [A, B, C] with C as main becomes [C, A, B]. The response list is
                // changed in place.
                if (mainIndex > 0) {
                    val mainPhoto = response.medias.removeAt(mainIndex)
                    response.medias.add(0, mainPhoto)
                }
                // The view gets every media type, while the cached list below keeps only images,
                // in the same order, so an image main photo stays first there too.
                view?.onWorkOrderMediaLoaded(response.medias)

                val list = mutableListOf<AtomMedia>()
                response.medias.forEach {
                    if (it.type == MediaType.Image) {
                        list.add(it)
                    }
                }
                // BehaviorSubject keeps this latest list, so a listener added later through
                // addOnPhotoLoadListener receives it straight away.
                photoListPublisher.onNext(list)
            },

            // Work order change listener
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Events for any other work order are ignored, as are all events while no work
                // order is loaded.
                detailPresenter.workOrder?.let { workOrder ->
                    if (workOrder.isEqual(it.workOrder)) {
                        if (it.action == WorkOrderUpdateAction.UpdatePriority) {
                            view?.onPriorityUpdated(it.workOrder.priority)
                        }
                        else if (it.action == WorkOrderUpdateAction.UpdateLocation) {
                            view?.onWorkLocationUpdated(it.workOrder)
                        }
                        else if (it.action == WorkOrderUpdateAction.UpdateStatus) {
                            view?.onWorkStatusUpdated(it.workOrder)
                        }
                        else if (it.action == WorkOrderUpdateAction.AddSummary ||
                            it.action == WorkOrderUpdateAction.UpdateSummary ||
                            it.action == WorkOrderUpdateAction.DeleteSummary ||
                            it.action == WorkOrderUpdateAction.RenameWorkOrder ||
                            it.action == WorkOrderUpdateAction.UpdateTask ||
                            it.action == WorkOrderUpdateAction.RejectAcceptTask ||
                            it.action == WorkOrderUpdateAction.EstimateCostUpdated ||
                            it.action == WorkOrderUpdateAction.ActualCostUpdated) {

                            // All of these actions refresh the whole work order in the view rather
                            // than a single field.
                            view?.onWorkOrderUpdated(it.workOrder)
                        }
                        else if (it.action == WorkOrderUpdateAction.UpdateMainPhoto) {
                            // reorder photo list.
                            val list = photoListPublisher.value as? MutableList
                            // Returning to the label right after the remove and insert stops the
                            // forEach, so iteration does not continue over the list it just
                            // changed.
                            run breaking@ {
                                list?.forEach { media ->
                                    if (media.isSame(
                                            it.workOrder.mainPhotoLocalId,
                                            it.workOrder.mainPhotoId)) {
                                        list.remove(media)
                                        list.add(0, media)
                                        return@breaking
                                    }
                                }
                            }
                            // The same cached list object is handed to the view, so the view sees
                            // the reordered order.
                            view?.onMainPhotoUpdated(it.workOrder.mainPhotoLocalId, it.workOrder.mainPhotoId, list)
                        }
                    }
                }
            },

            // Work order media change listener
            WorkOrderManager.shared.addOnMediaChangeListener {
                // Unlike the other listeners, this one does not compare the event with the loaded
                // work order.
                when(it.action) {
                    Action.Add -> {
                        // Rebuilds from detailPresenter.medias without moving the main photo to
                        // the front, unlike the media load listener.
                        view?.onWorkOrderMediaLoaded(detailPresenter.medias)

                        val list = mutableListOf<AtomMedia>()
                        detailPresenter.medias.forEach {
                            if (it.type == MediaType.Image) {
                                list.add(it)
                            }
                        }
                        photoListPublisher.onNext(list)
                    }

                    // Only the view is told; the cached image list keeps the old media object.
                    Action.Rename -> view?.onMediaRenamed(it.media)

                    Action.Delete -> {
                        view?.onMediaDeleted(it.media)

                        // Removes the matching entry from the cached list in place, without a new
                        // emission to photo load listeners.
                        val list = photoListPublisher.value as? MutableList
                        list?.removeIf { cachedMedia -> cachedMedia.isSame(it.media) }
                    }

                    else -> { }
                }
            },

            // Work Order Task Change Notification
            WorkOrderManager.shared.addOnTaskChangeListener {
                // Task events identify the work order by id and local id, not by a work order
                // object.
                detailPresenter.workOrder?.let { workOrder ->
                    if (workOrder.isEqual(it.workOrderId, it.workOrderLocalId)) {
                        when(it.action) {
                            // These actions change who is assigned, so the conflict check is run
                            // again; it is skipped if another request holds isLoading.
                            TaskUpdateAction.AddUsers,
                            TaskUpdateAction.DeleteTeamMember,
                            TaskUpdateAction.CheckedInOrReject -> {
                                fetchPlannedStartDateConflict()
                            }

                            TaskUpdateAction.TimeEntryUpdated -> {
                                // Reads the work order again here rather than using the value
                                // checked above.
                                view?.onWorkOrderUpdated(detailPresenter.workOrder!!)
                            }
                            else -> { }
                        }
                    }
                }
            },

            // Inventory Asset Change Notification Listener
            InventoryManager.shared.addOnAssetChangeListener {
                // Only renames and edits matter, since both can change the asset name shown as the
                // linked inventory.
                when(it.action) {
                    Action.Rename,
                    Action.Edit -> {
                        // update the linked inventory name.
                        val asset = it.item as InventoryAsset
                        // When no work order is loaded, orEmpty supplies the id that is compared.
                        // On a match the name is copied into the loaded work order in place before
                        // the view is told.
                        if (asset.isEqual(0, detailPresenter.workOrder?.inventoryAssetId.orEmpty())) {
                            detailPresenter.workOrder?.inventoryAssetName = (it.item as InventoryAsset).name
                            // Passes true here, while a link change made by updateLinkedInventory
                            // passes false.
                            view?.onLinkedInventoryChanged(true)
                        }
                    }
                    else -> { }
                }
            }
        )
    }

    /**
     * isLoading is reset because clearing can cancel a request whose callback then never runs,
     * which would otherwise leave the flag set and block later updates.
     */
    override fun unsubscribe() {
        disposable.clear()
        updateDisposable.clear()
        isLoading = false
        view = null
    }

    /**
     * Each call adds a new subscriber on the main thread. Permissions and the closed state are
     * checked at every emission, so they follow the work order as it is at that moment.
     * canEditPhoto fills two arguments, and the listener receives a copy of the cached list, so
     * changes it makes do not reach the cache.
     */
    override fun addOnPhotoLoadListener(listener: (Any?, Boolean, Boolean, Boolean, Boolean, List<AtomMediaBase>) -> Unit): Disposable {
        return photoListPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
            val workOrder = detailPresenter.workOrder
            val canEditPhoto = UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia) &&
                            (workOrder == null || !workOrder.isClosed)

            val canEditCoverPhoto = UserPermissionChecker.hasPermission(Permission.EditWorkOrderCoverPhoto) &&
                            (workOrder == null || !workOrder.isClosed)

            val canEditMediaExtraInfo = UserPermissionChecker.hasPermission(Permission.EditWorkOrderMediaExtraInfo) &&
                            (workOrder == null || !workOrder.isClosed)

            listener(workOrder, canEditPhoto, canEditPhoto, canEditCoverPhoto, canEditMediaExtraInfo, list.toMutableList())
        }
    }

    /**
     * Only failure is handled here; this presenter shows a status change only through the
     * UpdateStatus branch of the work order change listener.
     */
    override fun updateWorkStatus(status: WorkOrderStatus, completedDate: Date?) {
        detailPresenter.updateWorkStatus(status, completedDate) {
            view?.onWorkStatusUpdateFailed()
        }
    }

    /**
     * Ignored while isLoading is set or no work order is loaded. The view is told the edited date,
     * not the other date rebuilt below.
     */
    override fun updatePlannedStartDateOrDueDate(date: Date, isDueDate: Boolean) {
        Timber.d("updatePlannedStartDateOrDueDate: ${date.time}")
        if (!isLoading) {
            detailPresenter.workOrder?.let { workOrder ->

                // pair of (due date, planned start date)
                val dateInfo =
                    if (isDueDate) {
                        var originalDate = workOrder.plannedStartDate
                        // Both dates are always sent together. The one not being edited is rebuilt
                        // from its current value with makeSameDay against the new date, in the
                        // device time zone. One that is not set stays unset.
                        val startDate = originalDate?.makeSameDay(TimeZone.getDefault(), date)
                        Pair(date, startDate)
                    }
                    else {
                        var originalDate = workOrder.dueDate
                        val dueDate = originalDate?.makeSameDay(TimeZone.getDefault(), date)
                        Pair(dueDate, date)
                    }

                val newDueDate = dateInfo.first
                val newStartDate = dateInfo.second

                // Set before calling the use case so a second tap during the request is ignored.
                isLoading = true

                view?.onProgress()
                WorkOrderManager.shared.updatePlannedStartDateOrDueDateUseCase(workOrder, newStartDate, newDueDate, isDueDate) { error ->

                    isLoading = false

                    error ?.let {
                        // The raw error is wrapped in ResponseException here, while the other
                        // update callbacks pass their error straight through.
                        view?.onNetworkError(ResponseException(it))
                    } ?: run {
                        // isLoading is already false at this point, so the conflict fetch below
                        // can run.
                        view?.onPlannedStartDateUpdated(date)
                        // re-fetch planned start date conflict info
                        fetchPlannedStartDateConflict()
                    }
                } ?.let {
                    // Kept only when the use case returns a disposable, so unsubscribe can cancel
                    // it.
                    updateDisposable.add(it)
                }
            }
        }
    }

    /**
     * With appointments enabled and a date given, the call goes to the combined update so the
     * planned start date moves with it; clearing the date (null) always takes the plain due date
     * path. isLoading is not set before that delegation, so the delegate's own check passes.
     */
    override fun updateDueDate(date: Date?) {
        if (!isLoading) {
            detailPresenter.workOrder?.let { workOrder ->

                if (workOrder.appointmentsEnabled == true && date != null) {
                    updatePlannedStartDateOrDueDate(date, true)
                }
                else {
                    isLoading = true

                    view?.onProgress()

                    // The disposable this returns, if any, is not stored, so unsubscribe does not
                    // cancel this request.
                    WorkOrderManager.shared.updateDueDateUseCase(workOrder, date) {
                        isLoading = false

                        it?.let {
                            // Show Error
                            view?.onNetworkError(it)
                        }?:run {
                            view?.onDueDateUpdated(date)
                            // re-fetch planned start date conflict info
                            fetchPlannedStartDateConflict()
                        }
                    }
                }
            }
        }
    }

    /**
     * No isLoading check. The callback is used only for errors; the new priority reaches the view
     * through the UpdatePriority branch of the change listener.
     */
    override fun updatePriority(priority: WorkOrderPriority) {
        view?.onProgress()
        detailPresenter.workOrder?.let { workOrder ->
            WorkOrderManager.shared.updatePriorityUseCase(workOrder, priority) {
                view?.onNetworkError(it)
            }
        }
    }

    /**
     * position must be a valid index and summary must be non-null, or this throws before any
     * request is made.
     */
    override fun deleteSummary(position: Int) {
        view?.onProgress()
        detailPresenter.workOrder?.let { workOrder ->
            WorkOrderManager.shared.deleteSummaryUseCase(workOrder, position, workOrder.summary!![position]) { error ->

                error?.let {
                    view?.onNetworkError(it)
                }
            }
        }
    }

    /**
     * The view gets the new location from the UpdateLocation branch of the change listener; this
     * callback only reports errors.
     */
    override fun updateLocation(location: AtomLocation) {
        detailPresenter.workOrder?.let { workOrder ->
            view?.onProgress()
            WorkOrderManager.shared.updateLocationUseCase(workOrder, location) {
                view?.onNetworkError(it)
            }
        }
    }

    /**
     * media must be an AtomMedia or the cast throws. The result is ignored, and errors go only to
     * the caller's callback, never to the view.
     */
    override fun updateMedia(media: AtomMediaBase, newName: String, desc: String?, errorCallback: ((ResponseException) -> Unit)?) {
        // no loading view needed here
        detailPresenter.workOrder?.let {
            WorkOrderManager.shared.updateMediaUseCase(it.name, media as AtomMedia, newName, desc) { _, err ->
                // show error message if error occur
                if (err != null && errorCallback != null) {
                    errorCallback(err)
                }
            }
        }
    }

    /**
     * Same rules as updateMedia: media must be an AtomMedia, and errors reach only the caller's
     * callback.
     */
    override fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?) {
        // no loading view needed here
        detailPresenter.workOrder?.let {
            WorkOrderManager.shared.deleteMedia(it.name, media as AtomMedia) { _, err ->
                // show error message if error occur
                if (err != null && errorCallback != null) {
                    errorCallback(err)
                }
            }
        }
    }

    /**
     * Linking and unlinking share one path; a null asset removes the link.
     */
    override fun linkInventory(asset: InventoryTreeAsset) = updateLinkedInventory(asset)

    override fun removeLinkedInventory() = updateLinkedInventory(null)

    // ---------------------------------------------------------------------------------------------
    // Private
    // ---------------------------------------------------------------------------------------------

    private fun updateLinkedInventory(asset: InventoryTreeAsset?) {
        // Returns silently while another request is running or when the repository or its
        // appDataRepo is missing.
        if (!isLoading) {
            repository?.appDataRepo ?: return

            detailPresenter.workOrder?.let {
                isLoading = true

                view?.onProgress()

                WorkOrderManager.shared.updateLinkedInventoryUseCase(repository.appDataRepo, it, asset) { err ->

                    isLoading = false

                    err?.let { error ->
                        view?.onNetworkError(error)
                        // Leaves the callback on error, skipping the UI refresh below.
                        return@updateLinkedInventoryUseCase
                    }

                    // update ui
                    view?.onLinkedInventoryChanged(false)
                    // Reloads the work order through the detail presenter so the new link shows in
                    // the view.
                    detailPresenter.load(true)
                } ?.let {
                    // Stored in disposable rather than updateDisposable; both are cleared in
                    // unsubscribe.
                    this.disposable.add(it)
                }
            }
        }
    }


    /**
     * Runs only when appointments are enabled and both planned start and due dates are set. User
     * ids go into a set, so repeated users are sent once. An error is dropped silently, leaving
     * the view's previous conflict info in place. While this runs, isLoading blocks the date and
     * linked-inventory updates.
     */
    private fun fetchPlannedStartDateConflict() {
        if (!isLoading)  {
            val repo = repository ?: return

            detailPresenter.workOrder?.let { workOrder ->
                if (workOrder.appointmentsEnabled == true &&
                    workOrder.plannedStartDate != null && workOrder.dueDate != null) {
                    isLoading = true
                    // The non-null assertions rely on the null checks just above.
                    repo.workUseCases.getPlannedStartDateConflictInfo(
                        workOrder.localId, workOrder.id, workOrder.allUsersOnly.map { user -> user.id }.toSet(),
                        workOrder.plannedStartDate!!, workOrder.dueDate!!) { err, intervals ->

                        isLoading = false
                        if (err == null) {
                            view?.onPlannedStartDateConflictInfoLoaded(intervals)
                        }
                    }
                }
            }
        }
    }
}
