/*
 * Connects an asset-detail sub-screen view to the shared activity presenter. subscribe attaches
 * the view and registers listeners for asset updates and detail loads, and those registrations
 * stay in a CompositeDisposable until unsubscribe. The delete and approve-all actions read the
 * activity presenter's current response, show progress and pass any failure back to the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.base

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.approveAllAssetChanges
import com.norrorix.atom.repository.domain.inventory.usecase.deleteAsset
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.disposables.CompositeDisposable

class AssetDetailSubFragmentPresenter(
    val detailPresenter: AssetDetailActivityPresenter,
    private val assetUseCases: InventoryUseCases?
) : AssetDetailSubFragmentPresenterContract.Presenter {

    /**
     * Holds the listener registrations made in subscribe so unsubscribe can release them together.
     */
    private var disposable = CompositeDisposable()
    private var view: AssetDetailSubFragmentPresenterContract.View? = null

    override fun subscribe(view: AssetDetailSubFragmentPresenterContract.View) {
        this.view = view

        disposable.addAll(
            detailPresenter.addOnInventoryAssetUpdateListener {
                // Only Edit updates rename the view, and they assume the activity presenter
                // already holds a response.
                if (it == Action.Edit) {
                    this.view?.onRenamed(detailPresenter.response!!.asset.name)
                }
            },
            detailPresenter.addOnInventoryDetailLoadListener {
                this.view?.onDataLoaded(it)
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        // clear rather than dispose keeps the composite reusable, so a later subscribe can
        // register again.
        disposable.clear()
    }

    override fun deleteInventory() {
        // If use cases or the loaded response are missing, nothing happens and no progress is
        // shown.
        assetUseCases?.let { useCases ->
            detailPresenter.response?.let {
                view?.onProgress()
                val user = SessionManager.shared.currentSession.user
                // A missing user id becomes an empty string, and errors are reported with a null
                // route.
                InventoryManager.shared.deleteAsset(useCases, it.asset, user?.id.orEmpty()) { error: ResponseException? ->
                    view?.onBaseNetworkError(null, error)
                }
            }
        }
    }

    override fun approveAllChanges() {
        assetUseCases?.let { useCases ->
            detailPresenter.response?.let {
                view?.onProgress()
                // Errors carry the ApproveAll route so the view can tell them apart from delete
                // failures.
                InventoryManager.shared.approveAllAssetChanges(useCases, it.asset) { error: ResponseException? ->
                    view?.onBaseNetworkError(AssetDetailSubFragmentPresenterContract.Route.ApproveAll, error)
                }
            }
        }
    }
}
