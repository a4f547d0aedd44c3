/*
 * Drives an asset-picking screen that browses an inventory folder tree and runs keyword searches,
 * sending results to a bound view. subscribe binds the view and forwards rename, edit and delete
 * events from the shared inventory manager. Folder loads go through the tree provider and update a
 * path of folders, which the view receives with each load. One isLoading flag blocks overlapping
 * folder loads and paging, and unsubscribe resets it, clears the path and stops the provider.
 */
package com.norrorix.atom.features.inventory.directory.search

import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.InventoryTreeProvider
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.disposables.CompositeDisposable

class AssetSelectFragmentPresenter(inventoryUseCases: InventoryUseCases?,
                                   isMaterial: Boolean?,
                                   val locationBasedOnly: Boolean?,
                                   schemaIds: List<String>?,
                                   val includeSubItem: Boolean,
                                   val includeArchived: Boolean)
  : AssetSelectFragmentPresenterContract.Presenter {

  // for presenter view binding
  private var view: AssetSelectFragmentPresenterContract.View? = null

  /**
   * Holds the asset change subscription, which unsubscribe clears so the listener stops.
   */
  private val disposableListener = CompositeDisposable()
  private val disposableDelayTimer = CompositeDisposable()

  /**
   * Set before a folder load or next page starts and reset in its callback; while true,
   * loadDirectory and loadMore return without doing anything.
   */
  private var isLoading = false
  private var inventoryTreeProvider: InventoryTreeProvider =
    InventoryTreeProvider(inventoryUseCases, isMaterial, locationBasedOnly, schemaIds, true, includeArchived)

  /**
   * Path from the first loaded folder down to the current one; its last entry is the folder that
   * loadMore pages.
   */
  private var path: MutableList<InventoryTreeFolder> = ArrayList()

  override fun subscribe(view: AssetSelectFragmentPresenterContract.View) {
    this.view = view

    disposableListener.add(InventoryManager.shared.addOnAssetChangeListener {
      when (it.action) {
        Action.Rename, Action.Edit -> this.view?.onRenamed(it.item as InventoryAsset)
        Action.Delete -> this.view?.onRemoved(it.item as InventoryAsset)
        else -> {}
      }
    })
  }

  override fun unsubscribe() {
    view = null
    path.clear()
    isLoading = false
    disposableListener.clear()
    disposableDelayTimer.clear()
    inventoryTreeProvider.unsubscribe()
  }

  /**
   * Pops folders off the end until the last one has the given id, so an id not in the path empties
   * it; for example, path [A, B, C] with id A leaves [A].
   */
  private fun movePathUp(id: String?) {
    if (path.size == 0) return
    if (path.last().id == id) return
    path.removeAt(path.size - 1)
    movePathUp(id)
  }

  private fun movePathDown(folder: InventoryTreeFolder) {
    path.add(folder)
  }

  /**
   * Stops any provider load, then loads the folder; a folder already in the path trims the path
   * back to it, and any other folder has the returned one appended.
   */
  override fun loadDirectory(folder: InventoryTreeFolder?) {

    if (isLoading) return
    isLoading = true

    disposableDelayTimer.clear()
    inventoryTreeProvider.stopLoading()
    view?.onProgress(1)
    inventoryTreeProvider.loadFolder(folder) { error, result ->
      isLoading = false
      if (error == null) {
        // normal path movements
        if (!path.any {it.id == folder?.id }) {
          movePathDown(result.second!!)
        } else {
          movePathUp(folder?.id)
        }

        view?.onDirectoryLoaded(result.first, path, result.second!!)
      } else {
        view?.onNetworkError(result.first, error)
      }
    }
  }

  override fun loadDirectory(id: String) {
    // Only folders already in the path can be reopened by id; an unknown id does nothing.
    val folder = path.firstOrNull { it.id == id }
    folder?.let {
      loadDirectory(it)
    }
  }

  override fun loadCurrentDirectory() {
    // With a path, resends the current folder as a first page without reloading; otherwise loads
    // with a null folder.
    if (path.isNullOrEmpty()) {
      loadDirectory(null)
    } else {
      isLoading = false
      disposableDelayTimer.clear()
      inventoryTreeProvider.stopLoading()
      view?.onDirectoryLoaded(true, path, path.last())
    }
  }

  override fun search(keyword: String) {
    view?.onProgress(1)
    // The search cancels a pending load, whose callback would have reset the flag.
    isLoading = false
    if (includeSubItem) {
      // The flag is true when locationBasedOnly is false or null.
      inventoryTreeProvider.searchWithSubItem(keyword, locationBasedOnly != true) { error, result ->
        if (error != null) {
          view?.onNetworkError(true, error)
        } else {
          view?.onSearchResult(keyword, true, result)
        }
      }
    } else {
      inventoryTreeProvider.search(keyword) { error, result, (first, second) ->
        if (error != null) {
          view?.onNetworkError(first, error)
        } else {
          view?.onSearchResult(result, first, second)
        }
      }
    }

  }

  override fun loadMore(keyword: String, isKeywordSearch: Boolean) {
    if (isLoading) return

    /**
     * next page of keyword search results
     */
    if (isKeywordSearch) {
      if (inventoryTreeProvider.hasSearchMore()) {
        isLoading = true
        view?.onProgress(2)
        inventoryTreeProvider.searchMore { error, result, (_, second) ->
          isLoading = false
          if (error != null) {
            view?.onNetworkError(false, error)
          } else {
            view?.onSearchResult(result, false, second)
          }
        }
      }
      return
    }

    // Load more files if there is files in the pool
    if (path.isNotEmpty() && inventoryTreeProvider.hasMore(path.last()) && path.last().hasAssets != false) {
      isLoading = true
      view?.onProgress(2)
      inventoryTreeProvider.loadFolder(path.last()) { error, result ->
        isLoading = false
        if (error == null) {
          view?.onDirectoryLoaded(false, path, result.second!!)
        } else {
          view?.onNetworkError(false, error)
        }
      }
    }
  }
}
