/*
 * Queues and sends a request for help on one task of a work order. start stores the work order
 * local id, the task local id and the message. doWork resolves both local ids to server ids and
 * calls the REST api's askHelp with them and a TaskActionRequest. Unlike the whole-work-order help
 * worker, only the network call is inside try. A missing work order row gives failure, but a
 * missing task row gives success. A null or empty server id for either row gives retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.checkin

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
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import java.util.UUID

class WorkOrderTaskCheckInHelpWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "TaskCheckInHelp"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramMessage = "message"

        /**
         * The unique id uses only the work order's local id, so work order 42 gives
         * "TaskCheckInHelp > 42" whichever task is chosen. Requests for different tasks of one
         * work order share that id.
         */
        fun start(workOrder: WorkOrder, task: WorkTask, message: String): UUID =
            UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskCheckInHelpWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Asked for help with \u201d${task.name}\u201d task",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putString(paramMessage, message)
                    .build(),
                "$uniqueIdPrefix > ${workOrder.localId}"
            )
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // The task local id is read separately because the task is looked up on its own table, not
        // inside the work order row.
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        val message: String = inputData.getString(paramMessage)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // This retries while the helper reports an earlier pending worker for the same work order,
        // the task's work order included.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val userId = SessionManager.shared.currentSession.user?.id ?: run {
            return Result.retry()
        }

        // This blocking lookup is outside any try, so an exception thrown here leaves doWork
        // instead of becoming retry.
        return dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
            val workOrderId = workOrder.id
            if (workOrderId.isNullOrEmpty()) {
                Result.retry()
            } else {
                // If the task row is absent, the trailing elvis ends with success, so the request
                // is dropped without being sent.
                dao.selectWorkOrderTask(taskLocalId).blockingGet()?.let { workTask ->
                    val taskId = workTask.toWorkTask().id
                    if (taskId.isNullOrEmpty()) {
                        Result.retry()
                    } else {
                        // Only the api call is guarded. Exceptions from it, such as a blocking
                        // error from the observable, turn into retry.
                        try {
                            val api = NetworkApiProvider.instance.api
                            val response = api.askHelp(workOrderId, taskId, TaskActionRequest(userId, message)).blockingFirst()
                            if (response.isSuccessful) {
                                Result.success()
                            } else {
                                // An unsuccessful response's status code decides the result
                                // through resultByHttpStatusCode.
                                resultByHttpStatusCode(response.code())
                            }
                        } catch (e: Exception) {
                            Result.retry()
                        }
                    }
                } ?: Result.success()
            }
        } ?: return Result.failure()
    }
}
