/*
 * Sends a work asset's new name to the server as a WorkManager job. enqueue records the asset's
 * name at queue time, along with the work order ids and the asset local id. doWork reads these
 * back and returns retry until the user, ordering and session checks pass. It then reads the asset
 * header for its server id and calls the rename endpoint with the name and the current user id.
 * Unsuccessful responses are mapped by resultByHttpStatusCode, and exceptions thrown by the call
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
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import java.util.UUID

class WorkAssetRenameWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderId = inputData.getString(paramWorkOrderId) ?: throw RuntimeException("work id required")
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val workAssetLocalId = inputData.getLong(paramLocalId, 0)
        // If the name is missing from the input, this throws before any check runs.
        val nameToSet = inputData.getString(paramName)!!

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()
        // The user id is required here because it is sent in the RenameRequest.
        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // A missing header row fails the job. An empty server id is retried, whereas
        // WorkAssetDeleteWorker treats an empty id as success.
        return dao.selectWorkOrderAssetHeader(workAssetLocalId).blockingGet()?.let { assetRecord: WorkAssetHeader ->
            when {
                assetRecord.id.isEmpty() -> Result.retry()
                else -> upload(workOrderId, assetRecord.id, nameToSet, userId)
            }
        } ?: Result.failure()
    }

    /**
     * blockingFirst waits for the first response. An unsuccessful HTTP code is passed to
     * resultByHttpStatusCode, which chooses the Result.
     */
    private fun upload(workOrderId: String, assetId: String, newName: String, userId: String): Result = try {
        val response = api.renameWorkAsset(workOrderId, assetId, RenameRequest(newName, userId)).blockingFirst()
        when {
            response.isSuccessful -> Result.success()
            else -> resultByHttpStatusCode(response.code())
        }
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        const val paramWorkOrderId = "workOrderId"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramLocalId = "localId"
        /**
         * This input key carries the name to send. enqueue fills it from workAsset.name.
         */
        const val paramName = "name"

        private const val uniqueIdPrefix = "WorkAssetRenameWorker"
        /**
         * Work order local id 12 and asset local id 34 give "WorkAssetRenameWorker > 12 > 34", so
         * there is one name for each asset rename.
         */
        private fun uniqueId(workOrderLocalId: Long, localId: Long)
            = "$uniqueIdPrefix > $workOrderLocalId > $localId"

        fun enqueue(workOrder: WorkOrder, workAsset: WorkAsset): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkAssetRenameWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Renamed ”${workAsset.name}” asset",
                input = Data.Builder()
                    .putString(paramWorkOrderId, workOrder.id)
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramLocalId, workAsset.localId)
                    .putString(paramName, workAsset.name)
                    .putString("inventory:schemaId", workAsset.schemaId)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, workAsset.localId)
            )
        }
    }
}
