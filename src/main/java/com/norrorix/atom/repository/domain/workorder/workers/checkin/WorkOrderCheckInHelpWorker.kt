/*
 * Queues and carries out a help request for a whole work order. start puts the work order's local
 * id and the message into WorkManager input data and passes them to UploadManager. Later, doWork
 * turns that local id into the server id and sends the message through the REST api's help call.
 * doWork returns retry for every condition that can clear on a later run: the user check, an
 * earlier pending worker, no session user, no server id yet, or any thrown exception. It returns
 * failure only when the local work order row is missing.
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

class WorkOrderCheckInHelpWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "CheckInHelp"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramMessage = "message"

        /**
         * The unique id joins the prefix and the local id, so work order 42 gives "CheckInHelp >
         * 42". The returned UUID is whatever buildAndEnqueue returns.
         */
        fun start(workOrder: WorkOrder, message: String): UUID =
            UploadManager.shared.buildAndEnqueue(
                WorkOrderCheckInHelpWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Asked for help",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putString(paramMessage, message)
                    .build(),
                "$uniqueIdPrefix > ${workOrder.localId}"
            )
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // doWork reads the same constant keys that start writes. The message is always written
        // there, so it is asserted non-null.
        val message: String = inputData.getString(paramMessage)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // This returns retry, rather than sending now, while the helper reports an earlier worker
        // for the same work order.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // The run block returns from doWork itself, so no request goes out without a session user
        // id, which becomes the request's user.
        val userId = SessionManager.shared.currentSession.user?.id ?: run {
            return Result.retry()
        }

        return try {
            // If the row is null, the elvis return ends the whole method with failure. An
            // exception thrown by this blocking lookup falls into the catch below instead.
            dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
                val workOrderId = workOrder.id
                // The api path needs the server id rather than the local one. Until that id is
                // set, every run ends in retry.
                if (workOrderId.isNullOrEmpty()) {
                    Result.retry()
                } else {
                    val api = NetworkApiProvider.instance.api
                    val response = api.help(workOrderId, TaskActionRequest(userId, message)).blockingFirst()
                    if (response.isSuccessful) {
                        Result.success()
                    } else {
                        // For a non-successful response, resultByHttpStatusCode picks the result
                        // from the status code alone.
                        resultByHttpStatusCode(response.code())
                    }
                }
            } ?: return Result.failure()
        } catch (e: Exception) {
            // Any exception from the lookup or the blocking network call becomes retry, never
            // failure.
            Result.retry()
        }
    }
}
