/*
 * Sends a custom field that was added to a work order on this device to the server, as a
 * background WorkManager job. The companion's enqueue hands the job to UploadManager with the
 * local ids of the work order and the field as input, keyed by the field's local id. doWork reads
 * those ids back. It retries while there is no signed-in user with an id, while earlier jobs on
 * the same work order are still pending, or while the work order has no server id yet. Once all of
 * that is ready, it sends the field through WorkRepository and writes the server's id for the
 * field into the local field row.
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
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.WorkRepository

class AddWorkOrderFieldWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        /**
         * These keys are shared with doWork. If only one side is renamed, getLong silently falls
         * back to 0.
         */
        const val paramWorkFieldLocalId = "workFieldLocalId"
        const val paramWorkOrderLocalId = "workOrderLocalId"

        private const val uniqueIdPrefix = "AddWorkOrderFieldWorker"

        /**
         * The field title appears only in the upload subtitle. doWork reloads the field by its
         * local id.
         */
        fun enqueue(workOrder: WorkOrder, field: CustomField) = UploadManager.shared.buildAndEnqueue(
            cls = AddWorkOrderFieldWorker::class.java,
            subjectType = UploadSubjectType.WorkOrder, subjectId = workOrder.localId,
            uploadItemType = UploadItemType.WorkOrder, title = workOrder.name,
            subTitle = "Added work field “${field.title}”",
            input = workDataOf(
                paramWorkOrderLocalId to workOrder.localId,
                paramWorkFieldLocalId to field.localId,
            ),
            uniqueId = uniqueId(field.localId)
        )

        /**
         * There is one id per field local id. For example, field 17 gives "AddWorkOrderFieldWorker
         * > 17", so enqueuing the same field again reuses that id.
         */
        fun uniqueId(fieldLocalId: Long) = "$uniqueIdPrefix > $fieldLocalId"
    }

    override fun doWork(): Result {
        fun workFail() = Result.failure()
        fun workSuccess() = Result.success()
        fun workRetry() = Result.retry()

        // get params
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // A missing key yields 0 rather than an error.
        val workFieldLocalId = inputData.getLong(paramWorkFieldLocalId, 0)

        // The job is retried, not failed, while this check is false, so it stays queued.
        if (!isCreatedByCurrentUser()) return workRetry()

        // 此 小部件 是否依赖上游 小部件
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return workRetry()

        // Without a signed-in user that has an id, the job waits and is not dropped.
        val me = SessionManager.shared.currentSession.user ?: return workRetry()
        if (me.id == null) return workRetry()

        // If the local work order row is gone, retrying cannot help, so the job fails. If the row
        // exists but has no server id, the job is retried until CreateWorkOrderWorker has written
        // that id back.
        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId)
            .blockingGet() ?: return workFail()
        if (workOrder.id.isNullOrEmpty()) return workRetry()

        val field = dao.selectCustomField(workFieldLocalId).blockingGet() ?: return workFail()

        return try {
            // Blocking calls are fine here because Worker.doWork runs off the main thread.
            val response = WorkRepository.workCustomFieldAdd(graphql, workOrder, field).blockingGet()
            // GraphQL errors in a reply count as permanent, so the job is not retried.
            if (response.hasErrors()) {
                workFail()
            } else {
                // The server id is stored before success is reported. If the database write
                // throws, the generic catch below turns it into a retry.
                val responseId = response.data!!.workOrderFieldCreate!!.id
                dao.updateCustomFieldId(workFieldLocalId, responseId).blockingAwait()

                workSuccess()
            }
        }
        catch (e: ApolloHttpException) {
            // resultByHttpStatusCode may return null, and the trailing elvis turns that into
            // failure.
            resultByHttpStatusCode(e.statusCode)
        }
        catch (e: Exception) {
            // Any other exception, whether from the network or the database, is retried.
            workRetry()
        } ?: workFail()
    }
}
