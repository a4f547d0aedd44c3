/*
 * Uploads a change to one user's status on a work order task to the GraphQL server as background
 * work. enqueue stores the local ids, the user id and the status's ordinal in input data. Each
 * call gets its own unique id because a timestamp is part of it, and every call is tagged with
 * tagUserStatusWorker. doWork reloads the work order and task locally, checks that the user is
 * still on the task, and then blocks on the update call. A 422 response is turned into a task
 * validation error carrying the response body; other HTTP codes go through the shared status
 * mapping.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.util.Calendar
import java.util.UUID

class WorkOrderTaskUserStatusWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskUserStatusWorker"
        const val tagUserStatusWorker = "TaskUserStatus"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramUserId = "userId"
        const val paramUserStatus = "userStatus"

        fun enqueue(workOrder: WorkOrder, task: WorkTask, id: String, name: String, status: UserStatus): UUID {
            // Including the current time in milliseconds means two status changes for the same
            // user and task get different ids, so the second change does not share an id with the
            // first.
            val time = Calendar.getInstance().timeInMillis
            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskUserStatusWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Edited user status of ”$name” in ”${task.name}”",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putString(paramUserId, id)
                    .putInt(paramUserStatus, status.ordinal)
                    .build(),
                uniqueId(workOrder.localId, task.localId, id, time),
                listOf(tagUserStatusWorker)
            )
        }

        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, userId: String, time: Long): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $userId > $time"
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId: Long = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId: Long = inputData.getLong(paramTaskLocalId, 0L)
        val userId: String = inputData.getString(paramUserId)!!
        // A missing value defaults to 0, which maps to the first UserStatus entry.
        val status = UserStatus.entries[inputData.getInt(paramUserStatus, 0)]

        // These gates retry, so the job waits in the queue instead of being dropped.
        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        // Without a server id the mutation cannot be addressed, so the job retries instead of
        // failing.
        if (workOrder.id.isNullOrEmpty()) return Result.retry()

        val task = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()
            ?: return Result.failure()
        if (task.id.isNullOrEmpty()) return Result.retry()

        // Nothing to update when the user is no longer assigned to the task
        task.users?.firstOrNull { it.id == userId }
            ?: return Result.success()

        return try {
            val observable = TaskRepository.updateTaskUserStatus(
                graphql,
                workOrder.id!!,
                task.id!!,
                userId,
                status
            )

            // blockingAwait holds the worker thread until the call completes and rethrows any
            // error, so the catch blocks below see it.
            observable.blockingAwait()
            Result.success()
        } catch (e: ApolloHttpException) {
            // 422 carries a validation message in the response body
            if (e.statusCode == 422) {
                // The body can be read only once; use closes it afterwards, and a null body passes
                // null on as the message.
                val responseBody = e.body?.use { it.readUtf8() }
                resultByCustomError(UploadManager.CustomErrorCode.TaskValidationError, responseBody)
            } else {
                resultByHttpStatusCode(e.statusCode)
            }
        } catch (e: Exception) {
            // Any non-HTTP error, such as a network failure, is retried.
            Result.retry()
        }
    }
}
