/*
 * Removes a material asset from a work order task on the server, as a WorkManager job. enqueue
 * stores the work order and task local ids and the asset's server assetId in the input Data and
 * registers the job with UploadManager. doWork reads them back and checks the session and job
 * order. It then loads the work order and the task from the DAO and calls
 * api.deleteWorkOrderTaskMaterialAsset with their server ids and the assetId. The material itself
 * is never reloaded, because its server id comes with the input.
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
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

class DeleteMaterialAssetWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "DeleteMaterialAssetWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        /**
         * This key holds the server asset id as a string, while the other two keys hold local ids.
         */
        const val paramMaterialId = "materialAssetId"

        /**
         * The unique id uses the material's localId, but the input carries its assetId.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, materialAsset: MaterialAsset): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = DeleteMaterialAssetWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Removed ”${materialAsset.name}” asset from ”${task.name}” task",
                input = Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putString(paramMaterialId, materialAsset.assetId)
                    .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                    .build(),
                uniqueId = uniqueId(workOrder.localId, materialAsset.localId)
            )
        }

        /**
         * For work order 7 and material local id 3 it gives "DeleteMaterialAssetWorker > 7 > 3".
         */
        private fun uniqueId(workOrderLocalId: Long, materialLocalId: Long): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $materialLocalId"
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        // The !! requires this key in the input. enqueue always writes it.
        val materialAssetId = inputData.getString(paramMaterialId)!!

        // Check is created by current user or not
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Retries while hasPendingPreviousWorkerOfWorkOrder reports true for this work order.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        if (SessionManager.shared.currentSession.user?.id == null) return Result.retry()

        var error: Result? = null

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
        if (workOrder == null) {
            error = Result.failure()
        } else if (workOrder.id.isNullOrEmpty()) {
            // With no server id the work order cannot be addressed remotely yet, so the job
            // retries.
            error = Result.retry()
        } else {
            // Find task
            val workTask = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()
            if (workTask == null) {
                // A task row that no longer exists fails the job.
                error = Result.failure()
            } else {
                if (workTask.id.isNullOrEmpty()) {
                    error = Result.retry()
                } else {
                    try {
                        // The !! calls hold here, because the checks above make sure both ids are
                        // non-empty. blockingFirst waits for the first response.
                        val result = api.deleteWorkOrderTaskMaterialAsset(
                            workOrder.id!!,
                            workTask.id!!,
                            materialAssetId
                        ).blockingFirst()
                        error = if (result.isSuccessful) {
                            Result.success()
                        } else {
                            resultByHttpStatusCode(result.code())
                        }
                    } catch (e: Exception) {
                        // Any exception retries without logging.
                        error = Result.retry()
                    }
                }

                // Covers the case where error was left null inside the task branch, so a null
                // result becomes failure there.
                if (error == null) {
                    error = Result.failure()
                }
            }
        }

        error?.let { return it }

        return Result.retry()
    }
}
