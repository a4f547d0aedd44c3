/*
 * Checks whether an element can serve as a replacement by calling the repository's moveElement,
 * and reports Loading, Error or Success through a single-shot LiveData event. The id of the last
 * successful check is cached in lastValidationId, so a repeat request for that id posts Success at
 * once without calling the repository again. The Rx subscription is held in a CompositeDisposable
 * that is cleared with the ViewModel.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.livedata.SingleLiveEvent
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class SubItemMoveHomeFragmentViewModel(
    private val repository: Repository?
) : ViewModel() {

    private val disposable = CompositeDisposable()
    var lastValidationId: String? = null
    val replacementValidationResultObservable = SingleLiveEvent<LiveDataResult<Unit>>()

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
    }

    fun validateReplacement(elementId: String?) {
        // With no id or no repository nothing is posted at all, not even Loading, so observers see
        // no change.
        if (elementId == null || repository == null) return

        if (elementId == lastValidationId) {
            replacementValidationResultObservable.postValue(LiveDataResult.Success(Unit))
            return
        }

        replacementValidationResultObservable.postValue(LiveDataResult.Loading())

        disposable.add(repository.inventoryUseCases.moveElement(elementId, null, true) { error, _ ->
            if (error != null) {
                replacementValidationResultObservable.postValue(LiveDataResult.Error(error))
            } else {
                lastValidationId = elementId
                replacementValidationResultObservable.postValue(LiveDataResult.Success(Unit))
            }
        })
    }

    class Factory(private val repository: Repository?) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SubItemMoveHomeFragmentViewModel(repository) as T
    }
}
