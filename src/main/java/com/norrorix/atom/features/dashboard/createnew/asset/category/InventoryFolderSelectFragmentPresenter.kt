/*
 * Drives a folder picker over the inventory tree. It waits for the schema to load, then fetches
 * the tree once and caches it in rootFolder. path holds the chain of folders from the root to the
 * one shown. A load either trims path back to a folder already in it, pushes a direct child of its
 * last folder, or falls back to loadTree, which rebuilds path from the tree. isLoading covers both
 * schema waits and fetches, so load, loadTree and search return early while either runs.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.category

import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class InventoryFolderSelectFragmentPresenter(private val repository: Repository,
                                             private val schemaManager: SchemaPresenter,
                                             private val syncDataDao: SyncDataDao,
                                             private val workAssetDao: WorkAssetDao,
                                             private val schemaId: String?): InventoryFolderSelectFragmentPresenterContract.Presenter {
    private var view: InventoryFolderSelectFragmentPresenterContract.View? = null
    private var rootFolder: InventoryTreeFolder? = null
    private val disposableListener = CompositeDisposable()
    private val disposableLoading = CompositeDisposable()
    private var isLoading = false

    private var path = mutableListOf<InventoryTreeFolder>()

    override fun subscribe(view: InventoryFolderSelectFragmentPresenterContract.View) {
        this.view = view
    }

    /**
     * Clearing both composites disposes the schema listener and any fetch or search in flight.
     * isLoading is reset by hand because doOnTerminate does not run on disposal, and otherwise
     * later loads would be ignored. path and rootFolder are kept.
     */
    override fun unsubscribe() {
        this.view = null
        disposableListener.clear()
        disposableLoading.clear()
        isLoading = false
    }

    override fun reloadSchema() {
        view?.onProgress()
        // The listener is registered before schemaManager.load() is triggered; the cast selects
        // the id overload, which, for an id not on the path, rebuilds from the root via
        // loadTree(null).
        checkSchemaLoaded {
            if (it) {
                load(null as String?)
            }
        }
        schemaManager.load()
    }

    private fun navigateUp(targetItem: InventoryTreeFolder?) {
        // Pops folders until the target is last, e.g. [inventory, A, B] with target A becomes
        // [inventory, A]; a target not on the path empties the list.
        if (path.isNotEmpty() && path.last().id != targetItem?.id) {
            path.removeAt(path.lastIndex)
            navigateUp(targetItem)
        }
    }

    override fun load(parentFolderId: String?) {
        // An id already on the path only needs trimming; any other id needs the tree, so loadTree
        // builds the path to it.
        val parent = path.firstOrNull { it.id == parentFolderId }

        if (parent != null) {
            load(parent!!)
        } else {
            loadTree(parentFolderId)
        }
    }

    override fun load(parent: InventoryTreeFolder?) {
        if (isLoading) {
            return
        }

        // A null parent becomes a folder with the id "inventory", so it matches a path entry with
        // that id.
        val folder = parent ?: InventoryTreeFolder(id = "inventory", name = "Inventory")

        if (path.isNotEmpty() && path.any { it.id == folder.id }) {
            navigateUp(folder)
            view?.onFolderLoaded(path, path.last())
            return
        }

        val parentItem = path.lastOrNull()
        if (parentItem != null) {
            // Going down is allowed only into a direct category of the last folder; path gets the
            // passed folder while the view gets the tree's entry.
            val currentItem = parentItem.categories?.firstOrNull { it.id == parent?.id }
            if (currentItem != null) {
                path.add(folder)
                // without an attached view the tree is loaded instead
                view?.onFolderLoaded(path, currentItem)?.let { return }
            }
        }

        // A folder neither on the path nor a child of its end resets the path to the tree root.
        loadTree(null)
    }

    /**
     * The listener clears disposableListener before anything else, so one schema event is handled
     * per registration.
     */
    private fun checkSchemaLoaded(callback: ((Boolean) -> Unit)) {
        isLoading = true
        disposableListener.add(schemaManager.addOnSchemaLoadListener {
            disposableListener.clear()
            isLoading = false
            if (it.isLoaded) {
                callback(true)
            } else {
                callback(false)
                view?.onSchemaLoadFailed()
            }
        })
    }

    private fun loadTree(initFolderId: String?) {
        if (isLoading) {
            return
        }

        view?.onProgress()
        checkSchemaLoaded {
            if (it) {
                isLoading = true

                disposableLoading.add(
                    Maybe.fromCallable {
                        rootFolder
                    }
                    .switchIfEmpty(repository.inventoryRepo.getInventoryFolderTree(false, null, null, schemaId, true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        isLoading = false
                    }
                    .subscribe({
                        rootFolder = it
                        if (initFolderId == null) {
                            path = mutableListOf(it!!)
                            view?.onFolderLoaded(path, it)
                        } else {
                            // Takes the path to the requested folder minus its last entry, so the
                            // view ends up on the entry before it; a null result leaves path and
                            // view unchanged.
                            it?.findChildFolderPath(initFolderId)
                                ?.dropLast(1)
                                ?.toMutableList()
                                ?.run {
                                    path = this
                                    view?.onFolderLoaded(this, this.last())
                                }
                        }
                    }, {
                        view?.onNetworkError(it)
                        Timber.e(it)
                    })
                )
            }
        }
    }

    override fun search(keyword: String) {
        if (isLoading) {
            return
        }

        // Cancels the previous search so only the latest keyword reports back.
        disposableLoading.clear()
        when (keyword.isEmpty()) {
            true -> {
                view?.onSearchResult(null)
            }
            false -> {
                view?.onProgress()
                // Searches from the cached rootFolder, which stays null until loadTree has
                // succeeded.
                disposableLoading.add(
                    repository.inventoryUseCases.searchFolder(
                        750L,
                        false,
                        rootFolder,
                        null,
                        null,
                        schemaId,
                        keyword,
                        true,
                        true
                    ) { error, list ->
                        if (error == null) {
                            view?.onSearchResult(list)
                        } else {
                            view?.onNetworkError(error)
                        }
                    }
                )
            }
        }
    }
}
