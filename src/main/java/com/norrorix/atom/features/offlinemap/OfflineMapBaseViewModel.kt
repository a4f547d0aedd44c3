/*
 * Subscribes in init to InventoryManager's asset, attribute and media change events and funnels
 * each one into the single onAssetUpdated hook, which subclasses override. It also offers a
 * one-shot current-location lookup, with the result published through currentLocationObservable.
 * All inventory subscriptions sit in listenerDisposable, and the location subscription sits in
 * locationDisposable. Both are cleared in onCleared.
 */
package com.norrorix.atom.features.offlinemap

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest

import io.reactivex.disposables.CompositeDisposable

open class OfflineMapBaseViewModel(
  protected val locationPresenter: UserLocationPresenter,
) : ViewModel() {

  /**
   * Holds the three inventory subscriptions for the whole life of the view model.
   */
  val listenerDisposable = CompositeDisposable()
  /**
   * Holds at most one location subscription, because findCurrentLocation clears it before adding a
   * new one.
   */
  protected val locationDisposable = CompositeDisposable()

  val currentLocationObservable = MutableLiveData<Location>()

  init {
    listenerDisposable.addAll(
      InventoryManager.shared.addOnAssetChangeListener {
        if (!it.item.isRootAsset()) {
          // A change to a child asset is reported as an edit of its first ancestor
          val parentAsset = it.item.ancestors?.firstOrNull() ?: return@addOnAssetChangeListener
          // The asset argument is null here, so an override only learns which ancestor to refresh,
          // not its new data.
          onAssetUpdated(Action.Edit, parentAsset.localId, parentAsset.id, null)
        } else {
          onAssetUpdated(
            it.action,
            it.item.localId,
            it.item.id,
            it.item
          )
        }
      },
      InventoryManager.shared.addOnAttributeUpdate { item ->
        if (item is UpdateAttributesRequest) {
          onAssetUpdated(
            Action.AttributeChange,
            item.assetLocalId,
            item.assetId,
            null
          )
        }
      },
      InventoryManager.shared.addOnMediaChangeListener { itemChange ->
        if (itemChange.media.subjectType == MediaSubjectType.inventoryAsset) {
          onAssetUpdated(
            Action.Edit,
            itemChange.media.rootParentLocalId,
            itemChange.media.parentSubjectId,
            null
          )
        }
      }
    )
  }

  override fun onCleared() {
    super.onCleared()

    locationDisposable.clear()
    listenerDisposable.clear()
  }

  /**
   * Hook called from the inventory listener callbacks above; the default does nothing.
   */
  protected open fun onAssetUpdated(action: Action, localId: Long, id: String?, asset: InventoryAsset?) {
  }

  /**
   * Any pending lookup is cancelled first, so repeated calls do not stack listeners.
   */
  fun findCurrentLocation() {
    locationDisposable.clear()
    locationPresenter.addOnLocationChangeListener(true, false) {
      // postValue lets the location callback run on any thread.
      currentLocationObservable.postValue(it)
      // Unsubscribes after the first fix, so each call posts at most one location.
      locationDisposable.clear()
    }?.let { locationDisposable.add(it) }
  }
}
