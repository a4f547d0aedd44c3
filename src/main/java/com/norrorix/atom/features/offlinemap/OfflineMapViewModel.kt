/*
 * View model for the offline map. It loads map asset search results for a set of schema ids into
 * assetList, and mirrors the download sync date and progress from OfflineMapDownloadInfoProvider.
 * It also reacts to inventory changes relayed by the base class: it either reloads the whole list
 * or refreshes one item in place and announces it through assetUpdatePublisher. List loads and
 * single-asset reloads share disposableLoading, so a new load or clearData cancels pending reloads
 * as well.
 */
package com.norrorix.atom.features.offlinemap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.repo.Repository
import com.mapbox.maps.CameraOptions

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import kotlin.Triple

open class OfflineMapViewModel(
  private val repository: Repository,
  locationPresenter: UserLocationPresenter,
) : OfflineMapBaseViewModel(locationPresenter) {

  class Factory(
    private val repository: Repository,
    private val locationPresenter: UserLocationPresenter,
  ) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; an OfflineMapViewModel is always built and cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return OfflineMapViewModel(repository, locationPresenter) as T
    }
  }

  private val disposable = CompositeDisposable()
  private val disposableLoading = CompositeDisposable()

  val assetList = MutableLiveData<LiveDataResult<Triple<Int, List<AssetMapSearchItem>, Map<Int, List<AssetMapSearchItem>>>>>()
  val syncDateObservable = MutableLiveData<Date>()
  val progress = MutableLiveData<OfflineMapDownloadInfoProvider.ProgressInfo>()

  val assetUpdatePublisher = MutableLiveData<ItemChange<AssetMapSearchItem>>()

  /**
   * Set only after a successful load, so a failed load keeps the previous ids for later reloads.
   */
  var loadedSchemaIds: List<String>? = null

  var lastCameraOptions: CameraOptions? = null

  init {
    disposable.addAll(
      OfflineMapDownloadInfoProvider.shared().addOnInfoChangeListener {
        // Null info or an offline map that is not downloaded leaves the last posted date
        // unchanged.
        if (it != null && it.isDownloaded) {
          syncDateObservable.postValue(it.lastSyncedDate)
        }
      },
      OfflineMapDownloadInfoProvider.shared().addOnProgressChangeListener {
        // Uses setValue, which LiveData permits only on the main thread, unlike the postValue
        // above.
        progress.value = it
      },
    )
  }

  override fun onCleared() {
    super.onCleared()

    disposable.clear()
    disposableLoading.clear()
  }


  /**
   * Cancels any in-flight load or reload; resetting to null also lets the next load pass its
   * Loading guard.
   */
  fun clearData() {
    disposableLoading.clear()
    assetList.value = null
  }

  public override fun onAssetUpdated(action: Action, localId: Long, id: String?, asset: InventoryAsset?) {
    // Only items in the second element of the loaded triple are matched, by id or local id; if
    // nothing matches, the change is ignored.
    val data = assetList.value?.data?.second?.firstOrNull {
      it.isEqual(id, localId)
    } ?: return

    if (action == Action.Delete) {
      load(loadedSchemaIds)
      return
    }

    // For the base class's child, attribute and media events the asset is null, so any item with a
    // location takes this full-reload path.
    if (data.location != asset?.location) {
      load(loadedSchemaIds)
      return
    }

    reloadAsset(action, data)
  }

  fun load(schemaIds: List<String>? = null) {
    // A call made while a load is pending returns at once, and its schemaIds are not used.
    if (assetList.value is LiveDataResult.Loading) return

    disposableLoading.clear()
    assetList.value = LiveDataResult.Loading()

    disposableLoading.add(
      repository.mapUseCases.getOfflineMapAssets(schemaIds) { exception, data ->
        if (exception != null) {
          assetList.value = LiveDataResult.Error(exception)
        } else {
          loadedSchemaIds = schemaIds
          assetList.value = LiveDataResult.Success(data!!)
        }
      }
    )
  }

  /**
   * Mutates the list item in place, so the list held by assetList shows the new values without
   * being reposted. A null location on the fetched asset keeps the item's old location.
   */
  fun reloadAsset(action: Action, listItem: AssetMapSearchItem) {
    disposableLoading.add(
      repository.inventoryUseCases.getInventoryAssetDetailOffline(listItem.localId, false) { exception, data ->
        if (exception == null) {
          val asset = data!!.asset
          // Null when no media matches the main photo's local id, which clears the item's local
          // path.
          val media = data.medias.firstOrNull { it.localId == asset.mainPhotoLocalId }

          listItem.name = asset.name
          val assetLocation = asset.location
          if (assetLocation != null) {
            listItem.location = assetLocation
          }
          listItem.mainPhotoFileId = asset.mainPhotoFileId
          listItem.mainPhotoLocalId = asset.mainPhotoLocalId
          listItem.mainPhotoLocalPath = media?.localPath
          listItem.localUpdatedDate = asset.localUpdatedDate

          // postValue, since the callback thread is not fixed here.
          assetUpdatePublisher.postValue(ItemChange(action, listItem))
        }
      }
    )
  }
}
