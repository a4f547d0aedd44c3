/*
 * Presenter for the sub-item list of a work asset. It takes the loaded work order, task and asset
 * from the detail presenter's asset-load listener, and forwards rename events from the shared
 * WorkOrderManager to the view. It runs add, delete, approve and reject element requests through
 * WorkOrderManager use cases. Call subscribe before any action and unsubscribe when the view goes
 * away. Add, delete, approve and reject each refuse to start while isLoading is true, and the
 * setter reports each real change of isLoading to the detail presenter.
 */
package com.norrorix.atom.features.workorder.asset.subitem

import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragmentPresenter
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.domain.workorder.usecase.addWorkAssetElements
import com.norrorix.atom.repository.domain.workorder.usecase.approveElementChange
import com.norrorix.atom.repository.domain.workorder.usecase.deleteWorkAssetElement
import com.norrorix.atom.repository.domain.workorder.usecase.rejectElementChange
import com.norrorix.atom.repository.domain.workorder.usecase.renameWorkAssetElement

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class WorkAssetSubItemsFragmentPresenter(
    private val schemaManager: SchemaPresenter,
    private val assetDetailPresenter: WorkAssetDetailFragmentPresenter
) : WorkAssetSubItemsFragmentPresenterContract.Presenter {

    /**
     * Setting true shows progress on the view even when it was already true, but the detail
     * presenter is told only when the value flips; false then true then true again sends one
     * notification.
     */
    var isLoading = false
        set(value) {
            val hasChanged = field != value
            field = value

            if (hasChanged) {
                assetDetailPresenter.onElementUploadStatusChanged(value)
            }

            if (value) {
                view?.onProgress()
            }
        }

    /**
     * Nullable so that callbacks arriving after unsubscribe reach no view.
     */
    private var view: WorkAssetSubItemsFragmentPresenterContract.View? = null
    /**
     * Holds the asset-load and task-change listener subscriptions, cleared together in
     * unsubscribe.
     */
    private val listenerDisposable = CompositeDisposable()
    /**
     * Holds pending approve and reject requests so unsubscribe can cancel them.
     */
    private val loadingDisposable = CompositeDisposable()

    /**
     * Cached from the asset-load listener; workAsset feeds rename and the schema observer.
     */
    var workOrder: WorkOrder? = null
    var workAsset: WorkAsset? = null

    override fun subscribe(view: WorkAssetSubItemsFragmentPresenterContract.View) {
        this.view = view
        view.onProgress()

        // The listener value carries order, task and asset in first, second and third, matching
        // onDataLoaded's parameters.
        listenerDisposable.addAll(
            assetDetailPresenter.subscribeAssetLoadListener {
                workOrder = it.first
                workAsset = it.third

                this.view?.onDataLoaded(it.first, it.second, it.third)
            },
            WorkOrderManager.shared.addOnTaskChangeListener {
                // Only element and asset renames are forwarded, both to onRenamed keyed by localId
                // and id; other actions are ignored.
                when (it.action) {
                    TaskUpdateAction.RenameWorkAssetElement -> {
                        val item = (it.item as? WorkAssetElement)

                        if (item != null) {
                            this.view?.onRenamed(item.localId, item.id, item.name)
                        }
                    }
                    TaskUpdateAction.RenameWorkAsset -> {
                        val item = (it.item as? WorkAsset)

                        if (item != null) {
                            this.view?.onRenamed(item.localId, item.id, item.name)
                        }
                    }
                    else -> {
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        view = null
        listenerDisposable.clear()
        // Pending approve or reject requests are cancelled below, so loading is cleared here
        // because their callbacks would otherwise be the ones to reset it.
        if (loadingDisposable.size() > 0) {
            this.isLoading = false
        }
        loadingDisposable.clear()
    }

    override fun rename(element: WorkAssetElement, newName: String) {
        // The completion lambda is empty, so the view learns of the new name only through the
        // task-change listener set up in subscribe.
        if (assetDetailPresenter.workOrder != null && assetDetailPresenter.task != null && assetDetailPresenter.asset != null) {
            WorkOrderManager.shared.renameWorkAssetElement(assetDetailPresenter.workOrder!!,
                assetDetailPresenter.task!!,
                this.workAsset!!,
                element,
                newName
            ) { }
        }
    }

    /**
     * Returns null until an asset with a schemaId has been loaded.
     */
    override fun getAssetSchemaLoadObserver(): Observable<Schema>? {
        return this.workAsset?.schemaId?.let {
            schemaManager.getSchemaLoadObserver(it)
        }
    }

    override fun addElements(list: Set<Element>) {
        if (!this.isLoading && assetDetailPresenter.asset != null) {
            if (assetDetailPresenter.workOrder != null && assetDetailPresenter.task != null) {
                // Set before the request starts so a second add, delete, approve or reject is
                // refused until the callback resets it.
                this.isLoading = true
                WorkOrderManager.shared.addWorkAssetElements(schemaManager,
                    assetDetailPresenter.workOrder!!,
                    assetDetailPresenter.asset!!,
                    list.toList()
                ) { error, asset ->
                    this.isLoading = false
                    if (error == null) {
                        // A null error is taken to mean the updated asset is present.
                        view?.onElementsAdded(asset!!)
                    } else {
                        view?.onNetworkError(WorkAssetSubItemsFragmentPresenterContract.Route.AddElement, error)
                    }
                }
            }
        }
    }

    override fun delete(element: WorkAssetElement) {
        if (!this.isLoading && assetDetailPresenter.asset != null) {
            if (assetDetailPresenter.workOrder != null && assetDetailPresenter.task != null) {
                this.isLoading = true
                WorkOrderManager.shared.deleteWorkAssetElement(assetDetailPresenter.workOrder!!,
                    assetDetailPresenter.task!!,
                    assetDetailPresenter.asset!!,
                    element
                ) { error, resultElement ->
                    this.isLoading = false
                    if (error == null) {
                        // A result with localId above zero is reported as a deletion; a localId of
                        // zero or less is sent to onElementChanged instead, so the view refreshes
                        // that element rather than removing it.
                        if ((resultElement?.localId ?: 0L) > 0) {
                            view?.onDeleted(resultElement!!.localId, resultElement.id)
                        } else {
                            view?.onElementChanged(resultElement!!)
                        }
                    } else {
                        view?.onNetworkError(WorkAssetSubItemsFragmentPresenterContract.Route.RemoveElement, error)
                    }
                }
            }
        }
    }

    override fun approveReject(approve: Boolean, element: WorkAssetElement) {
        if (approve) {
            approveElementChange(element)
        } else {
            rejectElementChange(element)
        }
    }

    private fun approveElementChange(element: WorkAssetElement) {
        if (!this.isLoading && assetDetailPresenter.asset != null) {
            if (assetDetailPresenter.workOrder != null && assetDetailPresenter.task != null) {
                // Unlike add and delete, loading is set only when the manager returns a
                // disposable, which is kept for cancellation. On success the whole order, task and
                // asset is pushed to the view again.
                WorkOrderManager.shared.approveElementChange(assetDetailPresenter.workOrder!!,
                    assetDetailPresenter.asset!!,
                    element
                ) { error, _ ->
                    this.isLoading = false
                    if (error == null) {
                        view?.onDataLoaded(
                            assetDetailPresenter.workOrder!!,
                            assetDetailPresenter.task!!,
                            assetDetailPresenter.asset!!
                        )
                    } else {
                        view?.onNetworkError(WorkAssetSubItemsFragmentPresenterContract.Route.ApproveRejectElement, error)
                    }
                }?.let {
                    this.loadingDisposable.add(it)
                    this.isLoading = true
                }
            }
        }
    }

    private fun rejectElementChange(element: WorkAssetElement) {
        if (!this.isLoading && assetDetailPresenter.asset != null) {
            if (assetDetailPresenter.workOrder != null && assetDetailPresenter.task != null) {
                WorkOrderManager.shared.rejectElementChange(assetDetailPresenter.workOrder!!,
                    assetDetailPresenter.asset!!,
                    element
                ) { error, _ ->
                    this.isLoading = false
                    if (error == null) {
                        // Rejecting refreshes only the element that was passed in, not the whole
                        // asset.
                        view?.onElementChanged(element)
                    } else {
                        view?.onNetworkError(WorkAssetSubItemsFragmentPresenterContract.Route.ApproveRejectElement, error)
                    }
                }?.let {
                    this.loadingDisposable.add(it)
                    this.isLoading = true
                }
            }
        }
    }

}
