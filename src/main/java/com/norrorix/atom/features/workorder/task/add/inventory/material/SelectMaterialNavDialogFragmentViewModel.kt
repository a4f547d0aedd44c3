/*
 * Loads the task's current materials and saves newly chosen inventory folders and material assets
 * to that task. observeTaskLoading registers a listener with the presenter; on each task load,
 * that listener posts the task's materials, converted to InventoryTreeAsset, to
 * addedMaterialObservable. save splits a mixed list into folders and assets and passes them to
 * WorkOrderManager.shared, and saveObservable moves from Loading to Success(null) or Error.
 * Listener handles and save subscriptions are kept in two separate CompositeDisposables.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addInventoryFolderShortcutsAndMaterialAssets
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

class SelectMaterialNavDialogFragmentViewModel(
    private val repository: Repository?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?
) : ViewModel() {
    private var disposable = CompositeDisposable()
    // Kept apart from disposable, because each task load clears that one; a running save is
    // disposed only in onCleared().
    private val saveDisposable = CompositeDisposable()

    /**
     * The lazy delegate creates the LiveData on first access, from an observer or from the
     * task-load listener.
     */
    val addedMaterialObservable by lazy {
        MutableLiveData<LiveDataResult<List<InventoryTreeAsset>>>()
    }
    val saveObservable by lazy {
        MutableLiveData<LiveDataResult<Throwable?>>()
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        saveDisposable.clear()
    }

    /**
     * Each call registers one more listener with the presenter and adds the returned handle to
     * disposable; with no presenter nothing is registered.
     */
    fun observeTaskLoading() {
        taskDetailPresenter?.addOnTaskLoadListener {
            disposable.clear()
            // A task whose materials are null posts an empty list, so observers always get a list
            // and never null.
            addedMaterialObservable.value =
                LiveDataResult.Success(it.task.materials?.map { it.toInventoryTreeAsset() } ?: emptyList())
        }?.also {
            disposable.add(it)
        }
    }

    fun save(list: List<Any>) {
        // These guards return without posting any state; for example, an empty list leaves
        // saveObservable unchanged, and a second call while Loading is ignored.
        if (taskDetailPresenter?.taskResponse == null || repository == null || list.isEmpty() || saveObservable.value is LiveDataResult.Loading)
            return

        saveObservable.value = LiveDataResult.Loading()

        // taskResponse is read again because a property read cannot be smart-cast; this gives a
        // non-null local for the call below.
        val taskResponse = taskDetailPresenter.taskResponse ?: return

        saveDisposable.add(
            WorkOrderManager.shared.addInventoryFolderShortcutsAndMaterialAssets(
                workOrder = taskResponse.workOrder,
                task = taskResponse.task,
                folders = list.filterIsInstance<InventoryTreeFolder>(),
                assets = list.filterIsInstance<InventoryTreeAsset>(),
                callback = fun(_: Boolean, error: Throwable?) {
                    // The Boolean passed to the callback is not used; success posts a null
                    // value.
                    if (error == null) {
                        saveObservable.value = LiveDataResult.Success(null)
                    } else {
                        saveObservable.value = LiveDataResult.Error(error)
                    }
                }
            )
        )
    }

    /**
     * Like the other factories, this ignores modelClass and always builds this ViewModel, passing
     * the nullable repository and presenter through unchanged.
     */
    class Factory(
        val repository: Repository?,
        val taskDetailPresenter: TaskDetailFragmentPresenter?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SelectMaterialNavDialogFragmentViewModel(
                repository = repository,
                taskDetailPresenter = taskDetailPresenter
            ) as T
        }
    }
}
