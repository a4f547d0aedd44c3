/*
 * Uploads the current value of one work order custom field to the server. enqueue stores only the
 * work order and field local ids, with the key taken from the field's local id. doWork reloads
 * both rows, so the value sent is the one stored when the job runs, not when it was queued. A
 * missing local row ends the job with failure. A missing server id, session user or repository
 * gives retry, as do the two ordering guards and any non-HTTP error.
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
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.UUID

class UpdateWorkOrderCustomFieldWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        // Parameters
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramWorkFieldLocalId = "workFieldLocalId"

        // Unique ID
        private const val uniqueIdPrefix = "UpdateWorkOrderCustomFieldWorker";

        /**
         * There is one key per field whatever the work order, e.g. field 5 gives
         * "UpdateWorkOrderCustomFieldWorker > 5".
         */
        private fun uniqueId(fieldLocalId: Long): String {
            return "$uniqueIdPrefix > $fieldLocalId"
        }

        /**
         * The field title appears only in the description text; the work order's name and local id
         * identify the upload subject.
         */
        fun enqueue(workOrder: WorkOrder, field: CustomField): UUID {
            return UploadManager.shared.buildAndEnqueue(UpdateWorkOrderCustomFieldWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId, UploadItemType.WorkOrder,
                workOrder.name,
                "Edited work field ”${field.title}”",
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

        // Both guards return retry, so the job runs again later rather than being dropped.
        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        // Data before syncing
        val customFieldRepo = getRepository()?.customFieldRepo
            ?: return Result.retry()
        // The user is only checked here and not passed on; without a signed-in user with an id,
        // the upload is deferred.
        val curUser = SessionManager.shared.currentSession.user
        if (curUser == null || curUser.id == null) {
            return Result.retry()
        }
        // A missing local work order row fails the job; an empty server id means the server record
        // can't be addressed yet, so the job retries.
        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        if (workOrder.id == null || workOrder.id!!.isEmpty()) {
            return Result.retry()
        }
        // The same rule applies to the field: a missing row fails, and a missing server id
        // retries.
        val field = dao.selectCustomField(workFieldLocalId).blockingGet()
            ?: return Result.failure()
        if (field.id == null || field.id!!.isEmpty()) {
            return Result.retry()
        }

        try {
            // Update
            customFieldRepo.updateWorkCustomFieldOnline(workOrder, field, field.fieldValue).blockingGet()

            return Result.success()
        } catch (ex: ApolloHttpException) {
            Timber.e(ex)
            return resultByHttpStatusCode(ex.statusCode)
        } catch (ex: Exception) {
            Timber.e(ex)
            return Result.retry()
        }
    }
}
