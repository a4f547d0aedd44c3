/*
 * Queues and runs a background upload that sends one edited work order field through the REST api.
 * enqueue stores the local id and the WorkUpdateField ordinal. doWork reads them, checks
 * ownership, earlier pending work and a logged-in user id, loads the local row, and sends a
 * request that buildRequestBody builds for that single field. On success the name returned by the
 * server is written back to the local work order.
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
import timber.log.Timber
import java.util.UUID

@Deprecated("Use UpdateWorkOrderGQLWorker instead")
class UpdateWorkOrderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramField = "field"
        private const val uniqueIdPrefix = "UpdateWorkOrderWorker"

        /**
         * reason is passed where the other workers pass fixed labels such as "Edited summary".
         */
        fun enqueue(workOrder: WorkOrder, field: WorkUpdateField, reason: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                UpdateWorkOrderWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId,
                UploadItemType.WorkOrder, workOrder.name,
                reason,
                workDataOf(
                    paramWorkOrderLocalId to workOrder.localId,
                    paramField to field.ordinal
                ),
                uniqueId(workOrder.localId, field)
            )
        }

        /**
         * The field ordinal gives different fields of one work order distinct ids, while repeated
         * edits of the same field share one. For local id 42 and TeamLead (ordinal 3) the id is
         * "UpdateWorkOrderWorker > 42 > 3 " with a trailing space.
         */
        private fun uniqueId(workOrderLocalId: Long, field: WorkUpdateField) =
            "$uniqueIdPrefix > $workOrderLocalId > ${field.ordinal} "


        /**
         * Each branch sets one property from the local work order, so the request carries just the
         * edited field. The when is exhaustive over WorkUpdateField, so a new constant needs a
         * branch here.
         */
        fun buildRequestBody(field: WorkUpdateField, workOrder: WorkOrder): WorkOrderUpdateRequest {
            return when (field) {
                // Name sends originalName, not name.
                WorkUpdateField.Name -> WorkOrderUpdateRequest(name = workOrder.originalName)
                WorkUpdateField.TeamLead -> WorkOrderUpdateRequest(leadAssigneeId = workOrder.leadAssigneeId)
                // A null due date is sent as an empty string rather than left unset.
                WorkUpdateField.DueDate -> WorkOrderUpdateRequest(dueDate = workOrder.dueDate ?: "")
                WorkUpdateField.Priority -> WorkOrderUpdateRequest(priority = workOrder.priority)
                WorkUpdateField.Location -> WorkOrderUpdateRequest(location = workOrder.location)
            }
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        // A missing key falls back to ordinal 0, which is DueDate.
        val field = WorkUpdateField.values()[inputData.getInt(paramField, 0)]

        if (!isCreatedByCurrentUser())
            return Result.retry()

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            Timber.d("Need to wait for previous workers")
            return Result.retry()
        }

        val user = SessionManager.shared.currentSession.user
        if(user?.id == null)
            return Result.retry()

        val workOrder: WorkOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()
        if(workOrder.id.isNullOrEmpty())
            return Result.retry()
        return try {
            val response = api.updateWorkOrder(
                workId = workOrder.id!!,
                request = buildRequestBody(field, workOrder)
            ).blockingFirst()
            if (response.isSuccessful) {
                // The server's returned name replaces the local one. A null body or a failing
                // local rename throws, is caught below, and turns a server success into a retry.
                updateName(workOrderLocalId, response.body()!!.name)
                Result.success()
            } else {
                resultByHttpStatusCode(response.code())
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private fun updateName(workOrderLocalId: Long, name: String) {
        dao.renameWorkOrder(workOrderLocalId, name).blockingAwait()
    }
}
