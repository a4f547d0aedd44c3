/*
 * Uploads the current value of one nested custom field of a work order. enqueue records the work
 * order and nested field local ids and keys the job by the field's local id. doWork rechecks
 * ownership and ordering, the repository and the session user, then reloads the work order and
 * nested field rows from the DAO. It sends the nested value stored at run time. A missing local
 * row fails the job, while missing server ids and any thrown error other than an HTTP one lead to
 * retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class UpdateWorkOrderCustomNestedFieldWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        // Parameters
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramWorkFieldLocalId = "workFieldLocalId"

        // Unique ID
        private const val uniqueIdPrefix = "UpdateWorkOrderCustomNestedFieldWorker";

        /**
         * The prefix differs from the plain field worker's, so a nested field and a plain field
         * with the same local id still get different keys; e.g. 5 gives
         * "UpdateWorkOrderCustomNestedFieldWorker > 5".
         */
        private fun uniqueId(fieldLocalId: Long): String {
            return "$uniqueIdPrefix > $fieldLocalId"
        }

        /**
         * The description is fixed text and does not include the field title.
         */
        fun enqueue(workOrder: WorkOrder, field: CustomFieldNested): UUID {
            return UploadManager.shared.buildAndEnqueue(
                UpdateWorkOrderCustomNestedFieldWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId, UploadItemType.WorkOrder,
                workOrder.name,
                "Edited work field",
                // Parameters
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramWorkFieldLocalId, field.localId)
                    .build(),
                // Unique ID
                uniqueId(field.localId))
        }

    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val workFieldLocalId = inputData.getLong(paramWorkFieldLocalId, 0)

        // Either failed guard returns retry, so the edit is kept for a later run.
        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        // Data before syncing
        val customFieldRepo = getRepository()?.customFieldRepo ?: return Result.retry()
        // The user is only checked and not sent with the upload.
        val curUser = SessionManager.shared.currentSession.user
        if (curUser == null || curUser.id == null) {
            return Result.retry()
        }

        // A missing row fails the job; an empty server id retries until the work order has one.
        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        if (workOrder.id == null || workOrder.id!!.isEmpty()) {
            return Result.retry()
        }

        // The server id checked is the one on nestedField, not on the outer row; a null
        // nestedField counts as missing and gives retry.
        val field = dao.selectCustomNestedField(workFieldLocalId).blockingGet()
            ?: return Result.failure()
        if (field.nestedField?.id == null || field.nestedField!!.id!!.isEmpty()) {
            return Result.retry()
        }

        try {
            // Sends nestedField.fieldValue as read from the database during this run.
            customFieldRepo.updateWorkNestedCustomFieldOnline(
                workOrder,
                field,
                field.nestedField!!.fieldValue
            )
                .blockingGet()

            return Result.success()
        } catch (ex: ApolloHttpException) {
            return resultByHttpStatusCode(ex.statusCode)
        } catch (ex: Exception) {
            return Result.retry()
        }
    }
}
