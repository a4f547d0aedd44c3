/*
 * Backs a screen for editing one work-task location: it seeds a location from the loaded task,
 * asks the repository to autocomplete its fields, and publishes the results through three LiveData
 * streams. loadTaskInfo waits for the presenter's task, builds the starting location and hands it
 * to fetchFields, which stores the third element of the autocomplete result as the current
 * taskLocation. onFieldUpdated, clearAll and the auto-fill step send edited copies back through
 * fetchFields, so each edit starts another autocomplete round. The isLoading flag is shared by
 * loading, autocomplete and save, and fetchFields, onFieldUpdated and save do nothing while it is
 * set. save then updates or creates the location and notifies the presenter.
 */
package com.norrorix.atom.features.workorder.task.map.input.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class LocationInputViewModel(
    private val sessionManager: SessionManager,
    private val repository: Repository?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?
) : ViewModel() {

    /**
     * Holds the task-load listener and the save requests until onCleared.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the findTaskLocation request, so fetchFields and onMilePostChanged can cancel it
     * without touching the other subscriptions.
     */
    private val disposableForFetchLocation: CompositeDisposable = CompositeDisposable()

    val autoCompleteObservable: MutableLiveData<LiveDataResult<AutoCompleteData>> by lazy {
        MutableLiveData<LiveDataResult<AutoCompleteData>>()
    }

    val geometryUpdateObservable: MutableLiveData<LiveDataResult<Boolean>> by lazy {
        MutableLiveData<LiveDataResult<Boolean>>()
    }

    val saveObservable: MutableLiveData<LiveDataResult<WorkTaskLocation>> by lazy {
        MutableLiveData<LiveDataResult<WorkTaskLocation>>()
    }

    /**
     * Set to true before each repository request and back to false inside that request's callback.
     */
    var isLoading = false

    /**
     * The location as last returned by autocomplete; onFieldUpdated applies edits to a deep copy
     * of it, not to this instance.
     */
    private var taskLocation: WorkTaskLocation? = null

    /**
     * The stored location whose id matched in loadTaskInfo; fetchFields copies its data and
     * geometry into the first autocomplete result for an existing id.
     */
    var taskLocationOrigin: WorkTaskLocation? = null
    /**
     * Both flags are computed in loadTaskInfo and passed into every AutoCompleteData; fixFields
     * also decides whether clearAll keeps ManagementUnit, County and RoadClass.
     */
    private var inconsistentAssetExist: Boolean = false
    private var fixFields: Boolean = false

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
        disposableForFetchLocation.clear()
    }

    /**
     * A null or empty id means a new location is seeded from the task; otherwise the task location
     * with that id is edited.
     */
    fun loadTaskInfo(id: String?) {
        if (taskDetailPresenter == null) {
            return
        }

        isLoading = true
        autoCompleteObservable.postValue(LiveDataResult.Loading())

        disposable.add(
            taskDetailPresenter.addOnTaskLoadListener {
                // Must be cleared before fetchFields at the end of this listener, or fetchFields
                // would return at once.
                isLoading = false

                val session = sessionManager.currentSession

                val taskLocations = it.taskLocations
                val taskLocation = if (id.isNullOrEmpty()) {
                    // For a new location, fields come from the must-consistent attributes of the
                    // task's first asset, keyed by title, with EnumSingle as the data type when an
                    // attribute has none; only when this chain yields null are the first task
                    // location's data used instead.
                    val fields = it.task.assetIds
                        ?.firstOrNull()
                        ?.let { assetId ->
                            it.workOrder.multiAssets
                                ?.get(assetId)
                                ?.let { asset ->
                                    val consistentAttributes =
                                        asset.getMustConsistentAttributes(session)
                                    // A null attribute list falls through to the task-location
                                    // fallback, while an empty list gives an empty map and skips
                                    // the fallback.
                                    if (consistentAttributes != null) Pair(
                                        asset,
                                        consistentAttributes
                                    ) else null
                                }
                        }?.let { pair ->
                            pair.second
                                .map { attr ->
                                    WorkTaskLocation.Data(
                                        title = attr.first,
                                        dataType = TaskLocationDataType.safeValueOf(
                                            attr.second?.dataType?.text
                                                ?: AttributeDataType.EnumSingle.text
                                        ),
                                        enumeration = attr.second?.enumeration,
                                        value = attr.second?.value
                                    )
                                }
                                .associateBy { value -> value.title }
                        }
                        ?: taskLocations?.firstOrNull()
                            ?.let { location ->
                                if (location.data != null) Pair(
                                    location,
                                    location.data
                                ) else null
                            }?.let { pair ->
                                LinkedHashMap<WorkTaskLocation.Title, WorkTaskLocation.Data>().apply {
                                    // Keeps only entries whose title appears among the location's
                                    // must-consistent fields, in the data's own order;
                                    // return@forEach ends only the current inner lambda call, so a
                                    // repeated match just puts the same key again.
                                    pair.second?.forEach { (title, data) ->
                                        pair.first
                                            .getMustConsistentFields(session)
                                            .forEach {
                                                if (it.first == title) {
                                                    put(title, data)
                                                    return@forEach
                                                }
                                            }
                                    }
                                }
                            }

                    // an asset without a complete set of three consistent fields needs attention
                    inconsistentAssetExist =
                        session.isAldot && it.task.assetIds?.isNotEmpty() == true &&
                                taskLocations.isNullOrEmpty() &&
                                (fields == null || fields.size != 3 || fields.any { entry ->
                                    entry.value.displayValue().isNullOrEmpty()
                                })

                    // A new location has null id and name, an empty LineString geometry and a
                    // mutable copy of the fields; null fields give a null location.
                    fields?.let { data ->
                        WorkTaskLocation(
                            id = null,
                            name = null,
                            geometry = AtomLocation(
                                type = LocationType.LineString,
                                coordinates = emptyList()
                            ),
                            data = data.toMutableMap()
                        )
                    }
                } else {
                    // return location if found
                    taskLocations?.firstOrNull { location -> location.id == id }
                        .also { location -> taskLocationOrigin = location }
                        ?.deepCopy()
                }

                // With session.isAldot set, a new location gives true when one was seeded; for an
                // existing id, two task locations give true and one gives false.
                fixFields = session.isAldot &&
                        if (id.isNullOrEmpty())
                            taskLocation != null
                        else
                            (taskLocations?.size ?: 0) > 1

                // The first round restores the stored values for an existing id and auto-fills
                // single-choice fields.
                fetchFields(taskLocation, true, true)
            }
        )
    }

    private fun fetchFields(
        taskLocation: WorkTaskLocation?,
        autoCheckFields: Boolean,
        autoFillFields: Boolean
    ) {

        if (repository == null || isLoading) {
            return
        }

        // Cancels any pending findTaskLocation request before the current location is replaced.
        disposableForFetchLocation.clear()

        isLoading = true
        autoCompleteObservable.postValue(LiveDataResult.Loading())
        repository.workTaskUseCases.taskLocationDataAutocomplete(taskLocation) { error, result ->
            isLoading = false
            if (error == null) {
                // === Geometry Data ===
                this.taskLocation = if (!taskLocation?.id.isNullOrEmpty() && autoCheckFields) {
                    // On the first round for an existing id, the result's data and geometry are
                    // replaced by a deep copy of taskLocationOrigin, with an empty Point when it
                    // has no geometry.
                    result?.third?.apply {
                        val origin = taskLocationOrigin?.deepCopy()
                        data = origin?.data
                        geometry = origin?.geometry
                            ?: AtomLocation(
                                type = LocationType.Point,
                                coordinates = emptyList()
                            )
                    }
                } else {
                    // Later rounds, and new locations, take the returned location as it is.
                    result?.third
                }

                // === Data ===
                autoCompleteObservable.postValue(
                    LiveDataResult.Success(
                        AutoCompleteData(
                            autoCheckFields,
                            inconsistentAssetExist,
                            fixFields,
                            result!!.first,
                            result.second,
                            this.taskLocation!!
                        )
                    )
                )

                // Fills fields whose value is null and whose enumeration offers a single choice:
                // ["A"] gives "A", and ["", "A"] gives "A". isLoading is already false here, so
                // onFieldUpdated starts another round; an empty map makes it return.
                if (autoFillFields && this.taskLocation != null) {
                    this.taskLocation
                        ?.data
                        ?.filterValues { data ->
                            data.value == null &&
                                    (data.enumeration?.run { size == 1 && first().isNotEmpty() } == true ||
                                            data.enumeration?.run { size == 2 && first().isEmpty() } == true)
                        }
                        ?.map { entry ->
                            Pair(
                                entry.key,
                                if (entry.value.enumeration?.firstOrNull()
                                        .isNullOrEmpty()
                                ) entry.value.enumeration?.get(1) else entry.value.enumeration?.first()
                            )
                        }
                        ?.toMap()
                        ?.let { data -> onFieldUpdated(data) }
                }
            } else {
                // On error the current taskLocation is left as it was.
                autoCompleteObservable.postValue(LiveDataResult.Error(error))
            }
        }
    }

    /**
     * Keys absent from the location's data are ignored. Auto-fill is off only for a single entry
     * whose value is null or an empty string: {County: ""} gives false, while {County: "X"} or any
     * two entries give true.
     */
    fun onFieldUpdated(data: Map<WorkTaskLocation.Title, Any?>) {

        if (repository == null ||
            isLoading ||
            taskLocation == null ||
            data.isEmpty()
        ) {
            return
        }

        val updatedTaskLocation = taskLocation?.deepCopy()
        data.forEach { (key, value) ->
            updatedTaskLocation?.data?.get(key)?.value = value
        }

        fetchFields(
            taskLocation = updatedTaskLocation,
            autoCheckFields = false,
            autoFillFields = data.size != 1 || data.values.first()?.toString()?.isNotEmpty() == true
        )
    }

    /**
     * Coordinates are emptied before the inputs are checked, so a missing milepost leaves the
     * geometry empty; the callback only reports success or error.
     */
    fun onMilePostChanged(beginMp: Double?, endMp: Double?) {
        disposableForFetchLocation.clear()

        taskLocation?.geometry?.coordinates = emptyList()

        if (beginMp == null || endMp == null) {
            return
        }

        if (repository == null || taskLocation == null) {
            return
        }

        disposableForFetchLocation.add(
            repository.workTaskUseCases.findTaskLocation(taskLocation!!) { e, _ ->
                if (e == null) {
                    geometryUpdateObservable.postValue(LiveDataResult.Success(true))
                } else {
                    geometryUpdateObservable.postValue(LiveDataResult.Error(e))
                }
            }
        )
    }

    /**
     * Geometry becomes an empty Point; when fixFields is set, data keeps only the three listed
     * titles, otherwise it becomes an empty map, and null data stays null.
     */
    fun clearAll(taskLocation: WorkTaskLocation?) {
        if (taskLocation == null) {
            return
        }

        fetchFields(
            taskLocation = taskLocation.copy(
                id = taskLocation.id,
                name = taskLocation.name,
                geometry = AtomLocation(
                    type = LocationType.Point,
                    coordinates = emptyList()
                ),
                data = taskLocation.data?.filter { (key, _) ->
                    fixFields &&
                            listOf(
                                WorkTaskLocation.Title.ManagementUnit,
                                WorkTaskLocation.Title.County,
                                WorkTaskLocation.Title.RoadClass
                            ).contains(key)
                }?.toMutableMap()
            ),
            autoCheckFields = false,
            autoFillFields = true
        )
    }

    /**
     * A location with a non-empty id is updated; any other is created under the work order and
     * task.
     */
    fun save(taskLocation: WorkTaskLocation) {
        if (repository == null || isLoading) {
            return
        }

        val taskResponse = taskDetailPresenter?.taskResponse

        if (taskDetailPresenter == null || taskResponse == null) {
            return
        }

        // Both ids are dereferenced with !!, so a missing id throws before isLoading is set.
        val taskId = taskDetailPresenter.taskId!!
        val workOrderId = taskResponse.workOrder.id!!

        isLoading = true
        saveObservable.postValue(LiveDataResult.Loading())
        if (!taskLocation.id.isNullOrEmpty()) {
            // update
            disposable.add(
                repository
                    .workTaskUseCases
                    .updateTaskLocation(taskLocation) { error ->
                        isLoading = false

                        if (error == null) {
                            taskDetailPresenter.onTaskLocationUpdated(taskLocation)
                            saveObservable.postValue(LiveDataResult.Success(taskLocation))
                        } else {
                            saveObservable.postValue(LiveDataResult.Error(error))
                        }
                    }
            )
        } else {
            // create
            disposable.add(
                repository
                    .workTaskUseCases
                    .createTaskLocation(workOrderId, taskId, taskLocation) { error, createdTaskLocation ->
                        isLoading = false

                        if (error == null) {
                            // The presenter receives the location that was passed in, while
                            // saveObservable receives the one returned by createTaskLocation.
                            taskDetailPresenter.onTaskLocationAdded(taskLocation)
                            saveObservable.postValue(LiveDataResult.Success(createdTaskLocation!!))
                        } else {
                            saveObservable.postValue(LiveDataResult.Error(error))
                        }
                    }
            )
        }

    }

    /**
     * Ignores modelClass and always builds a LocationInputViewModel from its three constructor
     * arguments, so the unchecked cast holds only when that class is requested.
     */
    class Factory(
        private val sessionManager: SessionManager,
        private val repository: Repository?,
        private val taskDetailPresenter: TaskDetailFragmentPresenter?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LocationInputViewModel(sessionManager, repository, taskDetailPresenter) as T
        }
    }
}
