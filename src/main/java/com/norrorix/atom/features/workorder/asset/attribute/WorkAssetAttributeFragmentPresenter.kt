/*
 * Drives the attribute screen. It takes the work order and asset from the detail presenter's load
 * listener and hands them to the view. It reloads the view when WorkOrderManager reports approved
 * changes for the same work order and asset. Save, approve and reject requests go through
 * WorkOrderManager use cases. Actions do nothing until the first load callback sets asset, and
 * approve/reject also needs workOrder. Listener subscriptions and request disposables share one
 * CompositeDisposable, which unsubscribe clears.
 */
package com.norrorix.atom.features.workorder.asset.attribute

import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragmentPresenter
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.approveWorkAssetAttributeChange
import com.norrorix.atom.repository.domain.workorder.usecase.rejectWorkAssetAttributeChange
import com.norrorix.atom.repository.domain.workorder.usecase.updateWorkAssetAttribute
import io.reactivex.disposables.CompositeDisposable

class WorkAssetAttributeFragmentPresenter(private val assetDetailPresenter: WorkAssetDetailFragmentPresenter) : WorkAssetAttributeFragmentPresenterContract.Presenter {

    private var view: WorkAssetAttributeFragmentPresenterContract.View? = null

    private var asset: WorkAsset? = null
    private var workOrder: WorkOrder? = null

    /**
     * Clearing this in unsubscribe disposes both the listeners and any request disposables that
     * were added.
     */
    private val disposable = CompositeDisposable()
    /**
     * Each assignment, including a reset to false, is passed on to assetDetailPresenter.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
            assetDetailPresenter.onAttributeUploadStatusChanged(value)
        }

    override fun subscribe(view: WorkAssetAttributeFragmentPresenterContract.View) {
        this.view = view

        disposable.addAll(
            assetDetailPresenter.subscribeAssetLoadListener {
                // it.first is the work order and it.third the asset; the middle element is not
                // used here.
                workOrder = it.first
                asset = it.third
                this.view?.onDataLoaded(it.third, workOrder?.isClosed ?: false)
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Reloads only for ApproveWorkAssetChanges updates on the same work order whose
                // item is a WorkAsset with this asset's id.
                if (workOrder?.isEqual(it.workOrder) == true && it.action == WorkOrderUpdateAction.ApproveWorkAssetChanges) {
                    (it.item as? WorkAsset)?.run {
                        if (id == asset?.id) {
                            this@WorkAssetAttributeFragmentPresenter.view?.onDataLoaded(
                                this,
                                workOrder?.isClosed ?: false
                            )
                        }
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
        // Also tells the detail presenter that loading has ended when a request is dropped
        // mid-flight.
        isLoading = false
    }

    override fun approveRejectAttribute(isApproved: Boolean, attribute: AssetAttribute) {
        when {
            // Ignored when data has not loaded yet or another request has set isLoading.
            workOrder != null && asset != null && !isLoading -> {
                view?.onProgress(true)
                isLoading = true

                when {
                    isApproved -> approveAttributeChange(attribute)
                    else -> rejectAttributeChange(attribute)
                }
            }
        }
    }

    private fun approveAttributeChange(attribute: AssetAttribute) {
        // The !! calls rely on the null check in approveRejectAttribute. The callback clears
        // isLoading before notifying the view. A null disposable is not tracked.
        WorkOrderManager.shared.approveWorkAssetAttributeChange(
            workOrder!!,
            asset!!,
            attribute
        ) { error: Throwable?, workAsset: WorkAsset? ->
            isLoading = false

            when {
                error == null -> view?.onAttributeUpdated(attribute)
                else -> view?.onNetworkError(WorkAssetAttributeFragmentPresenterContract.Route.ApproveChange, error)
            }
        }?.let { disposable.add(it) }
    }

    private fun rejectAttributeChange(attribute: AssetAttribute) {
        // Same flow as approval, but a failure reports the RejectChange route.
        WorkOrderManager.shared.rejectWorkAssetAttributeChange(
            workOrder!!,
            asset!!,
            attribute
        ) { error: Throwable?, workAsset: WorkAsset? ->
            isLoading = false

            when {
                error == null -> view?.onAttributeUpdated(attribute)
                else -> view?.onNetworkError(WorkAssetAttributeFragmentPresenterContract.Route.RejectChange, error)
            }
        }?.let { disposable.add(it) }
    }

    override fun saveAttribute(attributeId: String, attribute: AssetAttribute) {
        // attributeId is not used. workOrder!! relies on the load listener having set workOrder
        // along with asset.
        when (val asset = this.asset) {
            null -> Unit
            else -> {
                isLoading = true
                view?.onProgress(true)
                // set new value
                attribute.newValue = attribute.value
                // The edited value is copied into newValue before sending. Here isLoading is
                // cleared after the view is notified, while the approve and reject callbacks clear
                // it first.
                WorkOrderManager.shared.updateWorkAssetAttribute(workOrder!!, asset, attribute) { error: Throwable?, updatedAttribute: AssetAttribute? ->
                    when (error) {
                        null -> {
                            // Assumes the update returns a non-null attribute whenever error is
                            // null; its value, newValue and changeId then overwrite the local
                            // copy.
                            attribute.value = updatedAttribute!!.value
                            attribute.newValue = updatedAttribute.newValue
                            attribute.changeId = updatedAttribute.changeId
                            view?.onAttributeUpdated(updatedAttribute)
                        }
                        else -> view?.onNetworkError(WorkAssetAttributeFragmentPresenterContract.Route.AttributeUpdate, error)
                    }

                    isLoading = false
                }
            }
        }
    }
}
