/*
 * Queues and sends a rejection of a whole work order with a message. start stores the work order's
 * local id and the message as input data and enqueues through UploadManager. doWork maps the local
 * id to the server id and calls the REST api's reject endpoint. doWork retries when the user check
 * fails, an earlier worker for the same work order is pending, no user is signed in, the server id
 * is still empty, or anything throws. It fails only when the local work order row cannot be found.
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
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import java.util.UUID

class WorkOrderCheckInRejectWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "CheckInReject"
        /**
         * start and doWork both use this constant, so the key only has to agree within this class.
         */
        const val paramWorkOrderLocalId = "workorderLocalId"
        const val paramMessage = "message"

        /**
         * The unique id is the prefix plus the local id, for example "CheckInReject > 42" for work
         * order 42.
         */
        fun start(workOrder: WorkOrder, message: String): UUID =
            UploadManager.shared.buildAndEnqueue(
                WorkOrderCheckInRejectWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Rejected work order",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putString(paramMessage, message)
                    .build(),
                "$uniqueIdPrefix > ${workOrder.localId}"
            )
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val message: String = inputData.getString(paramMessage)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // While the helper reports an earlier queued worker for this work order, the reject call
        // is held back through retry.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // Returning inside run leaves doWork at once. The id found here is sent as the rejecting
        // user.
        val userId = SessionManager.shared.currentSession.user?.id ?: run {
            return Result.retry()
        }

        return try {
            // A null work order row reaches the trailing elvis, which returns failure from doWork.
            // Database errors here are still caught as retry.
            dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
                val workOrderId = workOrder.id
                // reject is addressed by the server id, so a null or empty id makes the worker
                // wait for a later run.
                if (workOrderId.isNullOrEmpty()) {
                    Result.retry()
                } else {
                    val api = NetworkApiProvider.instance.api
                    val response = api.reject(workOrderId, TaskActionRequest(userId, message)).blockingFirst()
                    if (response.isSuccessful) {
                        Result.success()
                    } else {
                        // A non-2xx reply is mapped by its status code through
                        // resultByHttpStatusCode instead of failing outright.
                        resultByHttpStatusCode(response.code())
                    }
                }
            } ?: return Result.failure()
        } catch (e: Exception) {
            // This catch wraps both the lookup and the call, so thrown errors always lead to
            // retry.
            Result.retry()
        }
    }
}
