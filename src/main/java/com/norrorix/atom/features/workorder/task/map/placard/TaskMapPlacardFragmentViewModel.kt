/*
 * Relays inventory asset changes from the InventoryManager to the UI as LiveData, dropping
 * deletions. Nothing is relayed until observeInventoryAssetChanges is called. Its subscription is
 * held in disposable, which is cleared when the ViewModel is cleared.
 */
package com.norrorix.atom.features.workorder.task.map.placard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.disposables.CompositeDisposable

class TaskMapPlacardFragmentViewModel(private val inventoryManager: InventoryManager) :
        ViewModel() {
    val inventoryAssetUpdateObservable by lazy { MutableLiveData<InventoryAsset>() }

    val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * Clears any earlier subscription first, so repeated calls leave a single listener. postValue
     * lets the callback run off the main thread.
     */
    fun observeInventoryAssetChanges() {
        disposable.clear()
        disposable.add(inventoryManager.addOnAssetChangeListener { change ->
            if (change.action != Action.Delete) {
                inventoryAssetUpdateObservable.postValue(change.item)
            }
        })
    }

    class Factory(private val inventoryManager: InventoryManager):
            ViewModelProvider.Factory {
        /**
         * Always builds this ViewModel, whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TaskMapPlacardFragmentViewModel(inventoryManager) as T
        }
    }
}
