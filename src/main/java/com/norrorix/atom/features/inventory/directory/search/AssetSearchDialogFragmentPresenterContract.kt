/*
 * Pairs the presenter and view interfaces of the asset search dialog, so each side reaches the
 * other only through these calls.
 */
package com.norrorix.atom.features.inventory.directory.search

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

class AssetSearchDialogFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun loadMore(isKeywordSearch: Boolean)
        fun loadDirectory(folder: InventoryTreeFolder?)
        fun loadDirectory(id: String)
        fun loadCurrentDirectory()
        fun delaySearch(keyword: String)
    }

    interface View {
        /**
         * firstPage tells the view whether the failed request was a first page or a further page.
         */
        fun onNetworkError(firstPage: Boolean, error: ResponseException)
        /**
         * The presenter passes 1 for a first-page load or search and 2 for further pages.
         */
        fun onProgress(page: Int)
        fun onSearchResult(firstPage: Boolean, list: List<InventoryTreeAsset>)
        /**
         * path is the presenter's live breadcrumb list, not a copy, and folder is the folder just
         * loaded.
         */
        fun onDirectoryLoaded(firstPage: Boolean, path: List<InventoryTreeFolder>, folder: InventoryTreeFolder)
        fun onRenamed(item: InventoryAsset)
        fun onRemoved(item: InventoryAsset)
    }
}
