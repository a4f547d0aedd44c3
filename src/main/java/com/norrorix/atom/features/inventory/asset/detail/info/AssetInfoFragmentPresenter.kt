/*
 * Keeps the asset info view in step with the detail presenter's loaded response and with shared
 * InventoryManager change events, and sends budget, location, attribute and media edits through
 * InventoryManager. subscribe must run first: it stores the view and registers three listeners in
 * the CompositeDisposable, which unsubscribe clears. Each detail load keeps its image media in
 * photoList and pushes them through a BehaviorSubject, so a photo listener added later still gets
 * the latest list on the main thread. Later media events change photoList in place and report only
 * the affected index to the view, without emitting again through the subject.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.acceptAssetAttributeChanged
import com.norrorix.atom.repository.domain.inventory.usecase.deleteMedia
import com.norrorix.atom.repository.domain.inventory.usecase.rejectAssetAttributeChanged
import com.norrorix.atom.repository.domain.inventory.usecase.updateBudget
import com.norrorix.atom.repository.domain.inventory.usecase.updateLocation
import com.norrorix.atom.repository.domain.inventory.usecase.updateMedia
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.Schema

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class AssetInfoFragmentPresenter(val assetUseCases: InventoryUseCases?,
                                 private val schemaManager: SchemaPresenter,
                                 val detailPresenter: AssetDetailActivityPresenter)
    : AssetInfoFragmentPresenterContract.Presenter {
    var view: AssetInfoFragmentPresenterContract.View? = null
    /**
     * Emits only on detail load and replays the latest image list to each new subscriber.
     */
    private val photoListPublisher = BehaviorSubject.create<List<AtomMedia>>()
    /**
     * This is the same list instance last emitted. It stays null until the first detail load, so
     * media events that arrive earlier change nothing.
     */
    var photoList: MutableList<AtomMedia>? = null
    /**
     * Holds the subscribe listeners plus the location and media-rename requests. clear() in
     * unsubscribe disposes them and leaves the container usable for another subscribe.
     */
    internal val disposable = CompositeDisposable()

    override fun subscribe(view: AssetInfoFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            detailPresenter.addOnInventoryDetailLoadListener {
                // Only images are kept. For example, a response with two images and one document
                // gives a two-element list.
                val list = it.medias.filter { it.type == MediaType.Image }.toMutableList()
                photoListPublisher.onNext(list)
                photoList = list
                this.view?.onInventoryDetailLoaded(it)
            },
            InventoryManager.shared.addOnMediaChangeListener {
                // Events count only when the media is an image and belongs to the asset currently
                // loaded.
                if (it.media.isBelongTo(detailPresenter.response?.asset) && it.media.type == MediaType.Image) {
                    when (it.action) {
                        Action.Rename -> {
                            // Matching uses isSame rather than equality. The result is -1 when
                            // nothing matches or photoList is null, and then the view is not told.
                            val index = photoList?.indexOfFirst { media -> media.isSame(it.media) } ?: -1
                            if (index >= 0) {
                                photoList?.get(index)?.name = it.media.name
                                this.view?.onMediaRenamed(index)
                            }
                        }
                        Action.Delete -> {
                            val index = photoList?.indexOfFirst { media -> media.isSame(it.media) } ?: -1
                            if (index >= 0) {
                                photoList?.removeAt(index)
                                this.view?.onMediaDeleted(index)
                            }
                        }
                        Action.Add -> {
                            // The is AtomMedia check smart-casts the event's media so it can be
                            // added to the AtomMedia list.
                            if (it.media.type == MediaType.Image && it.media is AtomMedia) {
                                // New images go to the front, so the view is always told index 0.
                                photoList?.add(0, it.media)
                                this.view?.onMediaAdded(0)
                            }
                        }
                        else -> {

                        }
                    }
                }
            },
            InventoryManager.shared.addOnAssetChangeListener {
                // The item is cast to InventoryAsset without a check. It must match both the
                // loaded local id and the server id, and a missing id becomes an empty string.
                if ((it.item as InventoryAsset).isEqual(detailPresenter.localId, detailPresenter.id.orEmpty())) {
                    when (it.action) {
                        Action.Edit -> {
                            this.view?.onUpdated()
                        }
                        Action.UpdateLocation -> {
                            // UpdateLocation events are assumed to carry a non-null location.
                            this.view?.onLocationUpdated((it.item as InventoryAsset).location!!, (it.item as InventoryAsset).address)
                        }
                        Action.UpdateBudget -> {
                            this.view?.onBudgetUpdated()
                        }
                        Action.UpdateMainPhoto -> {
                            this.view?.onMainPhotoChanged(
                                (it.item as InventoryAsset).mainPhotoLocalId,
                                (it.item as InventoryAsset).mainPhotoFileId
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        // Requests that were never added to disposable, such as budget, attribute or delete, can
        // still call back after this point, but they find no view.
        disposable.clear()
        view = null
    }

    /**
     * The listener runs on every detail load whose schema is known to schemaManager and is skipped
     * when the lookup returns null. The budget is asserted non-null.
     */
    override fun addOnBudgetLoadListener(listener: (schema: Schema, inventoryBudget: AssetBudget) -> Unit): Disposable =
        detailPresenter.addOnInventoryDetailLoadListener {
            schemaManager[it.asset.schemaId]?.run {
                listener(this, it.asset.budget!!)
            }
        }

    override fun onAssetBudgetUpdated(cost: Double, unit: String) {
        detailPresenter.response?.let { it1 ->
            view?.onProgress()
            // The new rate and unit are set on a copy of the loaded budget. The callback reports
            // only errors, so success reaches the view only through an UpdateBudget asset event.
            val budget = it1.asset.budget!!.copy()
            budget.rate = cost
            budget.unit = unit
            InventoryManager.shared.updateBudget(it1.asset, budget) { error ->
                error?.run {
                    view?.onNetworkError(this)
                }
            }
        }
    }

    /**
     * canAdd, canFavorite and canSetMain all come from MediaUpdate, and removable comes from
     * MediaRemove. Each is false when no response is loaded, and each emission passes a fresh copy
     * of the list.
     */
    override fun addOnPhotoLoadListener(listener: (asset: Any?, canAdd: Boolean, removable: Boolean, canFavorite: Boolean, canSetMain: Boolean, photoList: List<AtomMediaBase>) -> Unit): Disposable =
        photoListPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(detailPresenter.response?.asset, detailPresenter.response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaUpdate)
                    ?: false, detailPresenter.response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaRemove)
                    ?: false, detailPresenter.response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaUpdate)
                    ?: false, detailPresenter.response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaUpdate)
                    ?: false, it.toMutableList<AtomMediaBase>())
        }

    override fun updateLocation(location: AtomLocation) {
        // When no response or use cases are available, nothing happens, and no progress is shown
        // either.
        if (detailPresenter.response != null && assetUseCases != null) {
            view?.onProgress()
            disposable.add(InventoryManager.shared.updateLocation(assetUseCases, detailPresenter.response!!.asset, location) {
                it?.run {
                    view?.onNetworkError(this)
                }
            })
        }
    }

    override fun acceptChanged(attributeId: String, attribute: AssetAttribute) {
        detailPresenter.response?.asset?.let { asset ->
            view?.onProgress()
            // Attribute changes go against the first ancestor's id when the asset has ancestors,
            // and otherwise against its own id.
            InventoryManager.shared.acceptAssetAttributeChanged(asset.ancestors?.firstOrNull()?.id ?: asset.id
                    , detailPresenter.id ?: "", attributeId, attribute) {
                it?.run {
                    view?.onNetworkError(this)
                }
            }
        }
    }

    override fun rejectChanged(attributeId: String, attribute: AssetAttribute) {
        detailPresenter.response?.asset?.let { asset ->
            view?.onProgress()
            // Uses the same id choice as acceptChanged, so accept and reject always target the
            // same asset.
            InventoryManager.shared.rejectAssetAttributeChanged(asset.ancestors?.firstOrNull()?.id ?: asset.id
                    , detailPresenter.id ?: "", attributeId, attribute) {
                it?.run {
                    view?.onNetworkError(this)
                }
            }
        }
    }

    /**
     * No progress is shown. Failures go only to errorCallback, and the renamed name reaches the
     * view through the Rename media event.
     */
    override fun updateMedia(media: AtomMediaBase, newName: String, desc: String?,
                             errorCallback: ((ResponseException) -> Unit)?) {
        detailPresenter.response?.asset?.let { asset ->
            if (assetUseCases != null) {
                asset?.run {
                    disposable.add(InventoryManager.shared.updateMedia(assetUseCases, asset, media, newName, desc) { _, e ->
                        e?.run { errorCallback?.invoke(this) }
                    })
                }
            }
        }
    }

    /**
     * This mirrors updateMedia but is not tracked in disposable. The removal reaches the view only
     * through a Delete media event handled in subscribe.
     */
    override fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?) {
        detailPresenter.response?.asset?.let { asset ->
            if (assetUseCases != null) {
                asset?.run {
                    InventoryManager.shared.deleteMedia(assetUseCases, this, media) { _, e ->
                        e?.run { errorCallback?.invoke(this) }
                    }
                }
            }
        }
    }
}
