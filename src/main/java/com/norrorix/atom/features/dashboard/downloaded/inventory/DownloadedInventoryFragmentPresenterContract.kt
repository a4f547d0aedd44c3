/*
 * Pairs the view and presenter interfaces of the downloaded inventory screen. The presenter, once
 * subscribed with a view, drives loading, paging and deletion and reports back through the View
 * callbacks. `append` marks a further page rather than a replacement list.
 */
package com.norrorix.atom.features.dashboard.downloaded.inventory

import com.norrorix.atom.models.InventoryAsset

class DownloadedInventoryFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onDataLoaded(totalCount: Int, list: List<InventoryAsset>, append: Boolean)
        fun onUpdated(index: Int)
        fun onUploadTasksChanged()
        fun onDeleted(localId: Long, id: String)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
        fun loadMore()
        fun removeFromDownloaded(asset: InventoryAsset)
    }
}
