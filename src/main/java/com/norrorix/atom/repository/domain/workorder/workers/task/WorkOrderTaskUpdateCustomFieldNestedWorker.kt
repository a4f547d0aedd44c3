/*
 * Uploads one locally edited nested custom field of a work-order task to the server as a
 * background WorkManager job. enqueue stores only the local ids of the work order, task and field
 * in the input Data and passes them to UploadManager, together with a title and subtitle for the
 * upload entry. doWork later reads those ids back, reloads the rows from the local database and
 * sends the nested field's value as it is stored at run time, not as it was at enqueue time.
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
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.UUID

class WorkOrderTaskUpdateCustomFieldNestedWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {

        /**
         * Every uniqueId starts with this prefix, so keys from different worker classes stay apart
         * even when their local ids are equal.
         */
        private const val uniqueIdPrefix = "WorkOrderTaskUpdateCustomFieldNestedWorker"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"

        private const val paramFieldLocalId = "fieldLocalId"

        /**
         * Returns the UUID that UploadManager.buildAndEnqueue hands back for the queued request.
         * If nestedField is null, the subtitle shows the text "null" where the title would be.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            field: CustomFieldNested
        ): UUID = UploadManager.shared.buildAndEnqueue(
            cls = WorkOrderTaskUpdateCustomFieldNestedWorker::class.java,
            subjectType = UploadSubjectType.WorkOrder,
            subjectId = workOrder.localId,
            uploadItemType = UploadItemType.WorkOrder,
            title = workOrder.name,
            subTitle = "Edited ”${field.nestedField?.title}” field in ${task.name}",
            input = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putLong(paramFieldLocalId, field.localId)
                .build(),
            uniqueId = uniqueId(workOrder.localId, task.localId, field.localId)
        )

        /**
         * Joins the prefix and the three local ids: work order 5, task 12 and field 40 give
         * "WorkOrderTaskUpdateCustomFieldNestedWorker > 5 > 12 > 40", so each field of each task
         * gets its own key.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, fieldLocalId: Long) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $fieldLocalId"
    }

    override fun doWork(): Result {
        // A key missing from inputData reads as 0L here, and that value is passed on to the
        // lookups unchanged.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val fieldLocalId = inputData.getLong(paramFieldLocalId, 0L)

        // Both guards run before any database read and answer with retry, so the job waits for a
        // later run instead of ending.
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }
        // A missing repository or a missing signed-in user id ends in retry, while a missing work
        // order or task row ends in failure. A missing nested field also ends in failure, through
        // the task-level elvis.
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
                                // If findNestedField returns null, this block yields null and the
                                // enclosing ?: Result.failure() becomes the result.
                                task.findNestedField(fieldLocalId)?.let { field ->
                                    if (field.nestedField?.id.isNullOrEmpty()) {
                                        Result.retry()
                                    } else {
                                        try {
                                            // blockingGet waits on this worker thread for the call
                                            // to finish and rethrows its error, which the catch
                                            // blocks below handle.
                                            repository.updateTaskNestedCustomFieldOnline(workOrder.id!!, task.id!!, field, field.nestedField!!.fieldValue).blockingGet()
                                            Result.success()
                                        } catch (e: ApolloHttpException) {
                                            Timber.e(e)
                                            resultByHttpStatusCode(e.statusCode)
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                            Result.retry()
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
