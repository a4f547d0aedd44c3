/*
 * Shows one inventory asset's details. load fetches the asset through the repository and stores
 * the result in response; the response setter passes it to the attached view and to a subject that
 * replays it to listeners. subscribe attaches the view and registers listeners on the shared
 * work-order and inventory managers. Each listener either patches the cached response in place,
 * emits on the update or sub-item subjects, or reloads with load(true). unsubscribe detaches the
 * view and clears the composite, which holds those listeners and any pending load requests.
 */
package com.norrorix.atom.features.inventory.asset.detail

import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repo.worker.inventory.CreateInventoryAssetWorker
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Calendar
import java.util.TimeZone

import timber.log.Timber

class AssetDetailActivityPresenter(
    var lifecycleOwner: LifecycleOwner,
    val repository: Repository?,
    var id: String?,
    val localId: Long
) : AssetDetailActivityPresenterContract.Presenter {

    private var view: AssetDetailActivityPresenterContract.View? = null

    private val disposable = CompositeDisposable()

    /**
     * Replays the latest response, so a listener added after a load still receives the current
     * data at once.
     */
    private val publisher: BehaviorSubject<AssetDetailResponse> = BehaviorSubject.create()

    /**
     * Emits Rename or Edit when the shown asset itself was patched in place; unlike publisher, it
     * does not replay past events to late subscribers.
     */
    private val updatePublisher = PublishSubject.create<Action>()

    /**
     * Emits a sub-element after its name was patched, always tagged Action.Rename, even when the
     * source event was Edit.
     */
    private val subItemChangePublisher = PublishSubject.create<ItemChange<InventoryAssetElement>>()

    override fun subscribe(view: AssetDetailActivityPresenterContract.View) {
        this.view = view
        // With no server id the asset exists only locally, so the upload worker for localId is
        // watched to pick up the id once creation succeeds.
        if (id.isNullOrEmpty()) {
            observeUploadWorker(localId)
        }
        disposable.addAll(
            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                // Only creating or deleting a work order triggers a reload; other work-order
                // updates are ignored.
                if (
                    it.action == WorkOrderUpdateAction.DeleteWorkOrder
                    || it.action == WorkOrderUpdateAction.CreateNew
                    ) {
                    load(true)
                }
            }
            ,
            InventoryManager.shared.addOnMediaChangeListener {
                // Media events patch the cached list instead of reloading; nothing happens until a
                // response has loaded, or when it has no media list.
                response?.let { response ->

                    response.medias?.let { medias ->
                        val index = medias.indexOfFirst { media ->
                            media.isSame(it.media)
                        }

                        when (it.action) {
                            Action.Add -> {
                                if (it.media.isBelongTo(response.asset)) {
                                    // New media goes to the front of the list, and only when it
                                    // belongs to the shown asset.
                                    medias.add(0, it.media as AtomMedia)
                                }

                            }
                            Action.Rename -> {
                                if (index >= 0) {
                                    medias[index]?.name = it.media.name
                                }
                            }
                            Action.Delete -> {
                                if (index >= 0) {
                                    medias.removeAt(index)
                                }
                            }
                            else -> {

                            }
                        }
                        // Stamped with the current UTC time for every media event, including
                        // actions that changed nothing; response is patched in place, so its
                        // setter does not run and the view is not re-notified.
                        response.asset?.localUpdatedDate =
                            Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

                    }

                }
            },
            InventoryManager.shared.addOnAssetChangeListener {
                when (it.action) {
                    Action.UpdateBudget -> {
                        // The budget is copied onto the cached asset without notifying the view or
                        // any listener.
                        response?.asset?.budget = it.item.budget
                    }
                    Action.Delete -> {

                        // Deleting the shown asset closes it through the view; deleting any other
                        // asset triggers a reload.
                        if (it.item.isEqual(response?.asset)) {
                            this@AssetDetailActivityPresenter.view?.onAssetDeleted()
                        } else {
                            load(true)
                        }
                    }
                    Action.Rename -> {

                        //判断update的是否是当前Asset,是的话自己更新自己。
                        if (it.item.isEqual(response?.asset)) {
                            // Name and date are patched in place and announced on updatePublisher;
                            // the return skips the sub-element search below.
                            response?.asset?.name = it.item.name
                            response?.asset?.localUpdatedDate = it.item.updatedDate
                            updatePublisher.onNext(it.action)
                            return@addOnAssetChangeListener
                        }

                        //判断rename的是不是subItem,然后通知相应的view更新。
                        response?.asset?.elementGroups
                            ?.forEach { elementGroup ->
                                elementGroup.elements?.forEach { element ->
                                    if (it.item.isEqual(
                                            element.assetLocalIdOfThis,
                                            element.id
                                        )
                                    ) {
                                        // Only the first matching element across all groups is
                                        // renamed and emitted, because the return ends the search;
                                        // with no match, the event is dropped.
                                        element.name = it.item.name
                                        subItemChangePublisher.onNext(
                                            ItemChange(
                                                Action.Rename,
                                                element
                                            )
                                        )
                                        return@addOnAssetChangeListener
                                    }
                                }
                            }
                    }
                    Action.Edit -> {
                        //判断edit的是否是当前Asset,是的话自己更新自己。
                        if (it.item.isEqual(response?.asset)) {
                            response?.asset?.name = it.item.name
                            response?.asset?.localUpdatedDate = it.item.updatedDate
                            updatePublisher.onNext(it.action)
                            return@addOnAssetChangeListener
                        }

                        //判断update的是不是subItem,然后通知相应的view更新。
                        response?.asset?.elementGroups
                            ?.forEach { elementGroup ->
                                elementGroup.elements?.forEach { element ->
                                    if (it.item.isEqual(
                                            element.assetLocalIdOfThis,
                                            element.id
                                        )
                                    ) {
                                        // An edited sub-element only has its name copied, and it
                                        // is announced as Rename.
                                        element.name = it.item.name
                                        subItemChangePublisher.onNext(
                                            ItemChange(
                                                Action.Rename,
                                                element
                                            )
                                        )
                                        return@addOnAssetChangeListener
                                    }
                                }
                            }
                    }
                    // Structural and approval changes reload only when they concern the shown
                    // asset itself.
                    Action.SubItemReplaced, Action.SubItemMoved, Action.AddAssetElement, Action.RemoveAssetElement, Action.ApproveAllChanges,
                    Action.ApproveChange, Action.RejectChange -> {
                        if (response?.asset?.isEqual(it.item) == true) load(true)
                    }
                    else -> {

                    }
                }
            },
            InventoryManager.shared.addOnAttributeUpdate {

                // A request reloads when it targets the shown asset or one of its sub-elements,
                // matched by local id and server id with 0L as the middle argument; any
                // AttributeChange reloads unconditionally.
                if (it is UpdateAttributesRequest) {
                    if (response?.asset?.isEqual(it.assetLocalId, it.assetId) == true) {
                        load(true)
                    } else if (response?.subElementExists(it.assetLocalId, 0L, it.assetId) == true) {
                        load(true)
                    }
                } else if (it is InventoryManager.AttributeChange) {
                    load(true)
                }


            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    /**
     * The listener runs on the main thread; the returned Disposable is not added to the composite,
     * so the caller must dispose it.
     */
    override fun addOnInventoryDetailLoadListener(listener: (AssetDetailResponse) -> Unit): Disposable {
        return publisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener.invoke(it)
            }
    }

    fun addOnInventoryAssetUpdateListener(listener: (Action) -> Unit): Disposable {
        return updatePublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    fun addOnSubItemUpdateListener(listener: (ItemChange<InventoryAssetElement>) -> Unit): Disposable {
        return subItemChangePublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    /**
     * Assigning null stores it but reaches neither the view nor the publisher.
     */
    var response: AssetDetailResponse? = null
        set(value) {
            field = value
            value?.let {
                view?.onDataLoaded(it)
                publisher.onNext(it)

            }
        }

    override fun load(isRefresh: Boolean) {
        // Returns silently without a repository.
        if (repository == null) return
        // The progress indicator is shown for the first load only, not for refreshes.
        if (!isRefresh) view?.onProgress()
        // The name is captured before the request so the callback can compare it with the reloaded
        // one.
        val name = response?.asset?.name
        disposable.add(
            repository.inventoryUseCases.getInventoryAssetDetail(id, localId, isRefresh) { exception, response ->
                if (exception == null) {
                    // Assumes a non-null response whenever there is no exception.
                    this.response = response!!
                    broadcastRenameIfNeeded(name, response.asset)
                } else {
                    view?.onNetworkError(exception)
                }
            }
        )
    }

    private fun broadcastRenameIfNeeded(previousName: String?, asset: InventoryAsset) {
        // No broadcast on the first load, since previousName is null. Example: cached "Pump A"
        // reloaded as "Pump B" broadcasts a Rename.
        if (previousName != null && previousName != asset.name) {
            InventoryManager.shared.assetPublisher.onNext(
                ItemChange(
                    Action.Rename,
                    asset
                )
            )
        }
    }

    private fun observeUploadWorker(localId: Long) {
        // The LiveData observer is bound to lifecycleOwner, so it stops with that lifecycle, not
        // with unsubscribe.
        WorkManager.getInstance(AtomApplication.context())
            .getWorkInfosForUniqueWorkLiveData(CreateInventoryAssetWorker.uniqueId(localId))
            .observe(lifecycleOwner, androidx.lifecycle.Observer { workInfo ->
                if (workInfo != null) {
                    for (info in workInfo) {
                        if (info.state == WorkInfo.State.SUCCEEDED) {
                            // Both outputs are expected on success; a missing key throws.
                            val assetId = info.outputData.getString("assetId")!!
                            val assetName = info.outputData.getString("assetName")!!

                            Timber.d("new asset id: $assetId")
                            response?.asset?.id = assetId
                            response?.asset?.name = assetName
                            // Later load calls then use the server id; the patched response is not
                            // republished to the view.
                            id = assetId
                        }
                    }
                }
            })
    }
}
