/*
 * Saves the chosen work assets to the loaded task and reports progress through saveObservable:
 * Loading first, then Error or Success. A call made while a save is already Loading is ignored. If
 * the task or the repository is missing, the state goes straight to Error. Otherwise each
 * SelectedWorkAsset is turned into a WorkAssetToAdd and passed to addWorkAssets, and afterSave
 * posts the result. The returned subscription is kept in disposable and cleared in onCleared.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.SelectedWorkAsset
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.repo.domain.models.WorkAssetToAdd
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

class AddWorkAssetConfirmViewModel(
    private val repository: Repository?,
) : ViewModel() {
    private val disposable = CompositeDisposable()

    val saveObservable = MutableLiveData<LiveDataResult<Unit>>()

    fun save(taskDetailPresenter: TaskDetailFragmentPresenter, selectedItems: List<SelectedWorkAsset>) {
        // Loading is set before the null checks, so an early Error replaces it and a later retry
        // is not blocked.
        if (saveObservable.value is LiveDataResult.Loading) {
            return
        }
        saveObservable.value = LiveDataResult.Loading()

        val taskResponse = taskDetailPresenter.taskResponse
            ?: return run { saveObservable.value = LiveDataResult.Error(Exception("Task not loaded")) }

        val workAssetUseCases = repository?.workAssetUseCases
            ?: return run { saveObservable.value = LiveDataResult.Error(Exception("Repository not loaded")) }

        disposable.add(
            workAssetUseCases.addWorkAssets(
                workOrder = taskResponse.workOrder,
                task = taskResponse.task,
                assets = selectedItems.map {
                    // Only id, name and schemaId are carried over; icon, tint and subtitle are
                    // display-only.
                    WorkAssetToAdd(
                        id = it.id,
                        name = it.name,
                        schemaId = it.schemaId
                    )
                },
                callback = ::afterSave
            )
        )
    }

    /**
     * A null error means success, so Success carries Unit and no data.
     */
    private fun afterSave(error: Throwable?) {
        saveObservable.value = when {
            error != null -> LiveDataResult.Error(error)
            else -> LiveDataResult.Success(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This disposes the pending addWorkAssets subscription together with the ViewModel.
        disposable.clear()
    }

    /**
     * The factory ignores modelClass and always builds this ViewModel, so the unchecked cast holds
     * only when it is asked for this class.
     */
    class Factory(
        private val repository: Repository?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AddWorkAssetConfirmViewModel(
                repository = repository,
            ) as T
        }
    }
}
