/*
 * Deletes a custom field of a work order on the server with a GraphQL mutation. The companion's
 * enqueue passes the field's server id directly, together with the work order's local id, and keys
 * the job by the field's local id. doWork retries while there is no signed-in user with an id,
 * while earlier jobs on the same work order are pending, or while the work order has no server id.
 * It then sends the mutation with both server ids. Unlike the add worker, it never writes to the
 * local database.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.graphql.WorkOrderFieldDeleteMutation
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldDeleteInput

class DeleteWorkOrderFieldWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramWorkFieldId = "workFieldId"

        private const val uniqueIdPrefix = "DeleteWorkOrderFieldWorker"

        /**
         * fieldName is used only in the subtitle. fieldId goes straight into the mutation, so it
         * must be the server id.
         */
        fun enqueue(workOrder: WorkOrder, fieldLocalId: Long, fieldId: String, fieldName: String) = UploadManager.shared.buildAndEnqueue(
            cls = DeleteWorkOrderFieldWorker::class.java,
            subjectType = UploadSubjectType.WorkOrder, subjectId = workOrder.localId,
            uploadItemType = UploadItemType.WorkOrder, title = workOrder.name,
            subTitle = "Removed work field ”${fieldName}”",
            input = workDataOf(
                paramWorkOrderLocalId to workOrder.localId,
                paramWorkFieldId to fieldId
            ),
            uniqueId = uniqueId(fieldLocalId)
        )

        /**
         * The format matches AddWorkOrderFieldWorker's, but the prefix differs. For example, field
         * 17 gives "DeleteWorkOrderFieldWorker > 17" here and "AddWorkOrderFieldWorker > 17"
         * there.
         */
        private fun uniqueId(fieldLocalId: Long) = "$uniqueIdPrefix > $fieldLocalId"
    }

    override fun doWork(): Result {
        fun workFail() = Result.failure()
        fun workSuccess() = Result.success()
        fun workRetry() = Result.retry()

        // get params
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // enqueue always puts a non-null String under this key.
        val workFieldId: String = inputData.getString(paramWorkFieldId)!!

        if (!isCreatedByCurrentUser()) return workRetry()

        // 此 小部件 是否依赖上游 小部件
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return workRetry()

        val me = SessionManager.shared.currentSession.user ?: return workRetry()
        if (me.id == null) return workRetry()

        return try {
            // This lookup sits inside the try, so a database error is retried. A missing row
            // returns failure straight from inside the try.
            val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId)
                .blockingGet() ?: return workFail()
            if (workOrder.id.isNullOrEmpty()) return workRetry()

            // workOrder.id is non-null here because the check above returns for null or empty ids.
            val potential = graphql.mutation(WorkOrderFieldDeleteMutation(WorkOrderFieldDeleteInput(workOrder.id!!, workFieldId))).rxSingle().blockingGet()
            // GraphQL errors are treated as permanent.
            if (potential.hasErrors()) {
                workFail()
            } else {
                workSuccess()
            }
        }
        catch (e: ApolloHttpException) {
            // If the status maps to null, the elvis below turns it into failure.
            resultByHttpStatusCode(e.statusCode)
        }
        catch (e: Exception) {
            workRetry()
        } ?: workFail()
    }
}
