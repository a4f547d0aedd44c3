/*
 * Extension functions on InventoryManager that apply asset edits (rename, budget, delete, create,
 * location, sub-elements, change approval, main photo) and then mirror each result into local
 * DAOs, the model objects passed in and the assetPublisher stream. Most of them hand the remote or
 * local work to InventoryUseCases. On success they update the given model, queue a background
 * worker when the use case reports it worked offline, and emit an ItemChange. The others call
 * NetworkApiProvider's API directly with RxJava, subscribing on the io scheduler and observing on
 * the main thread. Two local helpers chain Completables, so each DAO update starts only after the
 * one before it has completed.
 */
package com.norrorix.atom.repository.domain.inventory.usecase

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.mapResponse
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repo.worker.inventory.AddInventoryAssetElementsWorker
import com.norrorix.atom.repo.worker.inventory.CreateInventoryAssetWorker
import com.norrorix.atom.repo.worker.inventory.DeleteInventoryAssetElementWorker
import com.norrorix.atom.repo.worker.inventory.DeleteInventoryAssetWorker
import com.norrorix.atom.repo.worker.inventory.RenameInventoryAssetElementWorker
import com.norrorix.atom.repo.worker.inventory.UpdateInventoryAssetLocationWorker
import com.norrorix.atom.repo.worker.inventory.UpdateInventoryAssetMainPhotoWorker
import com.norrorix.atom.repo.worker.inventory.UpdateInventoryAssetWorker
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.ApproveAllAssetChangesRequest
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetBudgetPatchRequest
import com.norrorix.atom.repository.domain.workorder.models.LocationUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.TimeZone

import timber.log.Timber

/**
 * Runs the local rename chain without waiting for it and keeps no Disposable. Success is ignored
 * and a failure is only logged, so callers get no signal about the local copies.
 */
fun InventoryManager.renameAllLocalAssetName(id: String, newName: String) {
    renameLocalAssetObservable(id, newName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }) { error ->
                Timber.e(error)
            }
}

/**
 * Renames the inventory tree copy, then the work-order copies, then the material copies, joined by
 * andThen. Each step starts after the previous Completable completes, and an error stops the steps
 * after it.
 */
fun InventoryManager.renameLocalAssetObservable(id: String, newName: String) =
    workAssetDao.renameInventoryTreeAsset(id, newName)
        .andThen(dao.renameWorkOrderAsset(id, 0, newName))
        .andThen(dao.renameMaterialAsset(id, newName))

/**
 * The server rename runs first, and the local chain runs only when it and mapResponse succeed. The
 * server result is passed on unchanged as the Single's value, and renameAsset later destructures
 * it as a pair.
 */
fun InventoryManager.renameAssetObservable(id: String, newName: String, userId: String) = NetworkApiProvider.instance.api
    .renameAsset(id, RenameRequest(name = newName, updatedBy = userId))
    .map { response -> response.mapResponse() }
    .flatMapSingle { result ->
        renameLocalAssetObservable(id, newName).toSingle {
            // toSingle emits this server result only after the local rename chain completes.
            result
        }
    }

/**
 * Same pattern as renameAllLocalAssetName: subscribes to the material update chain and only logs
 * errors.
 */
fun InventoryManager.updateLocalWorkMaterialAsset(asset: InventoryAsset) {
    updateLocalWorkMaterialAssetObservable(asset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({

        }) { e ->
            Timber.e(e)
        }
}

/**
 * Writes name, unit and rate to the tree copy and to active work orders, but only the name to
 * closed work orders, then recalculates work-task cost. fromAction defers the recalculation until
 * the updates before it have completed. A null name becomes "" in the first two steps, and a null
 * unit becomes "" only for active work orders.
 */
fun InventoryManager.updateLocalWorkMaterialAssetObservable(asset: InventoryAsset) =
    workAssetDao.updateInventoryTreeAsset(asset.id, asset.name.orEmpty(), asset.budget?.unit, asset.budget?.rate) // Tree
        .andThen(dao.updateMaterialAssetInActiveWorkOrders(asset.id, asset.name.orEmpty(), asset.budget?.unit.orEmpty(), asset.budget?.rate)) // Active WO
        .andThen(dao.updateMaterialAssetInClosedWorkOrders(asset.id, asset.name)) // Closed WO
        .andThen(Completable.fromAction { dao.recalculateWorkTaskCost(asset.id) })

fun InventoryManager.renameAsset(asset: InventoryAssetSearchResponseItem, newName: String, callback: (ResponseException?, InventoryAsset?) -> Unit) {
    // With no signed-in user the function returns at once and callback is never invoked.
    val userId = SessionManager.shared.currentSession.user?.id ?: return

    renameAssetObservable(asset.id, newName, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (_, updatedAsset) ->
            asset.name = newName
            // asset.name has already been set on the search item, but the emitted and returned
            // asset is the server's updated copy taken from the result pair.
            assetPublisher.onNext(ItemChange(Action.Rename, updatedAsset))
            callback(null, updatedAsset)
        }) { error ->
            callback(ResponseException(error), null)
        }
}

