/*
 * Declares the contract between the folder-selection screen and its presenter. The View receives
 * folder loads, folder and asset search results, favorite changes, errors and progress. The
 * Presenter takes loads by parent id or by folder, keyword searches, further pages, and favorite
 * additions or removals. Asset results and progress carry an isFirstPage flag, so the view can
 * tell a fresh page from an appended one.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.Favorite

class ShortcutSelectFolderFragmentPresenterContract public constructor() {
  interface View {
    public abstract fun onMaterialAssetSearchResult(
      isFirstPage: Boolean,
      result: List<InventoryTreeAsset>?,
    )

    /**
     * addedFolders and addedAssets are nullable, unlike favorites.
     */
    public abstract fun onLoaded(
      canEdit: Boolean,
      favorites: Map<String, Favorite>,
      addedFolders: Set<String>?,
      addedAssets: Set<String>?,
      path: List<InventoryTreeFolder>,
      folder: InventoryTreeFolder,
    )

    public abstract fun onFolderNotFound()

    /**
     * Each result entry is a list of pairs, each pairing a list of category paths with a folder.
     */
    public abstract fun onMaterialFolderSearchResult(result: List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>)

    public abstract fun onFavoriteChanged(assetId: String)

    public abstract fun onFavoriteReloaded(favorites: Map<String, Favorite>)

    public abstract fun onFavoriteAddError(code: Int)

    public abstract fun onNetworkError(error: Throwable)

    public abstract fun onProgress(isFirstPage: Boolean)
  }

  interface Presenter {
    public abstract fun subscribe(view: ShortcutSelectFolderFragmentPresenterContract.View)

    public abstract fun load(parentId: String)

    public abstract fun load(folder: InventoryTreeFolder)

    /**
     * loadAssetMore takes no arguments, so the implementation must keep its paging position
     * between calls.
     */
    public abstract fun loadAssetMore()

    public abstract fun unsubscribe()

    public abstract fun search(keyword: String)

    public abstract fun searchMore(keyword: String)

    public abstract fun addFavorite(asset: InventoryTreeAsset)

    public abstract fun removeFavorite(favorite: Favorite)
  }
}
