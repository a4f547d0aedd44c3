/*
 * Queues and runs the removal of one media item from the server for a work order or an inventory
 * asset. The companion packs the media's local id, server id, file fields and the subject type
 * into WorkManager input data and enqueues it through UploadManager under a name built from
 * subject type and local id. Later, doWork reads that data back and retries while the job belongs
 * to another user or no one is logged in. If the media never got a server id, it takes one from
 * the output of the matching MediaAddWorker job, then calls the delete endpoint and maps the HTTP
 * result to a WorkManager result.
 */
package com.norrorix.atom.repo.worker.media

import android.content.Context

import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.mediaApi
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

/*
    handle job delete media
 */
class MediaDeleteWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    /**
     * The input-data keys here are shared by enqueue, which writes them, and doWork, which reads
     * them back.
     */
    companion object {
        private const val uniqueIdPrefix = "MediaDeleteWorker"
        private const val paramUploadSubjectType = "uploadSubjectType"
        const val paramLocalId : String = "mediaLocalId"

        fun enqueueWorkMedia(media: AtomMediaBase,
                             workLocalId: Long,
                             workName: String) : UUID {
            return enqueue(media, UploadSubjectType.WorkOrder, workLocalId, workName)
        }

        fun enqueueInventoryMedia(media: AtomMediaBase,
                                  assetLocalId: Long,
                                  assetName: String) : UUID {
            return enqueue(media, UploadSubjectType.Inventory, assetLocalId, assetName)
        }

        /**
         * The subject type is stored as its enum ordinal, and doWork decodes it with
         * values()[ordinal], so reordering UploadSubjectType would change the meaning of jobs
         * already queued.
         */
        private fun enqueue(media: AtomMediaBase,
                            uploadSubjectType: UploadSubjectType,
                            subjectLocalId: Long,
                            subjectName: String) : UUID {
            val builder = Data.Builder()
                .putLong(paramLocalId, media.localId)
                .putInt(paramUploadSubjectType, uploadSubjectType.ordinal)
                .putString("media:id", media.id)
                .putString("media:fileId", media.fileId)
                .putString("media:localPath", media.localPath)
                .putString("media:type", media.type.ordinal.toString())
                .putString("media:extension", media.fileExtension)

            return UploadManager.shared.buildAndEnqueue(
                MediaDeleteWorker::class.java,
                uploadSubjectType,
                subjectLocalId,
                UploadItemType.Photo,
                subjectName,
                "Remove ”${media.name}” media",
                builder.build(),
                uniqueId(uploadSubjectType, media.localId))
        }

        /**
         * For example, WorkOrder and local id 42 give "MediaDeleteWorker > WorkOrder > 42", so
         * each media item has one delete job per subject type.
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

        // A missing key reads as 0 and so decodes to the first UploadSubjectType constant.
        val uploadSubjectType = UploadSubjectType.values()[inputData.getInt(paramUploadSubjectType, 0)]
        var mediaId : String? = inputData.getString("media:id")
        // When the key is missing this is 0, which skips the add-job lookup below.
        val mediaLocalId = inputData.getLong(MediaDeleteWorker.paramLocalId, 0)

        if (!SessionManager.shared.isLoggedIn()) {
            return Result.retry()
        }

        // check media add task
        if (mediaLocalId > 0
            && mediaId.isNullOrEmpty()) {
            val uniqueId = MediaAddWorker.generateUniqueId(uploadSubjectType, mediaLocalId)
            // get() blocks on the future, which is acceptable here because doWork runs off the
            // main thread.
            val workInfos = WorkManager.getInstance(AtomApplication.context())
                .getWorkInfosForUniqueWork(uniqueId)
                .get()
            // Only the first WorkInfo registered under the unique name is inspected.
            if(workInfos.size > 0) {
                // While the add job is still enqueued or running, mediaId stays empty and the
                // check below retries.
                if (workInfos[0].state.isFinished) {
                    if (workInfos[0].state == WorkInfo.State.FAILED || workInfos[0].state == WorkInfo.State.CANCELLED) {
                        return Result.failure()
                    } else {
                        // Any finished state but FAILED or CANCELLED reads the output; without a "mediaId"
                        // there, the job retries.
                        mediaId = workInfos[0].outputData.getString("mediaId")
                    }
                }
            } else {
                // With no add job under that name, no server id can ever arrive, so the job fails
                // permanently instead of retrying.
                return Result.failure()
            }
        }

        if (mediaId.isNullOrEmpty()) {
            return Result.retry()
        }

        return try {
            // blockingFirst waits for the first emission, and any error it throws is caught below
            // and turned into a retry.
            val response = mediaApi.deleteMedia(mediaId).blockingFirst()
            if (response.isSuccessful) {
                Result.success()
            } else {
                // A non-2xx response is handed to resultByHttpStatusCode, which picks success,
                // retry or failure from the status code.
                resultByHttpStatusCode(response.code())
            }
        } catch (ex: Exception) {
            Result.retry()
        }
    }
}
