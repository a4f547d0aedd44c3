/*
 * Sends one locally edited task custom field to the server from a WorkManager job. enqueue puts
 * the work order, task and field local ids into the input Data and registers the job with
 * UploadManager under a key built from those ids. doWork checks the author and ordering guards,
 * reloads the work order and task from the local database and finds the field by its local id. It
 * then sends the field's current fieldValue and turns the outcome into success, retry or failure.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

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
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkOrderTaskUpdateCustomFieldWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {

        /**
         * Prefix shared by every unique key this worker builds, which keeps them apart from the
         * keys of other workers.
         */
        private const val uniqueIdPrefix = "WorkOrderTaskUpdateCustomFieldWorker"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"

        private const val paramFieldLocalId = "fieldLocalId"

        /**
         * Returns the UUID of the request queued through UploadManager.buildAndEnqueue. Only ids
         * go into the input, so later edits to the same field are picked up when the job runs.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            field: CustomField
        ): UUID = UploadManager.shared.buildAndEnqueue(
            cls = WorkOrderTaskUpdateCustomFieldWorker::class.java,
            subjectType = UploadSubjectType.WorkOrder,
            subjectId = workOrder.localId,
            uploadItemType = UploadItemType.WorkOrder,
            title = workOrder.name,
            subTitle = "Edited ”${field.title}” field in ”${task.name}”",
            input = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putLong(paramFieldLocalId, field.localId)
                .build(),
            uniqueId = uniqueId(workOrder.localId, task.localId, field.localId)
        )

        /**
         * For work order 3, task 9 and field 21 this yields "WorkOrderTaskUpdateCustomFieldWorker
         * > 3 > 9 > 21", one key per field of a task.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, fieldLocalId: Long) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $fieldLocalId"
    }

    override fun doWork(): Result {
        // Each id falls back to 0L when its key is absent from inputData.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val fieldLocalId = inputData.getLong(paramFieldLocalId, 0L)

        // A false isCreatedByCurrentUser() or a pending earlier worker for the same work order
        // gives retry before anything is read from the database.
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }
        // A null repository or user id falls through to the outer ?: Result.retry(); a missing
        // work order or task row falls to the inner ?: Result.failure().
        return getRepository()?.customFieldRepo?.let { repository ->
            SessionManager.shared.currentSession.user?.id?.let { _ ->
                dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
                    if (workOrder.id.isNullOrEmpty()) {
                        Result.retry()
                    } else {
                        dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()?.let { task ->
                            if (task.id.isNullOrEmpty()) {
                                Result.retry()
                            } else {
                                // A null fields list or no field with a matching localId makes
                                // this block yield null, so the task-level elvis returns failure.
                                task.fields?.let { fields ->
                                    fields.find { it.localId == fieldLocalId }?.let { field ->
                                        if (field.id.isNullOrEmpty()) {
                                            Result.retry()
                                        } else {
                                            try {
                                                // blockingGet keeps the worker thread waiting for
                                                // the result; success is reported only when it
                                                // returns without throwing.
                                                repository.updateTaskCustomFieldOnline(workOrder.id!!, task.id!!, field, field.fieldValue).blockingGet()
                                                Result.success()
                                            } catch (e: ApolloHttpException) {
                                                // The HTTP status code alone decides the result
                                                // here, through resultByHttpStatusCode.
                                                resultByHttpStatusCode(e.statusCode)
                                            } catch (e: Exception) {
                                                // Any error other than an HTTP error gives retry.
                                                Result.retry()
                                            }
                                        }
                                    }
                                }
                            }
                        } ?: Result.failure()
                    }
                } ?: Result.failure()
            }
        } ?: Result.retry()
    }
}
