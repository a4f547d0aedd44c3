/*
 * Tracks which assets are stored offline and publishes their combined total count. Loading runs at
 * construction, when the session changes to a signed-in user, and after asset add/delete/element
 * changes or offline map info changes. Each successful load replaces the id map and counts, then
 * pushes the total to a subject that replays the latest value to subscribers.
 */
package com.norrorix.atom.features.inventory

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class LocalInventoryManager(
    val offlineMapDownloadInfoProvider: OfflineMapDownloadInfoProvider,
    sessionManager: SessionManager,
    val assetUseCases: InventoryUseCases?
) {
    private var downloadAssetCount = 0

    private var downloadedAssetAndSubItemsTotalCount = 0
    private val disposable = CompositeDisposable()
    private val disposableLoad = CompositeDisposable()
    /**
     * A BehaviorSubject, so a new listener at once receives the last published total.
     */
    private val publisher = BehaviorSubject.create<Int?>()
    private var downloadedAssetIds = mutableMapOf<String, Long>()

    init {
        sessionManager.addOnChangeListener {
            if (it.user == null) {
                publisher.onNext(0)
                // On sign-out the total drops to 0 and change listeners are dropped, so no reloads
                // happen until a user is set again.
                disposable.clear()
            } else {
                initData()
            }
        }
        initData()
    }

    private fun initData() {
        // Clearing first keeps repeated calls from stacking duplicate listeners.
        disposableLoad.clear()
        disposable.clear()
        disposable.addAll(
            InventoryManager.shared.addOnAssetChangeListener {
                if (setOf(
                        Action.Add,
                        Action.Delete,
                        Action.AddAssetElement,
                        Action.RemoveAssetElement
                    ).contains(it.action)
                ) {
                    load()
                }
            }, offlineMapDownloadInfoProvider.addOnInfoChangeListener {
                load()
            }
        )
        load()
    }

    private fun load() {
        if (assetUseCases != null) {
            // Cancels any pending load so only the newest request's result is applied.
            disposableLoad.clear()
            // The triple holds, in order, the asset-plus-sub-item total, the asset count and the
            // id-to-local-id map. On error, the previous values stay.
            disposableLoad.add(assetUseCases.getOfflineAssetAndSubItemIdMap { error, result ->
                if (error == null) {
                    downloadedAssetIds = result!!.third.toMutableMap()
                    downloadAssetCount = result.second
                    downloadedAssetAndSubItemsTotalCount = result.first
                    publisher.onNext(downloadedAssetAndSubItemsTotalCount)
                }
            })
        }
    }

    fun addOnTotalCountChangeListener(listener: (Int) -> Unit): Disposable {
        return publisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener(it!!) }
    }

    fun isDownloaded(id: String): Boolean {
        return downloadedAssetIds.containsKey(id)
    }

    fun getLocalId(id: String): Long {
        // Returns 0 for any id absent from the last loaded map.
        return downloadedAssetIds[id] ?: 0
    }
}
