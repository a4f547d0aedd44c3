/*
 * Pairs the folder picker's view callbacks with the presenter calls that drive them; the presenter
 * reports through View only between subscribe and unsubscribe.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.category

import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

class InventoryFolderSelectFragmentPresenterContract {
    interface View {
        fun onFolderLoaded(path: List<InventoryTreeFolder>,
                           folder: InventoryTreeFolder)
        fun onNetworkError(error: Throwable)
        fun onProgress()
        fun onSchemaLoadFailed()
        /**
         * Each result pairs a category path with its folder; the presenter sends null for an empty
         * keyword.
         */
        fun onSearchResult(list: List<Pair<List<CategoryPath>, InventoryTreeFolder>>?)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun reloadSchema()
        fun load(parentFolderId: String?)
        fun load(parent: InventoryTreeFolder?)
        fun search(keyword: String)
    }
}
