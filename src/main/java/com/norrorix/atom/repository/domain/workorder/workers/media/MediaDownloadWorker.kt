/*
 * Downloads one media file from the server into local storage and records where it was saved.
 * enqueue puts the server id, file id, extension and current local path into the work input, under
 * a name keyed by the server id. doWork rebuilds a bare AtomMedia from that input and skips the
 * download when there is no server id or the target file already exists. Otherwise it fetches the
 * file, writes it to disk, turns the file into a content-provider URI and stores that URI in the
 * database row matched by server id. A partly written or unrecorded file is deleted, so a later
 * run starts clean.
 */
package com.norrorix.atom.repository.domain.workorder.workers.media

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.getUriFromProvider
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.UUID

class MediaDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser())
            return Result.retry()

        // The session domain is passed to getDownloadUrl when the request URL is built; without a
        // domain the job waits for a later attempt.
        val domain = SessionManager.shared.currentSession.domain
            ?: return Result.retry()

        val ext = inputData.getString(paramExtension)
        val id = inputData.getString("media:id")
        val fileId = inputData.getString("media:fileId")
        val localPath = inputData.getString("media:localPath")

        // With no server id there is nothing to fetch, so the job ends successfully instead of
        // retrying.
        if (id.isNullOrEmpty())
            return Result.success()

        val media = AtomMedia(
            id = id, fileId = fileId ?: "", fileExtension = ext, localPath = localPath
        )

        // A file already at the download path is taken as a finished earlier download, which makes
        // a repeated run of the same job end at once.
        val localFile = media.getLocalDownloadPath()
        if (localFile.exists())
            return Result.success()

        return run results@{
            var result: Result? = null
            try {
                val r = api.downloadFile(media.getDownloadUrl(applicationContext, domain, null))
                    .blockingFirst()

                if (r.isSuccessful) {
                    // When saveAsFile returns false, the result is a final failure, not a retry.
                    if (r.saveAsFile(localFile)) {
                        try {
                            // The database gets the URI string from getUriFromProvider rather than
                            // the file path itself.
                            media.localPath = localFile.getUriFromProvider(applicationContext)
                                .toString()

                            // The row is matched by server id with localId passed as null, because
                            // this job only knows the server id.
                            dao.updateMediaLocalPath(
                                localId = null, id = id,
                                localPath = media.localPath
                            ).blockingAwait()

                            result = Result.success()
                        } catch (e: Exception) {
                            Timber.e(e)
                            // The file is removed here, so a later run of this worker downloads
                            // it again and records the local path.
                            localFile.delete()
                            result = Result.failure()
                        }
                    } else {
                        result = Result.failure()
                    }
                } else {
                    // The HTTP status code alone decides the outcome, through
                    // resultByHttpStatusCode.
                    result = resultByHttpStatusCode(r.code())
                }
            } catch (e: Exception) {
                // An exception thrown while writing can leave a partial file. Deleting it keeps
                // the exists() check above from mistaking that file for a complete download on a
                // retry.
                localFile.delete()
                result = Result.retry()
            }
            // Every branch above assigns result, so it is set by the time it is returned.
            return@results result!!
        }
    }

    companion object {
        private const val paramExtension = "fileExtension"

        fun enqueue(workOrderLocalId: Long, workOrderName: String, media: AtomMediaBase): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = MediaDownloadWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrderLocalId,
                uploadItemType = UploadItemType.Photo,
                title = workOrderName,
                subTitle = "Downloading ”${media.name}” photo",
                input = workDataOf(
                    paramExtension to media.fileExtension,
                    "media:id" to media.id,
                    "media:fileId" to media.fileId,
                    "media:localPath" to media.localPath
                ),
                uniqueId = uniqueId(media.id)
            )
        }

        private fun uniqueId(mediaId: String?): String {
            // For server id m1 the name is "MediaDownloadWorker > m1", so downloads of the same
            // media share one unique name.
            return "$uniqueIdPrefix > $mediaId"
        }

        private const val uniqueIdPrefix = "MediaDownloadWorker"
    }
}
