/*
 * Sends a work asset element's new name to the server as a WorkManager job. enqueue stores the
 * element's current name with the work order ids and the element local id, so the name sent is the
 * one the element had when the job was queued. doWork reads these back and returns retry until the
 * user, ordering and session checks pass. It then loads the element to get its server id. Finally
 * it calls the rename endpoint with a RenameRequest holding that name and the current user id.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import java.util.UUID

class WorkAssetElementRenameWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderId = inputData.getString(paramWorkOrderId) ?: throw RuntimeException("work id required")
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val workAssetElementLocalId = inputData.getLong(paramLocalId, 0)
        // If the name is missing, this !! throws before any check runs.
        val nameToSet = inputData.getString(paramName)!!

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()
        // Unlike in the delete workers, the user id is kept here and sent inside the rename
        // request.
        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // If the element row is missing, the job fails. An element with a null or empty server id
        // is retried until it has one.
        return dao.selectWorkAssetElement(workAssetElementLocalId).blockingGet()?.let { element: WorkAssetElement ->
            when {
                element.id.isNullOrEmpty() -> Result.retry()
                else -> upload(workOrderId, element.id!!, nameToSet, userId)
            }
        } ?: Result.failure()
    }

    /**
     * Any exception from the network call, including one thrown by blockingFirst, becomes retry. A
     * non-successful response goes through resultByHttpStatusCode.
     */
    private fun upload(workOrderId: String, assetElementId: String, newName: String, userId: String): Result = try {
        // The API is reached through NetworkApiProvider.instance directly, not through the api
        // extension that the other asset workers use.
        val response = NetworkApiProvider.instance.api.renameWorkAsset(workOrderId, assetElementId,
            RenameRequest(newName, userId)).blockingFirst()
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
         * This input key carries the name to send. enqueue fills it from element.name.
         */
        const val paramName = "name"

        private const val uniqueIdPrefix = "WorkAssetElementRenameWorker"
        /**
         * Work order local id 12 and element local id 56 give "WorkAssetElementRenameWorker > 12 >
         * 56". The prefix keeps these names apart from the element delete worker's names for the
         * same ids.
         */
        private fun uniqueId(workOrderLocalId: Long, localId: Long)
                = "$uniqueIdPrefix > $workOrderLocalId > $localId"

        fun enqueue(workOrder: WorkOrder, workAsset: WorkAsset, element: WorkAssetElement): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkAssetElementRenameWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Renamed ”${element.name}” sub item of ”${workAsset.name}”",
                input = Data.Builder()
                    .putString(paramWorkOrderId, workOrder.id)
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramLocalId, element.localId)
                    .putString(paramName, element.name)
                    .putString("inventory:schemaId", workAsset.schemaId)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, element.localId)
            )
        }
    }
}
