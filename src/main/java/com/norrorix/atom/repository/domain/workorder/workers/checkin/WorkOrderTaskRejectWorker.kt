/*
 * Uploads the rejection of one work order task, with the user's message, as a background
 * WorkManager job. start packs both local ids and the message into input data and hands them to
 * UploadManager. doWork reads them back and keeps retrying until three things hold:
 * isCreatedByCurrentUser passes, no earlier job for the work order is pending, and a user id is
 * present. It then loads the work order and the task from the local database and sends
 * TaskActionRequest(userId, message) to rejectTask.
 */
package com.norrorix.atom.repository.domain.workorder.workers.checkin

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import java.util.UUID

class WorkOrderTaskRejectWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskRejectWorker"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramMessage = "message"

        /**
         * Returns the enqueued job's id. The last argument is the unique key, e.g.
         * "WorkOrderTaskRejectWorker > 12 > 34" for work order 12 and task 34, so the key differs
         * per task but not per message.
         */
        fun start(workOrder: WorkOrder, task: WorkTask, message: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskRejectWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Rejected ”${task.name}” task",
                workDataOf(
                    paramWorkOrderLocalId to workOrder.localId,
                    paramTaskLocalId to task.localId,
                    paramMessage to message
                ),
                "$uniqueIdPrefix > ${workOrder.localId} > ${task.localId}"
            )
        }
    }

    override fun doWork(): Result {
        // getLong yields 0 when a key is absent. start always sets both ids and the message, so
        // the !! on message holds for jobs enqueued through start.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        val message = inputData.getString(paramMessage)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Retrying here keeps this upload behind any earlier pending job of the same work order,
        // as reported by hasPendingPreviousWorkerOfWorkOrder.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // Do work
        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()
        // A missing local row ends the job with failure. A row whose server id is null or empty
        // leads to a retry, so the request waits until that id is filled in.
        val workOrderId = workOrder.id?.takeIf { it.isNotEmpty() } ?: return Result.retry()
        val workTask = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask() ?: return Result.failure()
        val workTaskId = workTask.id?.takeIf { it.isNotEmpty() } ?: return Result.retry()

        try {
            val response = NetworkApiProvider.instance.api.rejectTask(workOrderId, workTaskId, TaskActionRequest(userId, message)).blockingFirst()

            // result
            return if (response.isSuccessful) {
                Result.success()
            } else {
                // Non-2xx responses are mapped by resultByHttpStatusCode, which also receives the
                // set {409}; any exception thrown by the call or by blockingFirst is retried.
                resultByHttpStatusCode(response.code(), setOf(409))
            }
        } catch (exception: Exception) {
            return Result.retry()
        }
    }
}
