/*
 * Pushes a locally edited media name, description and captured date to the server as a background
 * job. The companion's enqueue puts the media's local id into the work input and hands the job to
 * UploadManager under a key built from that id. doWork later reads the id back, loads the current
 * row from the local database and sends it through mediaApi. The row must already carry a server
 * id, so the job asks to be retried until the media has been uploaded.
 */
package com.norrorix.atom.repository.domain.workorder.workers.media

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.mediaApi
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import java.util.UUID

class MediaRenameWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // If the key is missing from the input, the id falls back to 0.
        val localMediaId = inputData.getLong(paramLocalId, 0)

        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()
        // A row that no longer exists leaves nothing to rename, so the job ends as success instead
        // of retrying.
        val media = dao.selectMedia(localMediaId).blockingGet() ?: return Result.success()
        if (media.id.isEmpty()) {
            // Need to sync upload the media first
            return Result.retry()
        }

        return try {
            // Fields come from the database row at run time, not from the enqueue input, so the
            // latest local edit is what gets sent. A null name or captured date is sent as an
            // empty string.
            val response = mediaApi
                .updateMedia(
                    media.id,
                    MediaUpdateRequest(
                        id = media.id,
                        name = media.name ?: "",
                        description = media.description,
                        capturedDate = media.capturedDate ?: ""
                    )
                )
                .blockingFirst()
            // Non-2xx responses are turned into a WorkManager result by resultByHttpStatusCode.
            if (response.isSuccessful) Result.success() else resultByHttpStatusCode(response.code())
        } catch (e: Exception) {
            // Any exception thrown while blocking on the call, such as a network error, leads to a
            // retry.
            Result.retry()
        } ?: Result.success()
    }

    companion object {
        const val paramLocalId = "localId"
        private const val uniqueIdPrefix = "MediaRenameWorker"

        fun enqueue(
            workOrderLocalId: Long,
            workOrderName: String,
            media: AtomMedia
        ): UUID {
            val inputData = Data.Builder()
                .putLong(paramLocalId, media.localId)
                .putString("media:id", media.id)
                .putString("media:fileId", media.fileId)
                .putString("media:localPath", media.localPath)
                .putString("media:type", media.type.ordinal.toString())
                .putString("media:extension", media.fileExtension)
                .build()
            // Each edit of the same media passes the same uniqueId, so UploadManager sees one key
            // per media.
            return UploadManager.shared.buildAndEnqueue(
                cls = MediaRenameWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder, subjectId = workOrderLocalId, uploadItemType = UploadItemType.Photo,
                title = workOrderName,
                subTitle = "Edited ”${media.name}” media",
                input = inputData,
                uniqueId = uniqueId(media.localId)
            )
        }

        /**
         * For localId 42 the key is "MediaRenameWorker > 42".
         */
        private fun uniqueId(localId: Long) = "$uniqueIdPrefix > $localId"
    }
}
