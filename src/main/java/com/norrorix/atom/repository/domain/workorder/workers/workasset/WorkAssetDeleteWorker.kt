/*
 * Deletes one work asset on the server as a WorkManager job. enqueue passes the work order ids and
 * the asset local id to UploadManager, and doWork reads them back from the input Data under the
 * same companion keys. doWork returns retry until the user, ordering and session checks pass. It
 * then loads the asset header by local id and calls the delete endpoint with the header's server
 * id. Unsuccessful HTTP responses go to resultByHttpStatusCode, and exceptions thrown by the call
 * become retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkAssetDeleteWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // A missing work order id throws instead of returning a Result. The two local ids fall
        // back to 0 when they are absent.
        val workOrderId = inputData.getString(paramWorkOrderId) ?: throw RuntimeException("work id required")
        val workLocalId = inputData.getLong(paramWorkLocalId, 0)
        val localId = inputData.getLong(paramLocalId, 0)

        // Each of these checks returns retry, not failure, so WorkManager keeps the job and runs
        // it again later. Only the presence of the user id is checked; its value is not used here.
        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workLocalId)) return Result.retry()
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // A null header fails the job for good. An empty server id ends the job as success without
        // any server call.
        return dao.selectWorkOrderAssetHeader(localId).blockingGet()?.let { assetRecord: WorkAssetHeader ->
            when {
                assetRecord.id.isEmpty() -> Result.success()
                else -> try {
                    val response = api.deleteWorkAsset(workOrderId, assetRecord.id).blockingFirst()
                    when (response.isSuccessful) {
                        true -> Result.success()
                        else -> resultByHttpStatusCode(response.code())
                    }
                } catch (e: Exception) {
                    Result.retry()
                }
            }
        } ?: Result.failure()
    }

    companion object {
        const val paramWorkOrderId = "workOrderId"
        const val paramWorkLocalId = "workLocalId"
        const val paramLocalId = "localId"

        private const val uniqueIdPrefix = "WorkAssetDeleteWorker"
        /**
         * Work order local id 12 and asset local id 34 give "WorkAssetDeleteWorker > 12 > 34", so
         * there is one name for each asset deletion.
         */
        private fun uniqueId(workOrderLocalId: Long, localId: Long)
            = "$uniqueIdPrefix > $workOrderLocalId > $localId"

        /**
         * The subtitle shows the asset's name as it was when the deletion was queued. The UUID
         * comes from UploadManager.buildAndEnqueue.
         */
        fun enqueue(workOrder: WorkOrder, workAsset: WorkAsset): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkAssetDeleteWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Removed ”${workAsset.name}” asset",
                input = Data.Builder()
                    .putString(paramWorkOrderId, workOrder.id)
                    .putLong(paramWorkLocalId, workOrder.localId)
                    .putLong(paramLocalId, workAsset.localId)
                    .putString("inventory:schemaId", workAsset.schemaId)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, workAsset.localId)
            )
        }
    }
}
