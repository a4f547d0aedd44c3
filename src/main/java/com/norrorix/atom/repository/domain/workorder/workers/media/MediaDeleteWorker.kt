/*
 * Deletes one media item on the server in the background. When the item was queued for deletion
 * before its upload finished, the worker first finds its server id through the matching add job.
 * enqueue stores the local id and the server id, which may be empty, in the input and names the
 * work after the local id. doWork checks the creator and the login, then, if only the local id is
 * known, asks WorkManager for the WorkMediaAddWorker work under that id and reads the "mediaId"
 * that work produced. The delete call runs only once a server id is known.
 */
package com.norrorix.atom.repository.domain.workorder.workers.media

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.mediaApi
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class MediaDeleteWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser())
            return Result.retry()

        // This is empty or absent when the media had not been uploaded yet at the time the delete
        // was queued.
        var mediaId = inputData.getString("media:id")
        val mediaLocalId = inputData.getLong(paramLocalId, 0)

        if (!SessionManager.shared.isLoggedIn())
            return Result.retry()

        // check the existence of add-worker by media-localId
        if (mediaLocalId > 0 && mediaId.isNullOrEmpty()) {
            val uniqueId = WorkMediaAddWorker.uniqueId(mediaLocalId)
            // get() blocks this worker thread until WorkManager returns the jobs registered under
            // the add worker's unique name.
            val wi = WorkManager.getInstance(AtomApplication.context())
                .getWorkInfosForUniqueWork(uniqueId).get()
            when {
                // With no add job under that name, no server id can be learned, so the delete
                // gives up.
                wi.size <= 0 ->
                    return Result.failure()

                // Only the first entry is examined. An add job that is still enqueued or running
                // matches no branch, leaves mediaId empty and so leads to the retry below.
                wi[0].state.isFinished -> {
                    // A failed or cancelled upload never created the media on the server, so there
                    // is nothing to delete.
                    if (wi[0].state == WorkInfo.State.FAILED || wi[0].state == WorkInfo.State.CANCELLED)
                        return Result.failure()

                    // A succeeded add job passes the server id through its output data under
                    // "mediaId".
                    mediaId = wi[0].outputData.getString("mediaId")
                }
            }
        }

        if (mediaId.isNullOrEmpty())
            return Result.retry()

        return try {
            val r = mediaApi.deleteMedia(mediaId)
                .blockingFirst()

            if (r.isSuccessful) Result.success()
            else resultByHttpStatusCode(r.code())
        } catch (e: Exception) {
            Result.retry()
        }
    }

    companion object {
        const val paramLocalId = "mediaLocalId"

        fun enqueue(workOrderLocalId: Long, workOrderName: String, media: AtomMedia): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = MediaDeleteWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrderLocalId,
                uploadItemType = UploadItemType.Photo,
                title = workOrderName,
                subTitle = "Removed ”${media.name}” media",
                input = workDataOf(
                    paramLocalId to media.localId,
                    "media:id" to media.id,
                    "media:fileId" to media.fileId,
                    "media:localPath" to media.localPath,
                    "media:type" to media.type.ordinal.toString(),
                    "media:extension" to media.fileExtension
                ),
                uniqueId = uniqueId(media.localId)
            )
        }

        private fun uniqueId(localId: Long): String {
            // For local id 42 the unique name is "MediaDeleteWorker > 42".
            return "$uniqueIdPrefix > $localId"
        }

        private const val uniqueIdPrefix = "MediaDeleteWorker"
    }
}
