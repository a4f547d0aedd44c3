/*
 * Runs the confirmed move or replace of a sub-item through the repository's inventory use cases.
 * It reports progress in saveObservable as Loading, then Error or Success. On success it also
 * publishes an ItemChange for the source's parent asset on InventoryManager's shared asset
 * publisher. Every request is added to one CompositeDisposable, which is cleared when the
 * ViewModel is cleared.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostViewModel
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class SubItemMoveConfirmViewModel(private val repository: Repository?) : ViewModel() {
    /**
     * Stays Loading until the callback runs. The Loading checks in move and replace drop a second
     * save while one is in flight, so a double tap sends one request.
     */
    val saveObservable = MutableLiveData<LiveDataResult<Unit>>()
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposes the requests still held, so nothing tracked here outlives the ViewModel.
        disposable.clear()
    }

    fun save(input: SubItemMoveNavHostViewModel.Input) {
        // Sends replace requests to replace and all others to move.
        if(input.isReplace) replace(input) else move(input)
    }

    fun move(input: SubItemMoveNavHostViewModel.Input) {
        // With no repository the call does nothing, and saveObservable keeps its previous value.
        if(repository == null) return
        if(saveObservable.value is LiveDataResult.Loading) return
        saveObservable.value = LiveDataResult.Loading()
        // The destination parent may be null when the target has no asset. A null source element
        // throws NullPointerException here, after Loading was set.
        disposable.add(repository.inventoryUseCases.moveElement(
            elementId = input.source.element!!.id,
            destinationParentAssetId = input.target?.asset?.id,
            validateOnly = false,
            callback = { error, _ ->
                if(error != null) {
                    saveObservable.value = LiveDataResult.Error(error)
                } else {
                    saveObservable.value = LiveDataResult.Success(Unit)
                    // The event is sent only after Success is posted. It uses the source's parent
                    // asset, and throws if that is null.
                    InventoryManager.shared.assetPublisher.onNext(ItemChange(Action.SubItemMoved, input.source.parentAsset!!))
                }
            }
        ))
    }

    fun replace(input: SubItemMoveNavHostViewModel.Input) {
        // Besides needing a repository, replace returns without any state change when
        // isValidInput() is false.
        if(repository == null || !input.isValidInput()) return
        if(saveObservable.value is LiveDataResult.Loading) return
        saveObservable.value = LiveDataResult.Loading()
        // The target's asset and the replacement's asset are both force-unwrapped. The replacement
        // element id is taken from the replace entry's asset id.
        disposable.add(repository.inventoryUseCases.replaceElement(
                elementId = input.source.element!!.id,
                destinationParentAssetId = input.target!!.asset!!.id,
                replacementElementId =  input.replace!!.asset!!.id,
                callback = { error, _ ->
                    if(error != null) {
                        saveObservable.value = LiveDataResult.Error(error)
                    } else {
                        saveObservable.value = LiveDataResult.Success(Unit)
                        // SubItemReplaced lets listeners tell this apart from a plain move. The
                        // event carries the same parent asset as the move path.
                        InventoryManager.shared.assetPublisher.onNext(ItemChange(Action.SubItemReplaced, input.source.parentAsset!!))
                    }
                }
        ))
    }

    /**
     * The factory ignores modelClass and always builds this ViewModel. Because the cast is
     * unchecked, asking it for another class fails only where the result is used.
     */
    class Factory(private val repository: Repository?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SubItemMoveConfirmViewModel(repository) as T
        }
    }
}
