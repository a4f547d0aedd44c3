/*
 * ViewModel for a task map screen that loads the default user location and the task through
 * presenters, runs location deletion, location duplication, asset deletion and asset map search
 * through repository use cases, and publishes each outcome as LiveData. Delete, duplicate and
 * asset-delete share the isLoading flag: each returns early while it is set, sets it, posts
 * Loading, and clears it in its callback before posting Success or Error. The asset search keeps
 * its subscription in its own container so it can be replaced or cancelled alone, and both
 * containers are cleared in onCleared. Results go out through postValue, so callbacks may post
 * from any thread.
 */
package com.norrorix.atom.features.workorder.task.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.foundation.extension.toArray
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.repo.Repository
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.disposables.CompositeDisposable

class TaskMapFragmentViewModel(
    private val repository: Repository?,
    private val userLocationPresenter: UserLocationPresenter,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?,
) : ViewModel() {

    private val disposable = CompositeDisposable()
    /**
     * Kept apart from disposable so clearing a search never cancels a running delete, a duplicate
     * or the presenter listeners.
     */
    private val assetSearchDisposable = CompositeDisposable()

    /**
     * Checked by loadTaskInfo, deleteLocation, duplicate and deleteAsset; searchAssets sets it
     * without checking it, and cancelAssetSearch resets it.
     */
    var isLoading: Boolean = false
    private var defaultLocation: LatLng? = null

    /**
     * Each LiveData is built on first access and then reused for the ViewModel's lifetime.
     */
    val locationObservable: MutableLiveData<LatLng?> by lazy {
        MutableLiveData()
    }

    val taskObservable: MutableLiveData<TaskResponse?> by lazy {
        MutableLiveData()
    }

    val taskUpdateObservable: MutableLiveData<LiveDataResult<Boolean>> by lazy {
        MutableLiveData()
    }
    val locationDeleteObservable: MutableLiveData<LiveDataResult<String>> by lazy {
        MutableLiveData()
    }

    val locationDuplicateObservable: MutableLiveData<LiveDataResult<Pair<String, WorkTaskLocation>>> by lazy {
        MutableLiveData()
    }

    val assetSearchObservable: MutableLiveData<LiveDataResult<MapSearchResponse>> by lazy {
        MutableLiveData()
    }

    val assetDeleteObservable: MutableLiveData<LiveDataResult<String>> by lazy {
        MutableLiveData()
    }


    override fun onCleared() {
        super.onCleared()

        // clear disposes the held subscriptions and leaves the container usable.
        disposable.clear()
        assetSearchDisposable.clear()
    }

    fun loadDefaultLocation() {
        // forCreation falls back to the creation default. The listener may return nothing, and then there is
        // nothing to dispose.
        userLocationPresenter.addOnLocationChangeListener(
            useDefaultLocation = true,
            forCreation = true
        ) {
            // The location is kept and also posted, so observers get the same value that is
            // stored.
            defaultLocation = it.toLatLng()
            locationObservable.postValue(it.toLatLng())
        }?.let { disposable.add(it) }
    }

    fun loadTaskInfo() {
        // Does nothing without a presenter or while an operation is in progress.
        if (taskDetailPresenter == null || isLoading) return
        disposable.add(
            taskDetailPresenter.addOnTaskLoadListener {
                taskObservable.postValue(it)
            }
        )
    }

    fun deleteLocation(location: WorkTaskLocation) {
        // The id must be non-null and non-empty, which the !! calls below depend on.
        if (isLoading || repository == null || location.id.isNullOrEmpty()) {
            return
        }

        isLoading = true
        locationDeleteObservable.postValue(LiveDataResult.Loading())
        disposable.add(
            repository.workTaskUseCases.deleteTaskLocation(location.id!!) { error, response ->
                isLoading = false
                if (error == null) {
                    // The presenter is told first, then Success carries the removed id, so
                    // observers can drop the matching marker.
                    taskDetailPresenter?.onTaskLocationRemoved(location)
                    locationDeleteObservable.postValue(LiveDataResult.Success(location.id!!))
                } else
                    locationDeleteObservable.postValue(LiveDataResult.Error(error))
            }
        )
    }

    fun duplicate(location: WorkTaskLocation) {
        if (isLoading || repository == null || location.id.isNullOrEmpty()) {
            return
        }

        isLoading = true
        locationDuplicateObservable.postValue(LiveDataResult.Loading())
        disposable.add(
            repository.workTaskUseCases.duplicateTaskLocation(location.id!!) { error, newLocation ->
                isLoading = false
                // On success newLocation is taken to be non-null; a null value would throw at the
                // !! calls.
                if (error == null) {
                    taskDetailPresenter?.onTaskLocationAdded(newLocation!!)
                    // Success pairs the source id with the new copy, so observers can tell which
                    // location was duplicated.
                    locationDuplicateObservable.postValue(
                        LiveDataResult.Success(
                            Pair(
                                location.id!!,
                                newLocation!!
                            )
                        )
                    )
                } else
                    locationDuplicateObservable.postValue(LiveDataResult.Error(error))
            }
        )
    }

    fun deleteAsset(asset: TaskAsset) {
        // Returns when the presenter or its loaded task is missing; past this check the presenter
        // is non-null.
        if (isLoading || repository == null || taskDetailPresenter?.taskResponse == null)
            return

        // A missing work order or task id becomes an empty string rather than stopping the
        // request.
        val workOrderId = taskDetailPresenter.taskResponse!!.workOrder.id ?: ""
        val taskId = taskDetailPresenter.taskResponse!!.task.id ?: ""

        isLoading = true
        assetDeleteObservable.postValue(LiveDataResult.Loading())
        disposable.add(
            repository.workTaskUseCases.deleteTaskAsset(workOrderId, taskId,
                asset.id) { error, _ ->
                isLoading = false
                if (error == null) {
                    // The presenter drops the asset before Success with the asset id is posted.
                    taskDetailPresenter.onTaskAssetRemoved(asset.id)
                    assetDeleteObservable.postValue(LiveDataResult.Success(asset.id))
                } else
                    assetDeleteObservable.postValue(LiveDataResult.Error(error))
            }
        )
    }

    fun searchAssets(mapBounds: LatLngBounds, zoomLevel: Float, schemaIds: List<String>?) {
        // This does not check isLoading: a new search always replaces one still in flight.
        if (repository == null) return

        isLoading = true
        assetSearchObservable.postValue(LiveDataResult.Loading())

        // Drop any search still in flight before starting a new one
        assetSearchDisposable.clear()
        assetSearchDisposable.add(
            repository.mapUseCases.searchMap(
                coordinates = mapBounds.toArray(),
                zoomLevel = zoomLevel,
                includeUsers = false,
                includeWorkOrders = false,
                includeAssets = true,
                dueDateStart = null, dueDateEnd = null, createdDateStart = null, createdDateEnd = null,
                userIds = null, userGroupIds = null, createdByIds = null, priorities = null, statusList = null,
                schemaIds = schemaIds ?: emptyList(),
                workTemplates = null, workTemplateFolderIds = null,
                plannedStartDateStart = null, plannedStartDateEnd = null
            ) { error, response ->
                isLoading = false

                if (error == null) {
                    // On success the response is taken to be non-null.
                    assetSearchObservable.postValue(LiveDataResult.Success(response!!))
                } else {
                    assetSearchObservable.postValue(LiveDataResult.Error(error))
                }
            }
        )
    }

    /**
     * Clears only the search subscription, but resets the shared flag even if a delete or
     * duplicate is still running.
     */
    fun cancelAssetSearch() {
        isLoading = false
        assetSearchDisposable.clear()
    }


    class Factory(
        private val repository: Repository?,
        private val userLocationPresenter: UserLocationPresenter,
        private val taskDetailPresenter: TaskDetailFragmentPresenter?,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because create always builds this ViewModel, whatever modelClass
         * asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TaskMapFragmentViewModel(
                repository,
                userLocationPresenter,
                taskDetailPresenter
            ) as T
        }
    }
}
