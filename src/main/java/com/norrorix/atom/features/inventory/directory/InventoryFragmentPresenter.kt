package com.norrorix.atom.features.inventory.directory

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryDirectoryPresenter
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.renameAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.Action

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the inventory screen.
 */

class InventoryFragmentPresenter(private val networkStatusProvider: NetworkStatusProvider?,// network availability
                      private val inventoryUseCases: InventoryUseCases?,// use cases for data retrieval
                      private val schemaManager: SchemaPresenter,// schema manager
                      parentFolder: InventoryFolderSearchResponseItem?) :// parent folder
InventoryFragmentPresenterContract.Presenter, InventoryDirectoryPresenter(
    inventoryUseCases, parentFolder,
    null, true
) {

    /**
     * Single busy flag shared by page loads, rename and delete. While it is true, rename and
     * delete calls are ignored, and a schema event does not start another page load.
     */
    private var isLoading = false// current loading status

    private var view: InventoryFragmentPresenterContract.View? = null// link to the UI
    /**
     * Holds the schema listener and the in-flight request. It is cleared when a load starts and on
     * unsubscribe.
     */
    private val disposableLoading = CompositeDisposable() // loading disposable
    /**
     * Cleared only on unsubscribe, so each subscribe registers one fresh asset-change listener.
     */
    private val disposableListeners = CompositeDisposable() // asset changes observer listener

    override fun subscribe(view: InventoryFragmentPresenterContract.View) {// connect presenter to view
        this.view = view

        // Keeps the list in step with asset changes made elsewhere. Matching is by id among asset
        // items only, so folders are never touched here.
        disposableListeners.add(InventoryManager.shared.addOnAssetChangeListener { orderItemChange ->
            when (orderItemChange.action) {
                Action.Rename, Action.Edit -> {
                    // find changed item
                    (result.firstOrNull { it is InventoryAssetSearchResponseItem && it.id == orderItemChange.item.id } as? InventoryAssetSearchResponseItem)?.let {// if found in list update it
                        it.name = orderItemChange.item.name

                        this.view?.onRenamed(it)
                    }
                }
                Action.Delete -> {
                    // find deleted item
                    (result.firstOrNull { it is InventoryAssetSearchResponseItem && it.id == orderItemChange.item.id } as? InventoryAssetSearchResponseItem)?.let {// if found in list remove it
                        result.remove(it)

                        this.view?.onRemoved(it)
                    }
                }
                // Appended at the end without checking whether an item with the same id is already
                // present.
                Action.Add -> {
                    // if added new item, insert in list and UI
                    val item = orderItemChange.item.toAssetSearchItem()

                    result.add(item)

                    this.view?.onAdded(item)
                }
                else -> {}
            }
        })
    }

    override fun unsubscribe() {// disconnect from view
        this.view = null
        disposableLoading.clear()
        isLoading = false// disposed requests will not reset the loading status themselves
        disposableListeners.clear()
    }

    /**
     * Load assets list page; for the first page an already loaded list is passed to the UI.
     */
    override fun loadPage(first: Boolean) {
        // With no provider, or while offline, the call returns without notifying the view.
        networkStatusProvider?.let {// if network available
            if (it.isAvailable) {
                // A repeated first-page request reuses the list already held and makes no network
                // call. newPage is false in that case.
                if (first && result.size > 0) {// if request first page and list is already loaded
                    view?.onListLoaded(false, result)// pass existing list to UI
                } else {
                    // The schema listener may fire more than once. The isLoading check stops a
                    // second event from starting an overlapping request.
                    disposableLoading.add(schemaManager.addOnSchemaLoadListener { response ->
                        if (response.isLoaded) {// schema is loaded
                            if (!isLoading) {// if loading is not in progress
                                isLoading = true// save loading status

                                // Disposes the schema listener so later schema events start no
                                // further loads. This must run before the request is added, or the
                                // new request would be disposed as well.
                                disposableLoading.clear()// clear old response subscription

                                view?.onProgress(first)

                                loadList(
                                    { newPage, assets ->
                                        isLoading = false// set load status to not loading
                                        view?.onListLoaded(newPage, assets)// pass response data to UI
                                    },
                                    { _, error ->
                                        isLoading = false// set load status to not loading
                                        view?.onNetworkError(ResponseException(error))// pass error data to UI
                                    }
                                )?.let { disposableLoading.add(it) }// save new response subscription and call request
                            }
                        } else {
                            // Reported on each schema event that is not loaded. reloadSchema is
                            // the retry path.
                            view?.onSchemaLoadFailed()
                        }
                    })
                }
            }
        }
    }

    override fun reloadSchema() {
        view?.onProgress(true)

        schemaManager.load()
    }

    /**
     * Rename item.
     */
    override fun rename(item: Any, newName: String) {
        // The flag is set before dispatch, and each rename path resets it in its completion
        // callback.
        if (!isLoading) {// if loading process is inactive
            isLoading = true// save loading status

            when (item) {
                is InventoryAssetSearchResponseItem -> {// if asset - rename asset using local manager
                    renameAsset(item, newName)
                }
                is InventoryFolderSearchResponseItem -> {// if folder - rename folder using local use case
                    renameFolder(item, newName)
                }
            }
        }
    }

    /**
     * Delete item.
     */
    override fun delete(item: Any) {
        // The same guard as rename, so only one modifying or loading request runs at a time.
        if (!isLoading) {// if loading process is inactive
            isLoading = true// save loading status


            when (item) {// if asset - delete asset using local use case
                is InventoryAssetSearchResponseItem -> {
                    deleteAsset(item)
                }
                is InventoryFolderSearchResponseItem -> {// if folder - delete folder using api
                    deleteFolder(item)
                }
            }
        }
    }

    /**
     * Rename asset using local manager.
     */
    private fun renameAsset(item: InventoryAssetSearchResponseItem, newName: String) {// send request to manager
        view?.onProgress(true)

        // Only the view is notified here. The stored name is not changed by this callback.
        InventoryManager.shared.renameAsset(item, newName) { error, _ ->
            isLoading = false// set load status to not loading

            if (error != null) {
                view?.onNetworkError(error)// pass error data to UI
            } else {
                view?.onRenamed(item)// update view list if rename was successful
            }
        }
    }

    /**
     * Rename folder using local use case.
     */
    private fun renameFolder(item: InventoryFolderSearchResponseItem, newName: String) {// send request to use case
        inventoryUseCases?.let { useCase ->
            SessionManager.shared.currentSession.user?.let { user ->
                view?.onProgress(true)

                disposableLoading.add(
                    useCase.renameInventoryFolder(item, newName, user.id) { error ->
                        isLoading = false// set load status to not loading

                        if (error == null) {// if renamed successfully
                            // Folders are not covered by the asset change listener, so their name
                            // is updated here, and only after a successful rename.
                            item.name = newName// update item name

                            view?.onRenamed(item)// update view list if rename was successful
                        } else {
                            view?.onNetworkError(error)// pass error data to UI
                        }
                    }
                )
            }
        }
    }

    /**
     * Delete asset using local use case.
     */
    private fun deleteAsset(item: InventoryAssetSearchResponseItem) {// send request to use case
        inventoryUseCases?.let { useCase ->
            SessionManager.shared.currentSession.user?.let { user ->
                view?.onProgress(true)

                isLoading = true// set load status to loading

                disposableLoading.add(
                    useCase.deleteInventoryAsset(0, item.id, user.id) { _, error, _ ->
                        isLoading = false// set load status to not loading

                        if (error == null) {// if deleted successfully
                            // Removal is by id rather than by reference, so any copy with the same
                            // id is also dropped.
                            result.removeIf { it is InventoryAssetSearchResponseItem && it.id == item.id }

                            view?.onRemoved(item)// update view list if delete was successful
                        } else {
                            view?.onNetworkError(error)// pass error data to UI
                        }
                    }
                )
            }
        }
    }


    /**
     * Delete folder using API.
     */
    private fun deleteFolder(item: InventoryFolderSearchResponseItem) {
        view?.onProgress(true)

        isLoading = true// set load status to loading

        // The request runs on the io scheduler and results are observed on the main thread. As a
        // result, updates to result and view callbacks happen on the main thread.
        val request = NetworkApiProvider.instance.api.deleteInventoryFolder(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposableLoading.add(
            request.subscribe(
                { response ->
                    isLoading = false// set load status to not loading

                    if (response.isSuccessful) {
                        // Only a folder with a matching id is removed. An asset with the same id
                        // stays.
                        result.removeIf { it is InventoryFolderSearchResponseItem && it.id == item.id }

                        view?.onRemoved(item)
                    } else {
                        // An unsuccessful HTTP response is reported as a folder error rather than
                        // as a network error.
                        view?.onFolderError(ResponseException(response))
                    }
                },
                { error ->
                    isLoading = false// set load status to not loading

                    view?.onFolderError(ResponseException(error))
                }
            )
        )
    }
}
