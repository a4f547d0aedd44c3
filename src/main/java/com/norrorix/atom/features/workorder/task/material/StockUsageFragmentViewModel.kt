/*
 * Loads the usage details for one material asset of a work task and removes entries from it.
 * load() asks the task presenter for the current work order and task, picks the material whose
 * assetId equals id, then fetches that asset's entries and usage summary. Results go to
 * dataObservable and are pushed to publisher. A listener registered at construction reruns load()
 * on material entry changes. remove() reuses the work, task and asset cached by a load that found
 * a match, so it does nothing before one.
 */
package com.norrorix.atom.features.workorder.task.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.removeMaterialEntry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class StockUsageFragmentViewModel(private val taskDetailPresenter: TaskDetailFragmentPresenter?, private val taskUseCase: WorkTaskUseCases?, val id: String): ViewModel() {

    /**
     * Snapshot produced by a successful load; usageSummary may be null.
     */
    data class Data(val work: WorkOrder, val task: WorkTask, val materialAsset: MaterialAsset, val usageSummary: UsageSummary?, val entries: List<MaterialAssetEntry>)

    class Factory(private val taskDetailPresenter: TaskDetailFragmentPresenter?, private val taskUseCase: WorkTaskUseCases?, private val id: String): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: whatever modelClass is asked for, this view model is returned.
            return StockUsageFragmentViewModel(taskDetailPresenter, taskUseCase, id) as T
        }
    }

    private var work: WorkOrder? = null
    private var task: WorkTask? = null
    private var materialAsset: MaterialAsset? = null
    private val disposable = CompositeDisposable()
    /**
     * Kept apart from disposable because load() clears that one, which would otherwise also cancel
     * the change listener and pending removals.
     */
    private val disposableForListener = CompositeDisposable()
    /**
     * A BehaviorSubject replays the latest Data, so a listener added after a load still receives
     * it.
     */
    val publisher = BehaviorSubject.create<Data>()
    val dataObservable by lazy { MutableLiveData<Resource<Data>>() }
    val removeObservable by lazy { MutableLiveData<Resource<MaterialAssetEntry>>() }

    init {
        // reload whenever material entries of a task change
        val onTaskUpdate = WorkOrderManager.shared.addOnTaskChangeListener { res ->
            when (res.action) {
                // Only these three actions trigger a reload; every other task change is ignored.
                TaskUpdateAction.MaterialEntryAdded, TaskUpdateAction.MaterialEntryUpdated, TaskUpdateAction.MaterialEntryRemoved -> {
                    load()
                }
                else -> Unit
            }
        }
        disposableForListener.add(onTaskUpdate)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        disposableForListener.clear()
    }

    fun addOnLoadListener(callback: (data: Data) -> Unit) = publisher.subscribe { data -> callback(data) }

    fun load() {
        dataObservable.value = Resource.Loading()
        // Each presenter response first clears disposable, dropping any earlier loadInfo request,
        // so an older request can no longer write its result. With no presenter, dataObservable
        // stays Loading.
        taskDetailPresenter?.addOnTaskLoadListener { response ->
            disposable.clear()
            work = response.workOrder
            task = response.task
            // If no material has an assetId equal to id, nothing more happens and the state stays
            // Loading.
            response.task.materials?.firstOrNull { it.assetId == id }?.let { asset ->
                materialAsset = asset
                loadInfo(response.workOrder.id, response.task, asset)
            }
        }?.let { disposable.add(it) }
    }

    private fun loadInfo(workId: String?, task: WorkTask, asset: MaterialAsset) {
        // Without a use case the state also stays Loading.
        val taskUseCase = taskUseCase ?: return
        disposable.add(taskUseCase.getMaterialEntriesWithSummary(workOrderId = workId, task = task, materialAsset = asset) { error, info ->
            if (error != null) {
                val e = ResponseException(error)
                dataObservable.value = Resource.Error(message = e.message ?: "Network error", code = e.code)
            } else {
                // info.first is the usage summary and info.second the entries; work!! relies on
                // load() having set work before calling here.
                dataObservable.value = Resource.Success(Data(work = work!!, task = task, materialAsset = asset, usageSummary = info!!.first, entries = info!!.second.toMutableList()))
                publisher.onNext(dataObservable.value?.data!!)
            }
        })
    }

    fun remove(entry: MaterialAssetEntry) {
        // Needs a prior load that found the asset, since the cached values are reused.
        if (work == null || task == null || materialAsset == null) return
        // Ignores a second call while one removal is pending; after Success or Error, removal is
        // allowed again.
        if (removeObservable.value is Resource.Loading) return
        removeObservable.value = Resource.Loading()

        disposableForListener.add(
            WorkOrderManager.shared.removeMaterialEntry(workOrder = work!!, task = task!!, materialAsset = materialAsset!!, entry = entry) { e, removed ->
                if (removed) {
                    removeObservable.value = Resource.Success(entry)
                } else {
                    // With no error given, an empty Throwable is wrapped, so the "Network error"
                    // fallback may apply.
                    val re = ResponseException(e ?: Throwable())
                    removeObservable.value = Resource.Error(re.message ?: "Network error", code = re.code)
                }
            }
        )
    }
}
