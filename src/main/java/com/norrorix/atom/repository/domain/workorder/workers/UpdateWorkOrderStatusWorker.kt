/*
 * Queues and runs a background upload that sends one work order status change to the GraphQL
 * server. enqueue gives UploadManager the worker class, a label built from the status short name,
 * and input data holding the local id and the status ordinal. doWork reads these values back and
 * checks the session, ownership and earlier pending work for the same work order. It then loads
 * the local row and sends WorkOrderUpdateMutation. Conditions that may clear later return retry,
 * while a missing local row returns failure.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class UpdateWorkOrderStatusWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val tagWorkStatusWorker = "WorkStatus"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramStatus = "status"

        private const val uniqueIdPrefix = "UpdateWorkOrderStatusWorker"

        /**
         * The status is stored as its ordinal, so WorkOrderStatus constants must keep their order
         * between enqueue and doWork.
         */
        fun enqueue(workOrder: WorkOrder, status: WorkOrderStatus): UUID =
            UploadManager.shared.buildAndEnqueue(
                UpdateWorkOrderStatusWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId,
                UploadItemType.WorkOrder, workOrder.name,
                "Work Status changes to ”${
                    AtomApplication.context().getString(status.shortName()).uppercase(Locale.ROOT)
                }”",
                workDataOf(
                    paramWorkOrderLocalId to workOrder.localId,
                    paramStatus to status.ordinal
                ),
                uniqueId(workOrder.localId, Calendar.getInstance().time.time),
                listOf(tagWorkStatusWorker)
            )

        /**
         * The current time in milliseconds makes each status change its own unit of work, e.g.
         * local id 42 at time 5000 gives "UpdateWorkOrderStatusWorker > 42 > 5000".
         */
        private fun uniqueId(workOrderLocalId: Long, time: Long) = "$uniqueIdPrefix > $workOrderLocalId > $time"
    }


    override fun doWork(): Result {
        // Login is checked before anything else, and without a session the job retries instead of
        // failing.
        if (!SessionManager.shared.isLoggedIn())
            return Result.retry()

        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        // A missing key falls back to 0, the first WorkOrderStatus constant. An ordinal outside
        // the enum would throw, since this line is outside the try.
        val status = WorkOrderStatus.values()[inputData.getInt(paramStatus, 0)]

        if (!isCreatedByCurrentUser())
            return Result.retry()

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId))
            return Result.retry()

        // With no local row there is nothing to send, so this is a permanent failure rather than a
        // retry.
        val workOrder: WorkOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        val workOrderId = workOrder.id
        // Without a server id the mutation cannot target the work order, so the job retries until
        // a later run finds one.
        if (workOrderId.isNullOrEmpty())
            return Result.retry()

        return try {
            val response = graphql.mutation(
                WorkOrderUpdateMutation(
                    WorkOrderUpdateInput(
                        id = workOrderId,
                        statusId = Optional.presentIfNotNull(status.value.toString()),
                        // completion date is only sent for completed or closed work
                        completionDate = Optional.presentIfNotNull(workOrder.completionDate?.time?.takeIf {
                            // takeIf yields null for any other status, and presentIfNotNull then
                            // leaves completionDate absent. So Completed or Closed with a stored
                            // date sends its time value, and every other status sends none.
                            status in listOf(
                                WorkOrderStatus.Completed,
                                WorkOrderStatus.Closed
                            )
                        })
                    )
                )
            ).rxSingle().blockingGet()
            // A response that arrives but carries GraphQL errors is treated as temporary and
            // retried.
            if (!response.hasErrors()) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch(e: ApolloHttpException) {
            // A 422 is reported as a work validation error with the response body text, which use
            // closes after reading. Other HTTP codes are mapped by resultByHttpStatusCode.
            if (e.statusCode == 422) {
                resultByCustomError(UploadManager.CustomErrorCode.WorkValidationError, e.body?.use { it.readUtf8() })
            } else {
                resultByHttpStatusCode(e.statusCode)
            }
        } catch (e: Exception) {
            // Any other exception retries.
            Result.retry()
        }
    }
}
