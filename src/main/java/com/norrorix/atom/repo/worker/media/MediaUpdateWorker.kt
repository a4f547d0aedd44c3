/*
 * Queues and runs a server update of one media item's metadata for a work order or an inventory
 * asset. The companion stores the subject type ordinal, the media's local id and its file fields
 * in input data, then enqueues through UploadManager under a name built from subject type and
 * local id. doWork reads only the subject type and local id. It reloads the media row from the
 * matching local repository, so the request carries the row's current name, description and
 * capture date. It retries until the row has a server id, reports success if the row no longer
 * exists, and maps the online call's error code to a result.
 */
package com.norrorix.atom.repo.worker.media

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest

import java.util.UUID

/*
 * Handle job update Media
 */
class MediaUpdateWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "MediaUpdateWorker"
        private const val paramUploadSubjectType = "uploadSubjectType"
        /**
         * This key differs from MediaDeleteWorker's "mediaLocalId", so each worker's data must be
         * read with its own constant.
         */
        const val paramLocalId: String = "localId"

        fun enqueueWork(work: WorkOrder,
                        media: AtomMediaBase): UUID {
            return enqueue(UploadSubjectType.WorkOrder, work.localId, work.name, media)
        }

        fun enqueueInventory(asset: InventoryAsset,
                             media: AtomMediaBase): UUID {
            return enqueue(UploadSubjectType.Inventory, asset.localId, asset.name, media)
        }

        fun enqueue(uploadSubjectType: UploadSubjectType,
                    subjectId: Long,
                    subjectName: String,
                    media: AtomMediaBase): UUID {

            // The media:* fields are written for consistency with the delete worker, but doWork
            // here reads only the subject type and local id.
            val builder = Data.Builder()
                .putInt(paramUploadSubjectType, uploadSubjectType.ordinal)
                .putLong(paramLocalId, media.localId)
                .putString("media:id", media.id)
                .putString("media:fileId", media.fileId)
                .putString("media:localPath", media.localPath)
                .putString("media:type", media.type.ordinal.toString())
                .putString("media:extension", media.fileExtension)

            return UploadManager.shared.buildAndEnqueue(
                MediaUpdateWorker::class.java,
                uploadSubjectType,
                subjectId,
                UploadItemType.Photo,
                subjectName,
                "Update media ”${media.name}”",
                builder.build(),
                uniqueId(uploadSubjectType, media.localId))
        }

        /**
         * For example, Inventory and local id 7 give "MediaUpdateWorker > Inventory > 7".
         */
        private fun uniqueId(uploadSubjectType: UploadSubjectType, localId: Long)
            : String {
            return "${uniqueIdPrefix} > ${uploadSubjectType.name} > ${localId}"
        }
    }

    override fun doWork(): Result {
        if (!this.isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // A missing key reads as 0 and decodes to the first enum constant; a missing local id also
        // reads as 0.
        val uploadSubjectType = UploadSubjectType.values()[inputData.getInt(paramUploadSubjectType, 0)]
        val mediaLocalId = inputData.getLong(MediaUpdateWorker.paramLocalId, 0)

        val user = SessionManager.shared.currentSession.user
        // A session without a user id means nobody is logged in, so the job waits and retries.
        if (user?.id == null) {
            return Result.retry()
        }

        // Inventory uses the inventory media repository, and every other subject type uses the
        // work-order media repository.
        val mediaRepo = if (uploadSubjectType == UploadSubjectType.Inventory)
            getRepository()?.inventoryMediaRepo
                else
            getRepository()?.workMediaRepo
        if (mediaRepo == null) {
            return Result.retry()
        }

        val dbMedia = mediaRepo.getMediaDetailOffline(mediaLocalId).blockingGet()
        // A missing local row means the media was removed locally, so there is nothing to update
        // and the job counts as done.
        if (dbMedia != null) {
            // An empty server id means the media has not been uploaded yet, so the job retries
            // until the add job fills it in.
            if (dbMedia.id.isEmpty()) {
                return Result.retry()
            }
        } else {
            return Result.success()
        }

        var result: Result? = null
        try {
            // A null name or capture date becomes an empty string, while the description is passed
            // through unchanged.
            val bodyItem = MediaUpdateRequest(
                dbMedia.id,
                dbMedia.name ?: "",
                dbMedia.description,
                dbMedia.capturedDate ?: ""
            )
            // The call returns a pair whose second element is null on success and otherwise
            // carries the HTTP code used below.
            val (_, error) = mediaRepo.updateMediaOnline(dbMedia, bodyItem).blockingFirst()
            result = if (error == null) {
                Result.success()
            } else {
                resultByHttpStatusCode(error.code)
            }
        } catch (ex: Exception) {
            // Any exception from the blocking call, including network errors, leads to a retry.
            result = Result.retry()
        }

        return result ?: Result.success()
    }
}
