/*
 * Queues and runs a background upload that sends a work order's summary entries to the REST api.
 * enqueue stores only the local id. doWork checks ownership, earlier pending work for the same
 * work order and a logged-in user id, then loads the work order row and its summaries separately
 * and sends them in a WorkOrderUpdateRequest. Conditions that may clear later retry, and a missing
 * row or summary list fails.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderUpdateRequest
import java.util.UUID

class UpdateWorkOrderSummaryWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val paramWorkOrderLocalId = "workorderLocalId"

        private const val uniqueIdPrefix = "UpdateWorkOrderSummaryWorker"

        fun enqueue(workOrder: WorkOrder): UUID =
            UploadManager.shared.buildAndEnqueue(
                UpdateWorkOrderSummaryWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId,
                UploadItemType.WorkOrder, workOrder.name,
                "Edited summary",
                workDataOf(
                    paramWorkOrderLocalId to workOrder.localId
                ),
                uniqueId(workOrder.localId)
            )

        /**
         * With no timestamp, every summary upload for one work order shares a single id, e.g.
         * "UpdateWorkOrderSummaryWorker > 42". What happens to a repeat is left to UploadManager.
         */
        private fun uniqueId(workOrderLocalId: Long) = "$uniqueIdPrefix > $workOrderLocalId"
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)

        if(!isCreatedByCurrentUser())
            return Result.retry()

        if(hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId))
            return Result.retry()

        // Only the presence of the user id is checked, and the user object is not used further.
        val user = SessionManager.shared.currentSession.user
        if(user?.id == null)
            return Result.retry()

        val workOrder: WorkOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()
        if(workOrder.id.isNullOrEmpty())
            return Result.retry()

        // Summaries come from their own query and are attached as a mutable copy. A null result is
        // a permanent failure.
        workOrder.summary = (dao.selectWorkOrderSummaries(workOrderLocalId).blockingGet() ?: return Result.failure()).toMutableList()

        return try {
            // Only summary is set in the request.
            val response = api.updateWorkOrder(
                workId = workOrder.id!!,
                request = WorkOrderUpdateRequest(
                    summary = workOrder.summary,
                )
            ).blockingFirst()
            // A non-success code is mapped by resultByHttpStatusCode, and any thrown exception
            // retries.
            if (response.isSuccessful) {
                Result.success()
            }
            else
                resultByHttpStatusCode(response.code())
        } catch (e: Exception) {
            Result.retry()
        } ?: Result.failure()
    }
}
