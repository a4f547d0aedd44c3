/*
 * Connects the asset sub-items screen to the asset detail presenter and the inventory managers.
 * subscribe forwards detail loads and sub-item changes from detailPresenter to the attached view,
 * and the action methods start add, rename, delete, approve, reject and barcode-add requests
 * against the asset in detailPresenter.response. Each action does nothing until that response has
 * loaded. Add, rename and delete share the isLoading flag as a one-at-a-time lock and keep their
 * request disposables in disposable2, while listener registrations live in disposable1;
 * unsubscribe clears both and drops the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.addElement
import com.norrorix.atom.repository.domain.inventory.usecase.approveAssetElementChange
import com.norrorix.atom.repository.domain.inventory.usecase.deleteAssetElement
import com.norrorix.atom.repository.domain.inventory.usecase.rejectAssetElementChange
import com.norrorix.atom.repository.domain.inventory.usecase.renameAssetElement
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AssetSubItemsFragmentPresenter(private val schemaManager: SchemaPresenter,
                                     private val inventoryUseCases: InventoryUseCases?,
                                     val detailPresenter: AssetDetailActivityPresenter) : AssetSubItemsFragmentPresenterContract.Presenter  {
    /**
     * Set only between subscribe and unsubscribe; callbacks read it when they run, so results
     * arriving after unsubscribe reach no view.
     */
    private var view: AssetSubItemsFragmentPresenterContract.View? = null

    /**
     * Lock for add, rename and delete; barcode-add only reads it. Setting it to true also calls
     * onProgress on the view, while setting it to false makes no view call.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
            if (value) {
                view?.onProgress()
            }
        }

    override fun subscribe(view: AssetSubItemsFragmentPresenterContract.View) {
        this.view = view

        // Registrations are kept in disposable1 so unsubscribe can detach them; calling subscribe
        // twice without unsubscribe registers a second pair, and each event then reaches the view
        // twice.
        disposable1.add(detailPresenter.addOnInventoryDetailLoadListener { this.view?.onInventoryDetailLoaded(it) })
        disposable1.add(detailPresenter.addOnSubItemUpdateListener { this.view?.onSubItemChanged(it) })
    }

    override fun unsubscribe() {
        view = null
        disposable1.clear()
        // This also cancels add, rename and delete requests still in flight; their callbacks never
        // run, so their lock is released here.
        disposable2.clear()
        isLoading = false
    }

    /**
     * disposable1 holds the detail presenter listeners and disposable2 the add, rename and delete
     * requests; RxJava's clear keeps a CompositeDisposable usable, so the presenter can subscribe
     * again.
     */
    private var disposable1 = CompositeDisposable()
    private var disposable2 = CompositeDisposable()

    /**
     * Yields null until the detail response and its asset are loaded; after that it yields the
     * schema observable for that asset's schemaId.
     */
    override fun getAssetSchemaLoadObserver(): Observable<Schema>? {
        return detailPresenter.response?.asset?.let { asset ->
            return schemaManager.getSchemaLoadObserver(asset.schemaId)
        }
    }

    /**
     * Not gated by isLoading and not kept in any disposable, so it can overlap other actions and
     * unsubscribe cannot cancel it; only failures come back here, tagged ApproveReject.
     */
    override fun approveChange(element: InventoryAssetElement) {
        detailPresenter.response?.asset?.let { asset ->
            view?.onProgress()
            InventoryManager.shared.approveAssetElementChange(asset, element,
                fun(error: ResponseException) {
                    view?.onNetworkError(AssetSubItemsFragmentPresenterContract.Route.ApproveReject, error)
                })
        }
    }

    /**
     * Same flow as approveChange, with failures also reported under Route.ApproveReject.
     */
    override fun rejectChange(element: InventoryAssetElement) {
        detailPresenter.response?.asset?.let { asset ->
            view?.onProgress()
            InventoryManager.shared.rejectAssetElementChange(asset, element,
                fun(error: ResponseException) {
                    view?.onNetworkError(AssetSubItemsFragmentPresenterContract.Route.ApproveReject, error)
                })
        }
    }

    override fun addElements(list: Set<Element>) {
        // An empty set, or no detail response yet, is a no-op. Without inventoryUseCases, add,
        // rename, delete and barcode-add all do nothing.
        if (isLoading || list.isEmpty() || inventoryUseCases == null || detailPresenter.response == null) {
            return
        }
        isLoading = true
        view?.onProgress()
        // The set is copied into a mutable list for addElement; either outcome releases the lock,
        // and only an error reaches the view, with a null route.
        detailPresenter.response?.let { response ->
            val disposable = InventoryManager.shared.addElement(schemaManager, inventoryUseCases, response.asset, list.toMutableList(),
                fun(error: ResponseException?) {
                    isLoading = false
                    error?.let {
                        view?.onNetworkError(null, it)
                        return
                    }
                })
            // A null disposable is not tracked, so unsubscribe cannot cancel that request, and the
            // lock stays held until its callback runs.
            disposable?.let { d -> disposable2.add(d) }
        }
    }

    override fun renameElement(element: InventoryAssetElement, newName: String) {
        if (isLoading || inventoryUseCases == null) {
            return
        }
        // Unlike addElements, the lock is taken only after renameAssetElement returns a
        // disposable; if it returns null, the lock stays free and no progress is shown.
        detailPresenter.response?.asset?.let { asset ->
            val disposable = InventoryManager.shared.renameAssetElement(inventoryUseCases, asset, element, newName,
                fun(error: ResponseException?) {
                    isLoading = false
                    error?.let {
                        view?.onNetworkError(null, error)
                        return
                    }
                })
            disposable?.let {
                isLoading = true
                disposable2.add(it)
            }
        }
    }

    override fun deleteElement(element: InventoryAssetElement) {
        detailPresenter.response?.let { dr ->
            val userId = SessionManager.shared.currentSession.user?.id ?: ""
            if (isLoading || userId.isEmpty()) {
                return
            }
            // Setting isLoading here also shows progress through its setter; the request's
            // disposable goes straight into disposable2.
            inventoryUseCases?.let { useCases ->
                isLoading = true
                disposable2.add(InventoryManager.shared.deleteAssetElement(useCases,
                    dr.asset, element, userId,
                    fun(error: ResponseException?) {
                        isLoading = false
                        error?.let {
                            view?.onNetworkError(null, error)
                            return
                        }
                    }))
            }
        }
    }

    override fun addElementWithBarcode(element: Element, name: String, barcode: String) {
        if (isLoading || inventoryUseCases == null) {
            return
        }
        detailPresenter.response?.asset?.let { asset ->
            view?.onProgress()
            // Goes around InventoryManager and the lock: isLoading is only read, never set, and
            // the request is not kept in disposable2, so several barcode adds can overlap and
            // unsubscribe does not cancel them.
            inventoryUseCases.addSubElementWithBarcode(asset.id, element,
                                                       barcode, name)
            {   error: Throwable?, inventoryAsset: InventoryAsset? ->
                if (error != null) {
                    view?.onNetworkError(AssetSubItemsFragmentPresenterContract.Route.AddElementWithBarcode,
                        ResponseException(error))
                } else {
                    // On success the whole detail is reloaded with load(true); errors are wrapped
                    // in ResponseException and tagged AddElementWithBarcode.
                    detailPresenter.load(true)
                }
            }
        }
    }

}