/**
 * Renames a sub-element through the use case and returns its Disposable. A null return means
 * nothing was started because no user is signed in.
 */
fun InventoryManager.renameAssetElement(assetUseCases: InventoryUseCases, parentAsset: InventoryAsset, element: InventoryAssetElement, newName: String, callback: (ResponseException?) -> Unit): Disposable? {
    // The user id only gates the call and is not passed to renameSubElement.
    SessionManager.shared.currentSession.user?.id ?: return null

    return assetUseCases.renameSubElement(parentAsset.localId, element, newName, callback = { responseException, isOffline, updatedAsset ->
        when (responseException) {
            null -> {
                element.name = newName
                // Calendar.time is an absolute instant, so the UTC zone does not change the stored
                // Date.
                parentAsset.localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                if (isOffline == true) {
                    // The queued rename reads element.name, which was set to newName just above.
                    RenameInventoryAssetElementWorker.enqueue(parentAsset, element.localId, element.name)
                }
                // updatedAsset must be non-null whenever responseException is null; the !! throws
                // otherwise.
                assetPublisher.onNext(ItemChange(Action.Rename, updatedAsset!!))
                // Local copies are renamed by element.id (the server id), not by localId.
                renameAllLocalAssetName(element.id, newName)
                callback(null)
            }
            else -> callback(responseException)
        }
    })
}

/**
 * The use-case callback here takes (isOffline, exception, asset), a different order from
 * renameSubElement's (exception, isOffline, asset). updatedAsset is not used: the passed asset is
 * updated and emitted instead.
 */
fun InventoryManager.updateAsset(inventoryUseCases: InventoryUseCases, asset: InventoryAsset, name: String?, budget: AssetBudget?, listener: (ResponseException?, Boolean) -> Unit): Disposable {
    return inventoryUseCases.updateInventoryAsset(asset, name, budget, callback = { isOffline, responseException, updatedAsset ->
        when (responseException) {
            null -> {
                // A null name or budget means that field is left unchanged; it is neither written
                // to the model nor sent to local stores.
                if (name != null) {
                    asset.name = name
                    renameAllLocalAssetName(asset.id, name)
                }
                if (budget != null) {
                    asset.budget = budget
                    // Only material assets run the work-order and material update chain; for other
                    // assets the new budget stays on the model.
                    if (asset.isMaterial) {
                        updateLocalWorkMaterialAsset(asset)
                    }
                }
                asset.localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                if (isOffline == true) {
                    // The worker receives asset.name, which is the new name when one was given and
                    // otherwise the old one.
                    UpdateInventoryAssetWorker.enqueue(asset.localId, asset.name, asset.schemaId)
                }
                assetPublisher.onNext(ItemChange(Action.Edit, asset))
                // The Boolean is true on success and false on error, matching whether the
                // exception is null.
                listener(null, true)
            }
            else -> listener(responseException, false)
        }
    })
}

fun InventoryManager.updateBudget(asset: InventoryAsset, budget: AssetBudget, errorCallback: (ResponseException?) -> Unit) {
    // Returns without calling errorCallback when no user is signed in.
    val userId = SessionManager.shared.currentSession.user?.id ?: return

    NetworkApiProvider.instance.api
        .updateAssetBudget(asset.id, AssetBudgetPatchRequest(
            budget = budget,
            updatedBy = userId
        ))
        .flatMapCompletable { response ->
            if (response.isSuccessful) {
                // The local chain is fed the asset the server returned, not the caller's object.
                // So local stores take the server's name, unit and rate.
                updateLocalWorkMaterialAssetObservable(response.body()!!)
            } else {
                // A non-2xx response becomes an error carrying the HTTP code and message, which
                // reaches errorCallback wrapped in ResponseException.
                Completable.error(AtomNetworkErrorException(response.code(), response.message()))
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The model changes only after both the server patch and the local chain succeed.
            // Success is reported through assetPublisher only, since errorCallback is used just
            // for failures.
            asset.budget = budget
            assetPublisher.onNext(ItemChange(Action.UpdateBudget, asset))
        }) { error ->
            errorCallback(ResponseException(error))
        }
}

/**
 * Deletes through the use case. The use-case callback adds an agency id that is needed for offline
 * queueing.
 */
