/*
 * Uploads a media file that has already been saved locally to the server, then writes the
 * server-assigned fields back onto the local row. enqueue requires a local id and stores it, along
 * with the MIME type, in the work input. It then submits the job through UploadManager under a
 * per-media key. doWork reloads the row, turns its local path into a request body and sends it
 * through mediaApi.uploadMedia. On success it copies the response fields onto the row and returns
 * the local and server ids as output data. A missing subject id or a thrown exception leads to a
 * retry, and a missing row or path fails the job.
 */
package com.norrorix.atom.repository.domain.workorder.workers.media

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.mediaApi
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.isPhoto
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.toRequestBody
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.dao.AppDatabase
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import timber.log.Timber
import java.util.UUID

class WorkMediaAddWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Of the input fields, only this local id and the MIME type are read back here.
        val localMediaId = inputData.getLong(paramMediaLocalId, 0)
        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()
        val db = AppDatabase.getInstance(applicationContext)
        val dao = db.appDataDao()
        // A missing row ends this job as failure, whereas the rename worker treats it as success.
        val media = dao.selectMedia(localMediaId).blockingGet() ?: return Result.failure()
        // The media cannot be attached until its subject has an id, so the job waits by retrying.
        // This check also keeps the subjectId!! below from throwing.
        if (media.subjectId.isNullOrEmpty()) {
            return Result.retry()
        }

        val localPath = media.localPath ?: return Result.failure()

        return try {
            val uri = Uri.parse(localPath)
            // Without a MIME type the body cannot be typed, so the job ends as success and is not
            // retried.
            val mimeType = inputData.getString("media:mimeType")
                ?: return Result.success() // Invalid mimeType

            // toRequestBody returns the multipart part together with a File that may be null. A
            // null pair ends the job as success.
            val pair = uri.toRequestBody(applicationContext, mimeType.toMediaTypeOrNull())
                ?: return Result.success() // Nothing to attach

            val mediaFile = pair.first
            val file = pair.second

            try {
                // Null fields fall back to the name "Mobile upload" and the extension "jpg". The
                // captured date is sent as its time value.
                val response = mediaApi.uploadMedia(
                    contentType = mimeType,
                    subjectId = media.subjectId!!,
                    parentSubjectId = media.parentSubjectId,
                    subjectType = media.subjectType.name,
                    folderId = media.folderId,
                    name = media.name ?: "Mobile upload",
                    desc = media.description,
                    createdBy = userId,
                    capturedDate = media.capturedDate?.time,
                    fileExtension = media.fileExtension ?: "jpg",
                    files = mediaFile
                ).doFinally {
                    // doFinally fires whether the upload succeeds or errors, so this cleanup runs
                    // before the success or retry decision below.
                    if (!uri.isPhoto(applicationContext) && file?.parent?.endsWith("cache") == true) {
                        // Cleanup the file only if it's not a photo and if it's saved in the app cache directory
                        file?.delete()
                    }
                }.blockingFirst()
                // A successful response with an empty body still saves the unchanged row and
                // reports success.
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Copy the server-assigned fields onto the local record
                        media.id = it.id
                        media.fileId = it.fileId
                        media.fileExtension = it.fileExtension
                        media.folderId = it.folderId
                        media.subjectId = it.subjectId
                        media.createdDate = it.createdDate
                        media.type = it.type
                        // The type tested here is the one just copied from the server response.
                        // Only images keep their local path, and every other type has it cleared.
                        media.localPath =
                            if (media.type == MediaType.Image) media.localPath else null
                    }
                    dao.updateMedia(media).blockingAwait()
                    // The output lets a chained worker find both the local row and the new server
                    // id, under paramMediaLocalId and paramMediaId.
                    Result.success(
                        Data.Builder()
                            .putLong(paramMediaLocalId, localMediaId)
                            .putString(paramMediaId, media.id).build()
                    )
                } else {
                    // Non-2xx codes are mapped to success, retry or failure by
                    // resultByHttpStatusCode.
                    resultByHttpStatusCode(response.code())
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Errors from the upload or the database update are logged and the job is retried.
                Result.retry()
            }
        } catch (e: SecurityException) {
            // A SecurityException thrown while parsing the URI or building the request body,
            // outside the inner try, is logged and retried.
            Timber.e(e)
            Result.retry()
        } ?: Result.failure()
    }

    companion object {
        const val paramMediaLocalId = "mediaLocalId"
        const val paramMediaId = "mediaId"
        private const val uniqueIdPrefix = "MediaAddWorker"

        fun enqueue(
            mimeType: String,
            media: AtomMediaBase,
            workOrderLocalId: Long,
            workOrderName: String
        ): UUID {
            // doWork looks the row up by this id, so media with the default id 0 is rejected here
            // before any work is queued.
            if (media.localId == 0L) {
                throw RuntimeException("Media should be saved on the local database first")
            }
            val inputData = Data.Builder()
                .putLong(paramMediaLocalId, media.localId)
                .putString("media:id", media.id)
                .putString("media:fileId", media.fileId)
                .putString("media:localPath", media.localPath)
                .putString("media:type", media.type.ordinal.toString())
                .putString("media:mimeType", mimeType)
                .putString("media:extension", media.fileExtension)
                .build()

            // For example, an Image named "roof" gives Add photo ”roof”. Any type other than Image
            // or Video gets the document wording.
            val title = when (media.type) {
                MediaType.Image -> "Add photo ”${media.name}”"
                MediaType.Video -> "Add video ”${media.name}”"
                else -> "Add document ”${media.name}”"
            }

            return UploadManager.shared.buildAndEnqueue(
                cls = WorkMediaAddWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrderLocalId,
                uploadItemType = UploadItemType.Photo,
                title = workOrderName,
                subTitle = title,
                input = inputData,
                uniqueId = uniqueId(media.localId)
            )
        }

        /**
         * This is public, so code outside the class can rebuild the key. For localId 7 the key is
         * "MediaAddWorker > 7".
         */
        fun uniqueId(localId: Long) = "$uniqueIdPrefix > $localId"
    }
}
