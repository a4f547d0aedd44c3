/*
 * Pairs the presenter's operations with the callbacks it makes on the view; the presenter sends
 * results only to a view given through subscribe.
 */
package com.norrorix.atom.features.inventory.directory.search

import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

class AssetSelectFragmentPresenterContract {

  interface Presenter {
    fun subscribe(view: View)
    fun unsubscribe()
    fun loadDirectory(folder: InventoryTreeFolder?)
    fun loadDirectory(id: String)
    fun loadCurrentDirectory()
    fun search(keyword: String)
    fun loadMore(keyword: String, isKeywordSearch: Boolean)
  }

  interface View {
    /**
     * The presenter passes 1 when a new load or search starts and 2 when it fetches a further
     * page.
     */
    fun onProgress(page: Int)
    fun onNetworkError(firstPage: Boolean, error: Throwable)
    fun onSearchResult(keyword: String?, firstPage: Boolean, list: List<InventoryTreeAsset>?)
    fun onDirectoryLoaded(firstPage: Boolean, path:List<InventoryTreeFolder>, folder: InventoryTreeFolder)
    fun onRenamed(item: InventoryAsset)
    fun onRemoved(item: InventoryAsset)
  }


}
