/*
 * Adds one inventory asset to a task of a work order on the server, as a background job. enqueue
 * packs the local ids and the asset's server id into input Data and hands the job to UploadManager
 * under a unique name. doWork reads them back and checks its preconditions in order. It retries
 * while the user check, an earlier pending worker for the work order, the repository, or the
 * server ids of the work order or task are not ready. It fails permanently when the asset id, the
 * work order or the task is missing, or when the server answers 400.
 */
package com.norrorix.atom.repo.worker.work

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class AddWorkAssetToTaskWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {

        // Missing long keys read as 0, and the lookups below then decide the outcome.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        // Without the asset's server id there is nothing to send, so this fails permanently
        // instead of retrying.
        val workAssetId = inputData.getString(paramInventoryAssetId) ?: return Result.failure()

        if (!isCreatedByCurrentUser()) return Result.retry()

        // Retrying while an earlier worker for the same work order is still pending keeps this
        // call behind that work.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        val repo = getRepository()?.workAssetRepo ?: return Result.retry()

        var workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
        if (workOrder == null) {
            return Result.failure()
        }

        val workOrderId = workOrder.id

        if (workOrderId.isNullOrEmpty()) {  // creating work order not completed yet
            return Result.retry()
        }

        // The task is found by its local id; if no row exists, the result is failure.
        var task = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()

        return if (task != null) {

            val taskId = task.id

            if (taskId.isNullOrEmpty()) {  // creating task not completed yet
                Result.retry()
            }
            else {
                try {
                    // Blocks until the server call finishes, sending a one-element list of asset
                    // ids.
                    repo.addWorkAssetsOnline(workOrderId, taskId, listOf(workAssetId)).blockingGet()
                    Result.success()
                }
                catch (e: ApolloHttpException) {
                    // A 400 means the data itself was rejected, so retrying cannot help; other
                    // codes go to resultByHttpStatusCode.
                    when (e.statusCode) {
                        400 -> Result.failure()  // bad request ... data error
                        else -> resultByHttpStatusCode(e.statusCode)
                    }
                }
                catch (e: Exception) {
                    // Any other error, such as a network failure, is retried.
                    Result.retry()
                }
            }
        }
        else {
            Result.failure()
        }
    }
    
    companion object {

        private const val uniqueIdPrefix = "CreateWorkAssetWorker"

        // Data names
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramWorkAssetLocalId = "workAssetLocalId"
        const val paramInventoryAssetId = "inventoryAssetId"

        /**
         * Example: work order 5 and asset 9 give "CreateWorkAssetWorker > 5 > 9".
         */
        private fun uniqueId(workOrderLocalId: Long, workAssetLocalId: Long): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $workAssetLocalId"
        }

        /**
         * If workAsset.id is null, the string is stored as null and doWork later returns failure.
         * The quoted text is the description passed to UploadManager.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, workAsset: WorkAsset): UUID {
            return UploadManager.shared.buildAndEnqueue(
                AddWorkAssetToTaskWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId,
                UploadItemType.WorkOrder, workOrder.name,
                "Add ”${workAsset.name}” asset to ”${task.name}” task",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putLong(paramWorkAssetLocalId, workAsset.localId)
                    .putString(paramInventoryAssetId, workAsset.id)
                    .putString("inventory:schemaId", workAsset.schemaId)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, workAsset.localId)
            )
        }
    }
}
