/*
 * Fetches schemas through InventoryUseCases and reports each outcome to the attached view: paged
 * list loads, paged keyword searches, and the full detail of one schema. subscribe must come
 * first, because results are delivered only to a non-null view, and after unsubscribe they are
 * dropped. `isLoading` is set by load and getSchemaDetail and is checked by all three calls, so a
 * running list or detail request blocks every other request. Searches use their own disposable, so
 * a new search cancels only the previous search. A null `assetUseCases` turns every call into a
 * no-op.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.schema

import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter implementation of SchemaSelectFragment
 */
class SchemaSelectFragmentPresenter(
    val assetUseCases: InventoryUseCases?,
    val schemaManager: SchemaPresenter
) : SchemaSelectFragmentPresenterContract.Presenter {
    var isLoading = false
    private var view: SchemaSelectFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    private val disposableSearch = CompositeDisposable()
    /**
     * The size passed with every list and search request.
     */
    val pageSize = 50

    override fun subscribe(view: SchemaSelectFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
        disposableSearch.clear()
        isLoading = false
    }

    override fun load(page: Int) {
        if (assetUseCases == null || isLoading) {
            return
        }
        view?.onProgress(page)
        // Cleared in the callback whether the request succeeds or fails, which lets the next
        // request through.
        isLoading = true
        disposable.add(assetUseCases
            .getAssetTypesWithBasicInfo(schemaManager, page, pageSize, null) { t, totalCnt, schemas ->
                isLoading = false
                if (t == null) {
                    // Null counts and lists become 0 and an empty list, so the view always
                    // receives a non-null list.
                    view?.onListLoaded(totalCnt ?: 0, page, schemas ?: arrayListOf())
                } else {
                    view?.onNetworkError(t)
                }
            })
    }

    override fun search(page: Int, keyword: String) {
        if (assetUseCases == null || isLoading) return
        // Cancels the previous search so that a result for an older keyword cannot arrive after a
        // newer one.
        disposableSearch.clear()
        if (keyword.isEmpty()) {
            // An empty keyword reports a null list without a request. The adapter then drops its
            // search result and shows the full list again.
            view?.onSearchResult(0, page, null)
        } else {
            view?.onProgress(page)
            disposableSearch.add(assetUseCases
                .getAssetTypesWithBasicInfo(schemaManager, page, pageSize, keyword) { t, totalCnt, schemas ->
                    if (t == null) {
                        view?.onSearchResult(totalCnt ?: 0, page, schemas)
                    } else {
                        view?.onNetworkError(t)
                    }
                })
        }
    }

    override fun getSchemaDetail(id: String) {
        if (assetUseCases == null || isLoading) {
            return
        }
        view?.onProgress(1)
        isLoading = true
        disposable.add(assetUseCases.getSchemaDetail(schemaManager, id) { t, schema ->
            isLoading = false
            if (t == null) {
                // A successful callback is assumed to carry a non-null schema.
                view?.onSchemaDetailLoaded(schema!!)
            } else {
                view?.onNetworkError(t)
            }
        })
    }
}
