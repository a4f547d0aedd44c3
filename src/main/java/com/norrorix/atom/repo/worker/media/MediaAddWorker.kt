/*
 * Uploads a locally saved media file (image, video or other type) for either a work order or an
 * inventory asset. The two enqueue wrappers fix the subject type and call enqueue. enqueue
 * requires a stored local row and packs the media fields into the work input under a key made from
 * the subject type and the media's local id. doWork decodes the subject type to pick the matching
 * media repository and reloads the media. Once the media has a subject id, upload sends the file
 * to the media API, copies the server's answer onto the local row and saves it.
 */
package com.norrorix.atom.repo.worker.media

import android.content.Context
import android.net.Uri

import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.mediaApi
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.isPhoto
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.toRequestBody
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import timber.log.Timber

class MediaAddWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "MediaAddWorker"
        const val paramUploadSubjectType = "uploadSubjectType"
        const val paramMediaLocalId = "mediaLocalId"
        const val paramMediaId = "mediaId"

        fun enqueueWorkMedia(
            mimeType: String,
            media: AtomMediaBase,
            workLocalId: Long,
            workName: String,
        ) {
            enqueue(
                mimeType,
                media,
                UploadSubjectType.WorkOrder,
                workLocalId,
                workName
            )
        }

        fun enqueueInventoryMedia(
            mimeType: String,
            media: AtomMediaBase,
            assetLocalId: Long,
            assetName: String,
        ) {
            enqueue(
                mimeType,
                media,
                UploadSubjectType.Inventory,
                assetLocalId,
                assetName
            )
        }

        fun enqueue(
            mimeType: String,
            media: AtomMediaBase,
            uploadSubjectType: UploadSubjectType,
            subjectId: Long,
            subjectName: String,
        ): UUID {
            // The exception message requires the media to be stored locally first. A local id of 0
            // counts as not stored, since doWork reloads the row by this id.
            if (media.localId == 0L) {
                throw RuntimeException("Media should be saved on the local database first")
            }
            val workDescription = when (media.type) {
                // TODO: use string in R file
                MediaType.Video -> "Add video ”${media.name}”"
                MediaType.Image -> "Add photo ”${media.name}”"
                else -> "Add document ”${media.name}”"
            }
            val data = workDataOf(
                paramMediaLocalId to media.localId,
                paramUploadSubjectType to uploadSubjectType.ordinal,
                "media:id" to media.id,
                "media:fileId" to media.fileId,
                "media:localPath" to media.localPath,
                "media:type" to media.type.ordinal.toString(),
                "media:mimeType" to mimeType,
                "media:extension" to media.fileExtension,
            )
            val workLocalId = media.localId
            val uniqueId = generateUniqueId(uploadSubjectType, workLocalId)
            return UploadManager.shared.buildAndEnqueue(
                MediaAddWorker::class.java,
                uploadSubjectType,
                subjectId,
                UploadItemType.Photo,
                subjectName,
                workDescription,
                data,
                uniqueId
            )
        }

        /**
         * For example, inventory media with local id 42 gives "MediaAddWorker > Inventory > 42".
         * Including the type keeps work-order media and inventory media with the same local id
         * apart.
         */
        fun generateUniqueId(uploadSubjectType: UploadSubjectType, localId: Long): String {
            return "$uniqueIdPrefix > ${uploadSubjectType.name} > $localId"
        }
    }

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        // A missing value reads as 0, which selects the first UploadSubjectType entry.
        val uploadSubjectType =
            UploadSubjectType.entries[inputData.getInt(paramUploadSubjectType, 0)]
        val mediaLocalId = inputData.getLong(paramMediaLocalId, 0L)

        // check login user
        val loginUserId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // Inventory media goes through inventoryMediaRepo and every other subject type through
        // workMediaRepo. A null repository of either kind leads to a retry.
        val repo = if (uploadSubjectType == UploadSubjectType.Inventory) {
            this.getRepository()?.inventoryMediaRepo
        } else {
            this.getRepository()?.workMediaRepo
        } ?: return Result.retry()

        val atomMedia = repo.getMediaDetailOffline(mediaLocalId).blockingGet()
        if (atomMedia == null) {
            // deleted
            return Result.failure()
        } else if (atomMedia.subjectId?.isNotEmpty() != true) {
            Timber.d("retrying: no media subject id")
            return Result.retry()
        }
        // Without a stored MIME type, the job ends as a success and nothing is uploaded.
        val mimeType = inputData.getString("media:mimeType")
            ?: return Result.success()

        return upload(repo, mimeType, uploadSubjectType, mediaLocalId, atomMedia, loginUserId)
    }

    private fun upload(
        repo: MediaRepo,
        mimeType: String,
        uploadSubjectType: UploadSubjectType,
        localId: Long,
        media: AtomMedia,
        updateBy: String,
    ): Result {
        // A row with no local path ends the job as a failure rather than a retry.
        val localPath = media.localPath ?: return Result.failure()
        val uri: Uri = Uri.parse(localPath)
        return try {
            val contentRequestBodyWrapper = uri.toRequestBody(
                applicationContext,
                mimeType.toMediaTypeOrNull()
            ) ?: run {
                Timber.d("no file found: $uri")
                return Result.success()
            }
            val (requestBody, fileToBeDeleted) = contentRequestBodyWrapper

            val mediaUploadCall = mediaApi
            // The call blocks on the first emission of the upload. subjectId is non-null here
            // because doWork retried on a null or empty one. A missing name or extension is sent
            // as "Mobile upload" or "jpg".
            val response = mediaUploadCall.uploadMedia(
                contentType = mimeType,
                subjectId = media.subjectId!!,
                parentSubjectId = media.parentSubjectId,
                subjectType = media.subjectType.name,
                folderId = media.folderId,
                name = media.name ?: "Mobile upload",
                desc = media.description,
                createdBy = updateBy,
                capturedDate = media.capturedDate?.time,
                fileExtension = media.fileExtension ?: "jpg",
                files = requestBody
            )
                .doFinally {
                    // Remove the temporary copy in a cache folder unless the uri is a photo
                    if (!uri.isPhoto(applicationContext)) {
                        // doFinally runs whether the upload succeeds or throws. The copy is
                        // deleted only when the uri is not a photo and the file's direct parent
                        // path ends in "cache", so ".../cache/clip.mp4" is deleted but
                        // ".../cache/tmp/clip.mp4" is not.
                        fileToBeDeleted?.let {
                            val parent = it.parent
                            if (parent != null && parent.endsWith("cache")) {
                                it.delete()
                            }
                        }
                    }
                }
                .blockingFirst()

            if (response.isSuccessful) {
                val result = response.body()

                // Server values overwrite the local row. If the body is null, the row is saved
                // unchanged and the output carries its previous id.
                result?.let {
                    media.id = it.id
                    media.fileId = it.fileId
                    media.fileExtension = it.fileExtension
                    media.folderId = it.folderId
                    media.subjectId = it.subjectId
                    media.parentSubjectId = it.parentSubjectId
                    media.createdDate = it.createdDate
                    media.type = it.type

                    // keep the local path only for images
                    media.localPath =
                        media.localPath.takeIf { media.type == MediaType.Image }
                }
                Timber.d("media result: $media")
                repo.updateMediaOffline(media).blockingAwait()

                // The output data repeats the input's subject type and local id and adds the media
                // id.
                Result.success(workDataOf(
                    paramUploadSubjectType to uploadSubjectType.ordinal,
                    paramMediaLocalId to localId,
                    paramMediaId to media.id,
                ))

            } else {
                // Unsuccessful HTTP responses are mapped by status code. Exceptions thrown
                // anywhere above, including while reading the file or saving the row, lead to a
                // retry.
                resultByHttpStatusCode(response.code())
            }
        } catch (e: Exception) {
            Timber.e(e)
            Result.retry()
        }
    }
}
