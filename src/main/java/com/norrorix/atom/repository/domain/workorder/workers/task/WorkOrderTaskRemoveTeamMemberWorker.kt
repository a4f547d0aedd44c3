/*
 * Removes one user from a task of a work order on the server as a background WorkManager job.
 * enqueue stores the work order and task local ids plus the user id in input data and passes the
 * job to UploadManager under the key from uniqueId. doWork reads them back and retries while any
 * precondition is unmet. It then resolves the remote work order and task ids from the local
 * database and calls taskUserRemove on the user repository. GraphQL HTTP errors are mapped by
 * status code; other errors lead to a retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.getUserRepository
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkOrderTaskRemoveTeamMemberWorker(appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix: String = "WorkOrderTaskRemoveTeamMemberWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramTaskUserId = "userId"

        private fun uniqueId(
            workOrderLocalId: Long,
            taskLocalId: Long,
            userId: String
        ): String {
            // The user id keeps removals of different users from one task apart, e.g.
            // "WorkOrderTaskRemoveTeamMemberWorker > 12 > 34 > u7".
            return "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $userId"
        }

        fun enqueue(workOrder: WorkOrder, task: WorkTask, userId: String): UUID {
            val workerData = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putString(paramTaskUserId, userId)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskRemoveTeamMemberWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Remove team member from \u201d${task.name}\u201d task",
                workerData,
                uniqueId(workOrder.localId, task.localId, userId)
            )
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        // enqueue always writes this key; the non-null assertion throws if a job was built without
        // it.
        val userId = inputData.getString(paramTaskUserId)!!

        if (this.isCreatedByCurrentUser().not()) {
            return Result.retry()
        }

        if (this.hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // The job waits, by retrying, until a session with a user id is present.
        if (SessionManager.shared.currentSession.user?.id == null) {
            return Result.retry()
        }

        val workOrderRemote = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()

        if (workOrderRemote.id.isNullOrEmpty()) {
            return Result.retry()
        }

        // A task missing from the local database counts as done; a task that is present but has no
        // remote id is retried.
        val taskRemote = dao.selectWorkOrderTask(taskLocalId).blockingGet() ?: return Result.success()
        val task = taskRemote.toWorkTask()

        if (task.id.isNullOrEmpty()) {
            return Result.retry()
        }

        return try {
            // blockingAwait waits for the removal to finish; a null repository means retry.
            getUserRepository()?.let { userRepository ->
                userRepository.taskUserRemove(workOrderRemote.id!!, task.id!!, userId).blockingAwait()

                Result.success()
            } ?: Result.retry()
        }
        catch (ex: ApolloHttpException) {
            resultByHttpStatusCode(ex.statusCode)
        }
        catch (ex: Exception) {
            Result.retry()
        }
    }
}
