/*
 * Holds UI state for adding assets to a work task: it loads the task through the task-detail
 * presenter, fetches asset details online through the repository, and saves chosen assets to the
 * task. Each operation posts Loading to its own LiveData, then Success or Error from its callback.
 * All three share the isLoading flag and one CompositeDisposable, which onCleared clears.
 */
package com.norrorix.atom.features.workorder.task.map.input.asset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

/**
 *   class: AssetInputViewModel
 *   description: This class is used to handle UI Data and logics for asset input.
 *
 */
class AssetInputViewModel(
    private val repository: Repository?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?
) : ViewModel() {
    // Loading, Success, Error for fetching Task
    val taskObservable: MutableLiveData<LiveDataResult<TaskResponse>> by lazy {
        MutableLiveData()
    }

    // Loading, Success, Error for fetching Asset Information
    val assetInfoObservable: MutableLiveData<LiveDataResult<List<TaskAsset>>> by lazy {
        MutableLiveData()
    }

    // Loading, Success, Error for storing assets to work task.
    val saveObservable: MutableLiveData<LiveDataResult<List<TaskAsset>>> by lazy {
        MutableLiveData()
    }
    // CompositeDisposable for manage multiple networking requests
    private val disposable = CompositeDisposable()
    private val disposableForFetchLocation = CompositeDisposable()

    // Loading state on overall networking requests.
    // If some request triggered, then the flag will be true until some request is completed.
    var isLoading = false

    /**
     * Set from each presenter callback in loadTaskInfo; save reads the presenter's own
     * taskResponse, not this field.
     */
    var taskResponse: TaskResponse? = null


    /**
     * Clearing both composites disposes every subscription added to them once the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        disposableForFetchLocation.clear()
    }


    /**
     * Load Task Detail info from presenter.
     * @see taskDetailPresenter
     */
    fun loadTaskInfo() {
        // Without a presenter nothing is posted, so observers keep their previous state.
        if (taskDetailPresenter == null) return
        isLoading = true
        taskObservable.postValue(LiveDataResult.Loading())
        // isLoading is reset only when the listener fires, and this path has no error branch, so
        // taskObservable only goes from Loading to Success.
        disposable.add(taskDetailPresenter.addOnTaskLoadListener {
            isLoading = false
            this.taskResponse = it
            taskObservable.postValue(LiveDataResult.Success(it))
        })
    }

    fun getAssetDetail(items: List<String>) {
        if (repository == null) return
        isLoading = true
        assetInfoObservable.postValue(LiveDataResult.Loading())
        disposable.add(
            repository.inventoryUseCases.getTaskAssetDetailOnline(items) { error, assets ->
                isLoading = false
                // A null error counts as success, and assets must then be non-null because of the
                // !!.
                if (error == null) {
                    assetInfoObservable.postValue(LiveDataResult.Success(assets!!))
                } else {
                    assetInfoObservable.postValue(LiveDataResult.Error(error))
                }
            }
        )
    }

    fun save(assets: List<TaskAsset>) {
        // Returns while any request is running, so a second tap cannot create the assets twice;
        // taskId and the work order id must also be set, or the !! below throws.
        if (repository == null || isLoading || taskDetailPresenter?.taskResponse == null) return
        val task = this.taskDetailPresenter.taskResponse!!
        val workTask = this.taskDetailPresenter.taskId!!
        val workOrder = task.workOrder.id!!
        isLoading = true
        saveObservable.postValue(LiveDataResult.Loading())
        disposable.add(
            repository.workTaskUseCases.createTaskAssets(workOrder, workTask, assets) { error, addedAssets ->
                isLoading = false
                if (error == null) {
                    // The presenter gets the new assets before observers see Success, so its task
                    // data is updated first.
                    taskDetailPresenter.onTaskAssetsAdded(addedAssets!!)
                    saveObservable.postValue(LiveDataResult.Success(addedAssets))
                } else {
                    saveObservable.postValue(LiveDataResult.Error(error))
                }

            }
        )
    }

    class Factory(
        private val repository: Repository?, private val taskDetailPresenter: TaskDetailFragmentPresenter?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: whatever class is requested, an AssetInputViewModel is
            // returned.
            @Suppress("UNCHECKED_CAST")
            return AssetInputViewModel(repository, taskDetailPresenter) as T
        }
    }
}
