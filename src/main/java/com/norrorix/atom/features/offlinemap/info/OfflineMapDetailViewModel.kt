/*
 * Holds the state of the downloaded offline map asset screen. It loads the assets through the
 * repository, keeps them in LiveData, and edits that cached data in place when single assets
 * change or are deleted. Download progress and the last sync date come from listeners on the
 * shared download info provider, which are registered at construction. Removing offline data
 * clears the injected provider only after the repository call succeeds. Every listener and async
 * call is held in one CompositeDisposable, which is cleared with the ViewModel.
 */
package com.norrorix.atom.features.offlinemap.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.offlinemap.OfflineMapBaseViewModel
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

class OfflineMapDetailViewModel(
    private val repository: Repository,
    locationPresenter: UserLocationPresenter,
    private val offlineMapInfoProvider: OfflineMapDownloadInfoProvider
) : OfflineMapBaseViewModel(locationPresenter) {

    /**
     * The Triple holds an Int, a flat list and a map of groups. The lists are mutable so that
     * deletes and refreshes can edit them in place without posting a new Triple.
     */
    val assetList =
        MutableLiveData<LiveDataResult<Triple<Int, MutableList<AssetMapSearchItem>, MutableMap<Int, MutableList<AssetMapSearchItem>>>>>()
    val removeObservable = MutableLiveData<LiveDataResult<Unit>>()
    val syncDataObservable = MutableLiveData<Date?>()
    val progress = MutableLiveData<OfflineMapDownloadInfoProvider.ProgressInfo>()
    val assetUpdatePublisher = MutableLiveData<ItemChange<AssetMapSearchItem>>()
    private val disposable = CompositeDisposable()

    init {
        // Both listener handles go into the disposable, so they stay registered until onCleared.
        // Progress is written with setValue, which LiveData allows only on the main thread, while
        // the sync date uses postValue.
        disposable.addAll(
            OfflineMapDownloadInfoProvider.shared().addOnProgressChangeListener { info ->
                progress.value = info
            },
            OfflineMapDownloadInfoProvider.shared()
                .addOnInfoChangeListener { t: OfflineMapDownloadInfo? ->
                    if (t != null && t.isDownloaded) {
                        // Only downloaded info reports a sync date; null info or info that is not
                        // yet downloaded is ignored.
                        syncDataObservable.postValue(t.lastSyncedDate)
                    }
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // This also drops any repository callback still pending, so a late result never writes to
        // LiveData here.
        disposable.clear()
    }

    override fun onAssetUpdated(
        action: Action,
        localId: Long,
        id: String?,
        asset: InventoryAsset?
    ) {
        // The item is matched by server id or local id. If the list is not loaded, or the asset is
        // not in it, the update is ignored.
        val listItem = assetList.value?.data?.second?.firstOrNull { it.isEqual(id, localId) }
        if (listItem == null) return
        if (action != Action.Delete) {
            refreshAsset(action, listItem)
        } else {
            assetList.value?.data?.second?.removeIf { it.isEqual(id, localId) }
            // Assets are grouped by the hash of their location; every group is searched for the item
            assetList.value?.data?.third?.values
                ?.forEach { group -> group.removeIf { item -> item.isEqual(id, localId) } }
            (assetUpdatePublisher as? MutableLiveData)?.postValue(
                ItemChange(
                    action,
                    listItem
                )
            )
        }
    }

    fun loadDownloadedAssets() {
        // A load already in progress is not repeated, while a Success or Error state allows a
        // reload.
        if (assetList.value is LiveDataResult.Loading) return
        assetList.value = LiveDataResult.Loading()
        disposable.add(repository.mapUseCases.getOfflineMapAssets(null) { error, result ->
            if (error != null) {
                assetList.value = LiveDataResult.Error(error)
            } else {
                // The result must be non-null when no error is given. Each group is copied into a
                // mutable list, for example a map from 5 to a read-only list becomes a map from 5
                // to an ArrayList, so that onAssetUpdated can remove from it.
                assetList.value = LiveDataResult.Success(result!!.let { Triple(it.first, it.second.toMutableList(), it.third.mapValues { e -> e.value.toMutableList() }.toMutableMap()) })
            }
        })
    }

    fun removeDownloadInfo() {
        // Same guard: a second tap while removing does nothing.
        if (removeObservable.value is LiveDataResult.Loading) return
        removeObservable.value = LiveDataResult.Loading()
        disposable.add(repository.inventoryUseCases.removeOfflineMapAssets { e ->
            if (e != null) {
                removeObservable.value = (LiveDataResult.Error(e))
            } else {
                removeObservable.value = (LiveDataResult.Success(Unit))
                offlineMapInfoProvider.clear()
            }
        })
    }

    /**
     * Reads the offline detail by local id and copies its fields onto the same object held in the
     * cached list, then publishes the change. On error nothing is updated or published.
     */
    fun refreshAsset(action: Action, listItem: AssetMapSearchItem) {
        disposable.add(repository.inventoryUseCases.getInventoryAssetDetailOffline(
            listItem.localId,
            false
        ) { error, response ->
            if (error == null) {
                val detail = response!!
                // The photo path comes from the media whose local id matches the main photo id; if
                // none matches, the path becomes null.
                val media = detail.asset.mainPhotoLocalId.let { id ->
                    detail.medias.find { it.localId == id }
                }
                listItem.name = detail.asset.name
                // A missing location in the detail keeps the item's current location.
                detail.asset.location?.let { listItem.location = it }
                listItem.mainPhotoFileId = detail.asset.mainPhotoFileId
                listItem.mainPhotoLocalId = detail.asset.mainPhotoLocalId
                listItem.mainPhotoLocalPath = media?.localPath
                listItem.localUpdatedDate = detail.asset.localUpdatedDate
                (assetUpdatePublisher as? MutableLiveData)?.postValue(
                    ItemChange(
                        action,
                        listItem
                    )
                )
            }
        })
    }

    class Factory(
        private val repository: Repository,
        private val locationPresenter: UserLocationPresenter,
        private val offlineMapInfoProvider: OfflineMapDownloadInfoProvider
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this ViewModel whatever modelClass is requested, so the unchecked cast holds
            // only when it is asked for this class.
            return OfflineMapDetailViewModel(
                repository,
                locationPresenter,
                offlineMapInfoProvider
            ) as T
        }
    }

}
