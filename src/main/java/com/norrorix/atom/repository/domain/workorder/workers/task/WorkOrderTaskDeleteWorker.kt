/*
 * Deletes a task of a work order on the server as a background WorkManager job. The companion's
 * start puts the work order and task local ids into input data and hands the job to UploadManager.
 * doWork reads those ids back and retries until its checks pass. It then looks up the stored
 * remote ids and calls the delete endpoint. The task's local delete flag is cleared only after the
 * server reports success, so a failed or retried run still finds it.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkOrderTaskDeleteWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    companion object {
        const val paramWorkOrderLocalId = "workorderLocalId"
        const val paramTaskLocalId = "taskLocalId"

        private const val uniqueIdPrefix: String = "WorkOrderTaskDeleteWorker"

        fun start(workOrder: WorkOrder, task: WorkTask): UUID {
            // Key combines both local ids, e.g. work order 12 and task 34 give
            // "WorkOrderTaskDeleteWorker > 12 > 34".
            val uniqueId = "$uniqueIdPrefix > ${workOrder.localId} > ${task.localId}"

            val workerData = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskDeleteWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Remove \u201d${task.name}\u201d task",
                workerData,
                uniqueId
            )
        }
    }

    override fun doWork(): Result {
        // Missing keys read as 0L; start always writes both.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)

        // Both guards return retry rather than failure, so the job stays queued until they pass.
        if (this.isCreatedByCurrentUser().not()) {
            return Result.retry()
        }

        if (this.hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        return try {
            // With no stored work order row there is nothing to act on, so the job fails for good
            // instead of retrying.
            val workOrderRemote = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()

            if (workOrderRemote.id.isNullOrEmpty()) {
                return Result.retry()
            }

            // Without a delete flag the task has nothing left to remove, which counts as success.
            val taskRemote = dao.selectDeleteFlag(taskLocalId, DeleteFlagType.WorkTask).blockingGet()
                ?: return Result.success()

            if (taskRemote.id.isNullOrEmpty()) {
                return Result.retry()
            }

            val result: Result? = api.deleteTask(workOrderRemote.id!!, taskRemote.id!!).blockingFirst().let { response ->
                if (response.isSuccessful) {
                    dao.removeDeleteFlag(taskRemote.uniqueId).blockingAwait()
                    Result.success()
                }
                else {
                    resultByHttpStatusCode(response.code())
                }
            }

            // result is declared nullable; a null falls back to success.
            return result ?: Result.success()
        }
        catch (ex: Exception) {
            // Any exception, including database or network errors from the blocking calls, leads
            // to a retry.
            Result.retry()
        }
    }
}
