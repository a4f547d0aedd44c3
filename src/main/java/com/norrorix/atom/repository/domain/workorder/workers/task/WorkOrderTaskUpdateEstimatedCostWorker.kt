/*
 * Pushes the estimated cost of one work-order task to the server from a WorkManager job. enqueue
 * records the work order and task local ids and registers the job with UploadManager under a key
 * made from them. doWork applies the author and ordering guards, loads both rows from the local
 * database and calls TaskRepository.taskEstimatedCostUpdate with the task's stored cost and
 * override flag.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.util.UUID

class WorkOrderTaskUpdateEstimatedCostWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {

        /**
         * Prefix for the unique keys, which keeps them from clashing with those of the other task
         * workers.
         */
        private const val uniqueIdPrefix = "WorkOrderTaskUpdateEstimatedCostWorker"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"

        /**
         * Returns the UUID of the queued request; the subtitle names the task whose cost changed.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask
        ): UUID = UploadManager.shared.buildAndEnqueue(
            cls = WorkOrderTaskUpdateEstimatedCostWorker::class.java,
            subjectType = UploadSubjectType.WorkOrder,
            subjectId = workOrder.localId,
            uploadItemType = UploadItemType.WorkOrder,
            title = workOrder.name,
            subTitle = "Edited estimated cost of ”${task.name}” task",
            input = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .build(),
            uniqueId = uniqueId(workOrder.localId, task.localId)
        )

        /**
         * Work order 7 and task 2 give "WorkOrderTaskUpdateEstimatedCostWorker > 7 > 2", one key
         * per task, since no field id is involved.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId"
    }

    override fun doWork(): Result {
        // A missing key reads as 0L.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)

        // These guards give retry without touching the database, so the job is tried again on a
        // later run.
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }
        // A null user id makes the whole expression null and so gives retry, while a missing work
        // order or task row gives failure.
        return SessionManager.shared.currentSession.user?.id?.let { _ ->
            dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
                if (workOrder.id.isNullOrEmpty()) {
                    // The work order has no server id yet, so the call is put off with retry.
                    Result.retry()
                } else {
                    dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()?.let { task ->
                        if (task.id.isNullOrEmpty()) {
                            // The same holds for a task with a null or empty server id.
                            Result.retry()
                        } else {
                            try {
                                // The cost is sent only when estimatedCostOverridden is true,
                                // otherwise null; a null flag is sent as false. Overridden true
                                // with cost 120 sends 120 and true, while a null flag sends null
                                // and false.
                                TaskRepository.taskEstimatedCostUpdate(graphql, workOrder.id!!, task.id!!, if (task.estimatedCostOverridden == true) task.estimatedCost else null, task.estimatedCostOverridden ?: false).blockingGet()
                                Result.success()
                            } catch (e: ApolloHttpException) {
                                // HTTP failures are turned into a result by their status code
                                // through resultByHttpStatusCode; any other exception gives retry.
                                resultByHttpStatusCode(e.statusCode)
                            } catch (e: Exception) {
                                Result.retry()
                            }
                        }
                    } ?: Result.failure()
                }
            } ?: Result.failure()
        } ?: Result.retry()
    }
}