fun InventoryManager.deleteAsset(assetUseCases: InventoryUseCases, asset: InventoryAsset, userId: String, callback: (ResponseException?) -> Unit): Disposable {
    return assetUseCases.deleteInventoryAsset(asset.localId, asset.id, userId, callback = { isOffline: Boolean?,
                                                                                            responseException: ResponseException?,
                                                                                            agencyId: String? ->
        when (responseException) {
            null -> {
                if (isOffline == true) {
                    // An offline deletion is queued only when agencyId is non-null and non-empty;
                    // otherwise nothing is queued, but the Delete is still emitted.
                    when (agencyId != null && agencyId.isNotEmpty()) {
                        true -> DeleteInventoryAssetWorker.enqueue(asset.localId, agencyId, asset.name, asset.schemaId)
                        false -> Unit
                    }
                }
                // Emitted whether the delete ran online or offline.
                assetPublisher.onNext(ItemChange(Action.Delete, asset))
            }
            else -> callback(responseException)
        }
    })
}

fun InventoryManager.deleteDownloadedAsset(assetUseCases: InventoryUseCases, asset: InventoryAsset, userId: String, callback: (Throwable?) -> Unit): Disposable {
    return assetUseCases.deleteDownloadedInventoryAsset(asset.localId, userId, callback = { responseException ->
        if (responseException == null) {
            // callback runs before the Delete emission, so the caller sees success first.
            callback(null)
            assetPublisher.onNext(ItemChange(Action.Delete, asset))
        } else {
            callback(responseException)
        }
    })
}

fun InventoryManager.deleteAssetElement(inventoryUseCases: InventoryUseCases, asset: InventoryAsset, element: InventoryAssetElement, userId: String, callback: (ResponseException?) -> Unit): Disposable {
    return inventoryUseCases.deleteSubElement(asset.localId, element, userId, callback = { responseException, isOffline, deletedElement ->
        when (responseException) {
            null -> {
                // The caller is told of success before the timestamp, emission and offline
                // queueing that follow.
                callback(null)
                asset.localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                assetPublisher.onNext(ItemChange(Action.RemoveAssetElement, asset))
                if (isOffline == true) {
                    val removedElement = deletedElement!!
                    // Only an element whose id is non-empty gets a delete worker; an empty id
                    // queues nothing.
                    when (removedElement.id.length > 0) {
                        true -> DeleteInventoryAssetElementWorker.enqueue(asset, removedElement)
                        false -> Unit
                    }
                }
            }
            else -> {
                callback(responseException)
            }
        }
    })
}

fun InventoryManager.addAsset(repository: Repository, onlineOnly: Boolean, schema: Schema, folderPath: String?, request: AddAssetRequest, callback: (InventoryAsset?, Throwable?) -> Unit): Disposable {
    // onlineOnly is passed through unchanged to createInventoryAsset.
    return repository.inventoryUseCases.createInventoryAsset(onlineOnly, request, schema, folderPath, callback = { isOffline, responseException, asset ->
        when (responseException) {
            null -> {
                if (isOffline == true) {
                    // On success asset must be non-null; the worker takes the schema id from the
                    // schema argument, not from the asset.
                    CreateInventoryAssetWorker.enqueue(asset!!.localId, asset.name, schema.id)
                }
                assetPublisher.onNext(ItemChange(Action.Add, asset!!))
                callback(asset, null)
            }
            else -> {
                callback(null, responseException)
            }
        }
    })
}

/**
 * Updates the location through the use case; the third argument is passed as an empty string.
 */
fun InventoryManager.updateLocation(assetUseCases: InventoryUseCases, asset: InventoryAsset, location: AtomLocation, callback: (ResponseException?) -> Unit): Disposable {
    return assetUseCases.updateInventoryAssetLocation(asset, location, "", callback = { offline: Boolean?, responseException: ResponseException?, updatedAsset: InventoryAsset? ->
        when (responseException) {
            null -> {
                if (offline == true) {
                    // The worker is keyed by the caller's asset, while the emission at the end
                    // uses updatedAsset from the use case.
                    UpdateInventoryAssetLocationWorker.enqueue(asset.localId, asset.name, asset.schemaId)
                }
                asset.localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                assetPublisher.onNext(ItemChange(Action.UpdateLocation, updatedAsset!!))
            }
            else -> {
                callback(responseException)
            }
        }
    })
}

/**
 * This overload calls the API directly, with no local storage and no offline queueing.
 */
fun InventoryManager.updateLocation(assetId: String, request: LocationUpdateRequest, errorCallback: (ResponseException) -> Unit) {
    NetworkApiProvider.instance.api.updateAssetLocation(assetId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
            when {
                // Success requires a 2xx response with a body; a 2xx response with an empty body
                // goes to errorCallback.
                response.isSuccessful && response.body() != null -> {
                    assetPublisher.onNext(ItemChange(Action.UpdateLocation, response.body()!!))
                }
                else -> {
                    errorCallback(ResponseException(response))
                }
            }
        }) { error ->
            errorCallback(ResponseException(error))
        }
}

