/*
 * Sends a work order's cover-photo choice to the server in the background. enqueue stores the work
 * order's local id and the media's local id, and names the work after the work order, so cover
 * edits for one work order share one unique name. doWork reloads both records from the local
 * database and retries until each has a server id. It then sends a WorkOrderUpdateRequest whose
 * mainPhotoId is either the media's server id or an empty string. That choice reads the stored
 * work order, so the value sent reflects its state when the job runs.
 */
package com.norrorix.atom.repository.domain.workorder.workers.media

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderUpdateRequest
import java.util.UUID

class MediaMainPhotoWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser())
            return Result.retry()

        // Both values are local database ids, and 0 is the default when a key is absent.
        val workOrderId = inputData.getLong(paramWorkOrderLocalId, 0)
        val mediaId = inputData.getLong(paramLocalId, 0)

        SessionManager.shared.currentSession.user?.id
            ?: return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderId).blockingGet()

        // work order does not exists
        if (workOrder == null)
            // A work order that is gone can never be updated, so the job stops as failed instead
            // of retrying.
            return Result.failure()

        // work order does not uploaded yet
        if (workOrder.id.isNullOrEmpty())
            // A work order without a server id has not been uploaded yet, and retrying waits for
            // that upload.
            return Result.retry()

        val media = dao.selectMedia(mediaId).blockingGet()

        // media does not exists
        if (media == null)
            // A media record that is gone ends the job successfully, since there is no photo to
            // set.
            return Result.success()

        // media does not uploaded yet
        if (media.id!!.isEmpty())
            // An empty server id means the photo upload has not finished, so the job retries until
            // it has.
            return Result.retry()

        return run results@ {
            var result: Result? = null
            try {
                // If the stored work order has a main photo local id, the media's server id is
                // sent; if it is null, an empty id is sent. For example, when mainPhotoLocalId is
                // null the request carries mainPhotoId "", whatever media the job was queued with.
                val mainPhotoId = if (workOrder.mainPhotoLocalId != null) media.id!! else ""

                val r = NetworkApiProvider.instance.api.updateWorkOrder(
                    workOrder.id!!, WorkOrderUpdateRequest(mainPhotoId = mainPhotoId)
                ).blockingFirst()

                if (r.isSuccessful)
                    result = Result.success()
                else
                    result = resultByHttpStatusCode(r.code())
            } catch (e: Exception) {
                // Any exception from the request, network or other, becomes a retry.
                result = Result.retry()
            }

            if (result == null)
                result = Result.success()

            return@results result!!
        }
    }

    companion object {
        const val paramWorkOrderLocalId = "workOrderId"
        const val paramLocalId = "localId"

        fun enqueue(workOrder: WorkOrder, media: AtomMediaBase): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = MediaMainPhotoWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Photo,
                title = workOrder.name,
                subTitle = "Edited cover photo",
                input = workDataOf(
                    paramWorkOrderLocalId to workOrder.localId,
                    paramLocalId to media.localId,
                    "media:id" to media.id,
                    "media:fileId" to media.fileId,
                    "media:localPath" to media.localPath,
                    "media:type" to media.type.ordinal.toString(),
                    "media:extension" to media.fileExtension
                ),
                uniqueId = uniqueId(workOrder.localId)
            )
        }

        private fun uniqueId(workOrderLocalId: Long): String {
            // For work order local id 7 the name is "MediaMainPhotoWorker > 7"; the media id is
            // not part of it.
            return "$uniqueIdPrefix > $workOrderLocalId"
        }

        private const val uniqueIdPrefix = "MediaMainPhotoWorker"
    }
}
