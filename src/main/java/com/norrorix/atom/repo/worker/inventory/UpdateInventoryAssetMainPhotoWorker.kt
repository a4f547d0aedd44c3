/*
 * Pushes the cover photo chosen locally for an inventory asset to the server as background work.
 * enqueue packs the asset and media identifiers into the work input and hands them to
 * UploadManager under a key built from the asset's local id. doWork later reads those ids back,
 * reloads both records from local storage and calls the online main-photo update. The job retries
 * until both the asset and the media have server ids. If either record has been deleted locally,
 * it ends as a success without making the call.
 */
package com.norrorix.atom.repo.worker.inventory

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByError
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import timber.log.Timber

class UpdateInventoryAssetMainPhotoWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "UpdateInventoryAssetMainPhotoWorker"
        const val paramAssetLocalId = "assetLocalId"
        const val paramMediaLocalId = "mediaLocalId"

        /**
         * The key depends only on the asset, so every cover-photo job for asset 42 gets the id
         * "UpdateInventoryAssetMainPhotoWorker > 42", whichever media it carries.
         */
        private fun uniqueId(assetLocalId: Long): String {
            return "$uniqueIdPrefix > $assetLocalId"
        }

        fun enqueue(asset: InventoryAsset, media: AtomMediaBase): UUID {
            val subjectType = UploadSubjectType.Inventory
            val subjectId = asset.localId
            val itemType = UploadItemType.Photo
            val subjectName = asset.name
            val workDescription = "Update cover photo"
            val data = workDataOf(
                paramAssetLocalId to asset.localId,
                paramMediaLocalId to media.localId,
                "media:id" to media.id,
                "media:fileId" to media.fileId,
                "media:localPath" to media.localPath,
                "inventory:schemaId" to asset.schemaId
            )
            val workLocalId = asset.localId
            val uniqueId = uniqueId(workLocalId)
            return UploadManager.shared.buildAndEnqueue(
                UpdateInventoryAssetMainPhotoWorker::class.java,
                subjectType,
                subjectId,
                itemType,
                subjectName,
                workDescription,
                data,
                uniqueId,
            )
        }
    }

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0L)
        val mediaLocalId = inputData.getLong(paramMediaLocalId, 0L)

        // check login user
        val loginUserId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        val repo = this.getRepository() ?: return Result.retry()

        // make sure the asset is not deleted
        val localAsset =
            repo.inventoryRepo.getInventoryAssetDetailOfflineObservable(assetLocalId).blockingGet()
        if (localAsset == null) {
            // asset has been deleted.
            return Result.success()
        } else if (localAsset.id.isEmpty()) {
            // can not update if the online version of this asset hasn't created already
            return Result.retry()
        }
        // Deleted media ends the job as a success, so it is not retried. Media whose server id is
        // still empty keeps the job retrying.
        val atomMedia = repo.inventoryMediaRepo.getMediaDetail(mediaLocalId, "").blockingGet()
        if (atomMedia == null) {
            // deleted
            return Result.success()
        } else if (atomMedia.id.isEmpty()) {
            return Result.retry()
        }

        // When the asset has no local main photo, an empty id is sent instead. Otherwise the
        // media's fileId, not its id, is what the server receives.
        val mediaId =
            if (localAsset.mainPhotoLocalId == null) {
                ""
            } else {
                atomMedia.fileId
            }
        // blockingFirst waits on this worker thread for the first emission. Any thrown error is
        // logged and turned into a WorkManager result by resultByError.
        try {
            repo.inventoryRepo
                .updateMainPhotoOnline(localAsset.id, mediaId)
                .blockingFirst()
        } catch (e: Exception) {
            Timber.e(e)
            return resultByError(e)
        }

        return Result.success()
    }
}