fun InventoryManager.addElement(schemaManager: SchemaPresenter, assetUseCases: InventoryUseCases, asset: InventoryAsset, list: List<Element>, callback: (ResponseException?) -> Unit): Disposable? {
    val userId = SessionManager.shared.currentSession.user?.id ?: return null

    // assetTreeElement is a list of (element, localId) pairs for the added sub-elements.
    return assetUseCases.addSubElements(schemaManager, asset, list, userId, callback = { responseException, isOffline, assetTreeElement ->
        when (responseException) {
            null -> {
                if (isOffline == true) {
                    // Each pair gets its own worker; a null or empty list queues nothing, but
                    // AddAssetElement is still emitted.
                    if (assetTreeElement != null && assetTreeElement.isNotEmpty()) {
                        assetTreeElement.forEach { pair ->
                            val (element, localId) = pair
                            AddInventoryAssetElementsWorker.enqueue(asset, localId, element)
                        }
                    }
                }
                assetPublisher.onNext(ItemChange(Action.AddAssetElement, asset))
                callback(null)
            }
            else -> callback(responseException)
        }
    })
}

fun InventoryManager.approveAllAssetChanges(assetUseCases: InventoryUseCases, asset: InventoryAsset, errorCallback: (ResponseException) -> Unit) {
    // With a null includeChangesBefore nothing is sent and no callback runs. The date is otherwise
    // passed unchanged to the use case.
    asset.includeChangesBefore?.let { date ->
        assetUseCases.approveAllAssetChanges(asset, date, callback = { responseException ->
            when (responseException) {
                null -> {
                    assetPublisher.onNext(ItemChange(Action.ApproveAllChanges, asset))
                }
                else -> {
                    errorCallback(responseException)
                }
            }
        })
    }
}

fun InventoryManager.approveAssetElementChange(asset: InventoryAsset, element: InventoryAssetElement, errorCallback: (ResponseException) -> Unit) {
    element.includeChangesBefore?.let { date ->
        val parentId = asset.ancestors?.firstOrNull()?.id ?: asset.id
        NetworkApiProvider.instance.api.approveAssetElementChange(element.id, ApproveAllAssetChangesRequest(
                rootAssetId = parentId,
                includeChangesBefore = date
        ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    // Any 2xx status counts as success; the body is not read.
                    response.isSuccessful -> {
                        assetPublisher.onNext(ItemChange(Action.ApproveChange, asset))
                    }
                    else -> {
                        errorCallback(ResponseException(response))
                    }
                }
            }) { error ->
                errorCallback(ResponseException(error))
            }
    }
}

/**
 * Same flow as approveAssetElementChange, calling the reject endpoint and emitting RejectChange.
 */
fun InventoryManager.rejectAssetElementChange(asset: InventoryAsset, element: InventoryAssetElement, errorCallback: (ResponseException) -> Unit) {
    element.includeChangesBefore?.let { date ->
        val parentId = asset.ancestors?.firstOrNull()?.id ?: asset.id
        NetworkApiProvider.instance.api.rejectAssetElementChange(element.id, ApproveAllAssetChangesRequest(
            rootAssetId = parentId,
            includeChangesBefore = date
        ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response.isSuccessful -> {
                        assetPublisher.onNext(ItemChange(Action.RejectChange, asset))
                    }
                    else -> {
                        errorCallback(ResponseException(response))
                    }
                }
            }) { error ->
                errorCallback(ResponseException(error))
            }
    }
}

fun InventoryManager.updateAssetMainPhoto(assetUseCases: InventoryUseCases, asset: InventoryAsset, media: AtomMedia, isMarked: Boolean, listener: (ResponseException?, Boolean) -> Unit): Disposable? {
    // Only gates the call on a signed-in user; null is returned when there is none.
    SessionManager.shared.currentSession.user?.id ?: return null

    return assetUseCases.updateInventoryAssetMainPhoto(asset, media, isMarked, callback = { responseException, isOffline ->
        when (responseException) {
            null -> {
                // Marking copies both ids from media; unmarking sets the local id to null but the
                // file id to an empty string.
                asset.mainPhotoLocalId = when (isMarked) {
                    true -> media.localId
                    else -> null
                }
                asset.mainPhotoFileId = when (isMarked) {
                    true -> media.fileId
                    else -> ""
                }
                asset.localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                if (isOffline == true) {
                   // The worker receives the asset after its photo fields and timestamp have been
                   // updated.
                   UpdateInventoryAssetMainPhotoWorker.enqueue(asset, media)
                }
                assetPublisher.onNext(ItemChange(Action.UpdateMainPhoto, asset))
                // The listener gets (null, true) on success and (exception, false) on failure.
                listener(null, true)
            }
            else -> listener(responseException, false)
        }
    })
}
