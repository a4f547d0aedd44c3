/*
 * Sends the deletion of a work asset element to the server as a WorkManager job, based on a
 * locally stored delete flag. enqueue passes the work order ids and the local id of the element's
 * owning asset. After the same retry checks as the other asset workers, doWork looks up the
 * WorkAssetElement delete flag for that asset local id. upload then calls the delete endpoint with
 * the flag's server id. The flag row is removed only after the server accepts the call, so a
 * failed or retried call leaves the flag in place for the next run.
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
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkAssetElementDeleteWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderId = inputData.getString(paramWorkOrderId) ?: throw RuntimeException("work id required")
        // Both local ids fall back to 0 when they are absent from the input.
        val workLocalId = inputData.getLong(paramWorkLocalId, 0)
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0)

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workLocalId)) return Result.retry()
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // If there is no flag row, the job fails. A flag with a null or empty server id is retried
        // instead of being sent.
        return dao.selectDeleteFlag(assetLocalId, DeleteFlagType.WorkAssetElement).blockingGet()?.let { flagRecord: DeleteFlag ->
            when {
                flagRecord.id.isNullOrEmpty() -> Result.retry()
                else -> upload(workOrderId, flagRecord)
            }
        } ?: Result.failure()
    }

    /**
     * Any exception thrown while calling the server or removing the flag becomes retry. An
     * unsuccessful response goes through the HTTP-code mapping.
     */
    private fun upload(workOrderId: String, flagRecord: DeleteFlag): Result = try {
        val response = api.deleteWorkAsset(workOrderId, flagRecord.id!!).blockingFirst()
        when {
            // blockingAwait waits for the flag removal to finish before success is returned. If
            // the removal throws, the catch turns the run into retry even though the server call
            // succeeded.
            response.isSuccessful -> dao.removeDeleteFlag(flagRecord.uniqueId).blockingAwait().let { Result.success() }
            else -> resultByHttpStatusCode(response.code())
        }
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        const val paramWorkOrderId = "workOrderId"
        const val paramWorkLocalId = "workLocalId"
        /**
         * This key holds the owning asset's local id, which is the key used to look up the delete
         * flag. It is not the element's own local id.
         */
        const val paramAssetLocalId = "assetLocalId"

        private const val uniqueIdPrefix = "WorkAssetElementDeleteWorker"
        /**
         * The name is keyed by the element's local id, for example "WorkAssetElementDeleteWorker >
         * 12 > 56". Deletions of two elements of one asset therefore get different names, even
         * though both carry the same asset local id as input.
         */
        private fun uniqueId(workOrderLocalId: Long, localId: Long)
                = "$uniqueIdPrefix > $workOrderLocalId > $localId"

        fun enqueue(workOrder: WorkOrder, workAsset: WorkAsset, element: WorkAssetElement): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkAssetElementDeleteWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Removed ”${element.name}” sub item from ”${workAsset.name}”",
                input = Data.Builder()
                    .putString(paramWorkOrderId, workOrder.id)
                    .putLong(paramWorkLocalId, workOrder.localId)
                    .putLong(paramAssetLocalId, element.workAssetLocalId)
                    .putString("inventory:schemaId", workAsset.schemaId)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, element.localId)
            )
        }
    }
}
