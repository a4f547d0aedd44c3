/*
 * Connects a photo gallery dialog's view to a data source presenter and to the shared work order
 * and inventory managers. subscribe stores the view, shows progress and registers listeners. The
 * data source listener fills in the parent object and the permission flags, which the other
 * listeners and the query methods then read. User actions (set cover photo, rename, delete) show
 * progress and pass only errors back to the view. All other view updates here come from the
 * listeners, and unsubscribe drops the view and every listener.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateAssetMainPhoto
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.setMainPhoto
import io.reactivex.disposables.CompositeDisposable

class PhotoGalleryDialogFragmentPresenter : PhotoGalleryDialogFragmentPresenterContract.Presenter {

    /**
     * Holds every subscription made in subscribe so unsubscribe can cancel them together.
     */
    private val disposable = CompositeDisposable()

    private var view: PhotoGalleryDialogFragmentPresenterContract.View? = null
    var dataSourcePresenter: PhotoGalleryDataSourceContract.Presenter? = null
    /**
     * Null until the first load callback; until then the work order and asset listeners ignore
     * events and the query methods return false or null.
     */
    var parentObject: Any? = null
    /**
     * The four flags are overwritten on each load callback; this class itself reads only
     * canEditCoverPhoto.
     */
    var canEdit: Boolean = false
    var canRemove: Boolean = false
    var canEditCoverPhoto: Boolean = false
    var canEditExtraInfo: Boolean = false

    override fun subscribe(view: PhotoGalleryDialogFragmentPresenterContract.View, dataSourcePresenter: PhotoGalleryDataSourceContract.Presenter?) {
        this.view = view
        this.dataSourcePresenter = dataSourcePresenter

        this.view?.onProgress()

        this.dataSourcePresenter?.let {
            disposable.add(
                it.addOnPhotoLoadListener { parentObject, canEdit, canRemove, canEditCoverPhoto, canEditExtraInfo, list ->
                    this.parentObject = parentObject
                    this@PhotoGalleryDialogFragmentPresenter.canEdit = canEdit
                    this@PhotoGalleryDialogFragmentPresenter.canRemove = canRemove
                    this@PhotoGalleryDialogFragmentPresenter.canEditCoverPhoto = canEditCoverPhoto
                    this@PhotoGalleryDialogFragmentPresenter.canEditExtraInfo = canEditExtraInfo

                    this.view?.onPhotoListLoaded(list)
                }
            )
        }

        disposable.addAll(
            WorkOrderManager.shared.addOnMediaChangeListener {
                // Media events are forwarded without checking which parent they belong to; only
                // Rename and Delete reach the view.
                when (it.action) {
                    Action.Rename -> {
                        this.view?.onMediaUpdated(it.media)
                    }
                    Action.Delete -> {
                        this.view?.onMediaDeleted(it.media)
                    }
                    else -> Unit
                }
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Forwards only main photo updates for the work order shown in this gallery,
                // matched with isEqual.
                if ((parentObject as? WorkOrder)?.isEqual(it.workOrder) == true &&
                    it.action == WorkOrderUpdateAction.UpdateMainPhoto) {
                    this.view?.onMainPhotoChanged(it.workOrder.mainPhotoLocalId, it.workOrder.mainPhotoId)
                }
            },
            InventoryManager.shared.addOnAssetChangeListener {
                // Same filter for inventory assets: only UpdateMainPhoto on the current asset is
                // forwarded, with its local id and main photo file id.
                if ((parentObject as? InventoryAsset)?.isEqual(it.item as InventoryAsset) == true) {
                    when (it.action) {
                        Action.UpdateMainPhoto -> {
                            this.view?.onMainPhotoChanged(
                                (it.item as InventoryAsset).localId,
                                (it.item as InventoryAsset).mainPhotoFileId
                            )
                        }
                        else -> Unit
                    }
                }
            },
            InventoryManager.shared.addOnMediaChangeListener {
                when (it.action) {
                    Action.Rename -> {
                        this.view?.onMediaUpdated(it.media)
                    }
                    Action.Delete -> {
                        this.view?.onMediaDeleted(it.media)
                    }
                    else -> Unit
                }
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        this.dataSourcePresenter = null

        // clear rather than dispose keeps the container usable, so subscribe can be called again
        // after unsubscribe.
        disposable.clear()
    }

    /**
     * True only when the load callback allowed it and the parent is a work order or a root
     * inventory asset. Example: flag true, parent an InventoryAsset whose isRootAsset is false,
     * gives !(true && true) = false.
     */
    override fun canEditCoverPhoto(): Boolean {
        return if (canEditCoverPhoto) {
            when (val parentObject = parentObject) {
                is WorkOrder,
                is InventoryAsset -> !(parentObject is InventoryAsset && !parentObject.isRootAsset())
                else -> false
            }
        } else {
            false
        }
    }

    /**
     * Returns the current cover as (local id, server id); null for any other parent type.
     */
    override fun getMainPhotoId(): Pair<Long?, String?>? {
        return when (val parentObject = parentObject) {
            is WorkOrder -> {
                Pair(parentObject.mainPhotoLocalId, parentObject.mainPhotoId)
            }
            is InventoryAsset -> {
                Pair(parentObject.mainPhotoLocalId, parentObject.mainPhotoFileId)
            }
            else -> null
        }
    }


    override fun setPrimaryPhoto(media: AtomMediaBase) {
        // The managers take AtomMedia, so media without user data is converted; any other subtype
        // is cast directly.
        val atomMedia = if (media is AtomMediaWithoutUser) {
            media.toAtomMedia()
        } else {
            media as AtomMedia
        }

        view?.onProgress()
        (parentObject as? WorkOrder)?.let { workOrder ->
            val isMainPhotoChanged = !media.isSame(workOrder.mainPhotoLocalId, workOrder.mainPhotoId)
            WorkOrderManager.shared
                .setMainPhoto(workOrder, atomMedia, isMainPhotoChanged) {
                    // When the callback gives no error, nothing is sent to the view from here.
                    it?.let {
                        view?.onNetworkError(it)
                    }
                }
        }

        (parentObject as? InventoryAsset)?.let { item ->
            AtomApplication.repository()?.inventoryUseCases?.let {
                val isMainPhotoChanged = !media.isSame(item.mainPhotoLocalId, item.mainPhotoFileId)
                InventoryManager.shared.updateAssetMainPhoto(it, item, atomMedia, isMainPhotoChanged) { error, isSuccess ->
                    if (!isSuccess) {
                        view?.onNetworkError(error!!)
                    }
                }
            }
        }
    }

    override fun rename(media: AtomMediaBase, newName: String, desc: String?) {
        view?.onProgress()
        // Only an error is passed back to the view from this callback.
        dataSourcePresenter?.updateMedia(media, newName, desc) {
            it?.let {
                view?.onNetworkError(it)
            }
        }
    }

    override fun delete(media: AtomMediaBase) {
        view?.onProgress()
        dataSourcePresenter?.delete(media) {
            it?.let {
                view?.onNetworkError(it)
            }
        }
    }

    /**
     * Null when no parent is loaded yet; a parent of an unlisted type throws RuntimeException
     * naming its class.
     */
    override fun getParentName(): String? {
        return parentObject?.let {
            when (it) {
                is WorkOrder -> it.name
                is WorkAsset -> it.name
                is InventoryAsset -> it.name
                is FormInstance -> it.name
                is FormFhwaElement -> it.name
                else -> throw RuntimeException("Not supported type: ${it.javaClass.name}")
            }
        }
    }
}
