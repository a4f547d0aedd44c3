/*
 * Extension functions on InventoryManager that add, rename and delete inventory media by handing
 * the work to InventoryUseCases and then reacting to its result callback. On success, each one
 * queues a background worker if the use case reports needsUpload as true, pushes a
 * MediaUpdateResult with the matching Action onto the manager's mediaPublisher, and then calls the
 * caller's callback with the media. On error, only the callback runs, with null media and the
 * exception. The Disposable that is returned comes straight from the use case call.
 */
package com.norrorix.atom.repository.domain.inventory.usecase

import android.net.Uri
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repo.worker.media.MediaAddWorker
import com.norrorix.atom.repo.worker.media.MediaDeleteWorker
import com.norrorix.atom.repo.worker.media.MediaUpdateWorker
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.disposables.Disposable
import java.util.Date

fun InventoryManager.addMedia(inventoryUseCases: InventoryUseCases, asset: InventoryAsset, folder: Folder?,
                              mediaType: MediaType, mimeType: String, uri: Uri,
                              name: String, desc: String?, capturedDate: Date?, user: AtomUser,
                              callback: (media: AtomMedia?, error: ResponseException?) -> Unit): Disposable {
    // Only the folder id goes to the use case, while the full Folder is kept for the published
    // result; mimeType is not sent here and is used only by the upload worker.
    return inventoryUseCases.addMedia(asset, folder?.id, mediaType, uri, name, desc, capturedDate, user) { needsUpload, e, media ->
        if (e == null) {
            // needsUpload is nullable, so null is handled like false and no worker is queued.
            if (needsUpload == true) {
                MediaAddWorker.enqueueInventoryMedia(mimeType, media!!, asset.localId, asset.name)
            }
            // Publishing comes before the callback, so subscribers see the add first; media!!
            // relies on the use case always giving media when e is null.
            mediaPublisher.onNext(InventoryManager.MediaUpdateResult(Action.Add, media!!, folder))
            callback(media, null)
        } else {
            callback(null, e)
        }
    }
}

fun InventoryManager.updateMedia(inventoryUseCases: InventoryUseCases, inventoryAsset: InventoryAsset, media: AtomMediaBase,
                                 name: String, desc: String?,
                                 callback: (media: AtomMediaBase?, error: ResponseException?) -> Unit)
        : Disposable {
    // The use case's third callback argument is ignored, and the caller's own media object is what
    // gets returned.
    return inventoryUseCases.updateMedia(inventoryAsset.localId, media, name, desc) { needsUpload, e, _ ->
        if (e == null) {
            // The media object is changed in place before the worker is queued, so the worker and
            // subscribers see the new name and description.
            media.name = name
            media.description = desc
            if (needsUpload == true) {
                MediaUpdateWorker.enqueueInventory(inventoryAsset, media)
            }
            // For Rename, the new name goes in the result's third slot; add puts the folder there
            // and delete puts null.
            mediaPublisher.onNext(InventoryManager.MediaUpdateResult(Action.Rename, media, name))
            callback(media, null)
        } else {
            callback(null, e)
        }
    }
}

fun InventoryManager.deleteMedia(inventoryUseCases: InventoryUseCases, inventoryAsset: InventoryAsset, media: AtomMediaBase,
                                 callback: (media: AtomMediaBase?, error: ResponseException?) -> Unit)
        : Disposable {
    // This callback has no media argument, so the media that was passed in is both published and
    // returned.
    return inventoryUseCases.deleteMedia(inventoryAsset.localId, media) { needsUpload, e ->
        if (e == null) {
            if (needsUpload == true) {
                MediaDeleteWorker.enqueueInventoryMedia(media, inventoryAsset.localId, inventoryAsset.name)
            }
            mediaPublisher.onNext(InventoryManager.MediaUpdateResult(Action.Delete, media, null))
            callback(media, null)
        } else {
            callback(null, e)
        }
    }
}
