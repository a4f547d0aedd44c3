/*
 * Queues and runs a background upload that adds users to a work order task on the server. enqueue
 * stores the work order and task local ids and the chosen user ids as WorkManager input. doWork
 * reloads the work order and task from the local database, keeps the task's stored users whose ids
 * were queued, and calls taskAddUsers on the application's repository. A server response that
 * reports errors ends as failure, while a missing repository or a thrown non-HTTP exception leads
 * to retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.Date
import java.util.UUID

class WorkOrderTaskAddUsersWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskAddUsersWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramUserIdList = "userIdList"

        /**
         * Only user ids go into the input; the user objects sent are taken from the task's stored
         * users at run time, so a user no longer on the local task is dropped.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            list: List<AtomUser>
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder,
                title = workOrder.name,
                subTitle = "Added users to ”${task.name}” task",
                input = Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putStringArray(paramUserIdList, list.map { it.id }.toTypedArray())
                    .build(),
                cls = WorkOrderTaskAddUsersWorker::class.java,
                uniqueId = uniqueId(
                    workOrderLocalId = workOrder.localId,
                    taskLocalId = task.localId
                )
            )
        }

        /**
         * Appending the current time in milliseconds gives each enqueue its own id, even for the
         * same work order and task pair.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > ${Date().time}"
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val userIds = inputData.getStringArray(paramUserIdList) ?: arrayOf()

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        // A null or empty server id on either record means it is not uploaded yet, so the job
        // retries until that id is filled in.
        if (workOrder.id.isNullOrEmpty()) return Result.retry()
        val task = dao.selectWorkOrderTask(taskLocalId).blockingGet()
            ?.toWorkTask()
            ?: return Result.failure()
        if (task.id.isNullOrEmpty()) return Result.retry()
        // A task with no user list at all fails the job; an empty match still goes to the server.
        val users = task.users?.filter { userIds.contains(it.id) } ?: return Result.failure()

        return try {
            // Each ?. step yields null when the application repository or its userRepo is null,
            // and that null falls through to retry below.
            val result = (applicationContext as AtomApplication).repository
                ?.userRepo
                ?.taskAddUsers(
                    workOrderId = workOrder.id!!,
                    taskId = task.id!!,
                    users = users
                )
                ?.blockingGet()
            // The server answered, so reported errors end as failure instead of retry; a null
            // result retries.
            result?.run {
                if (hasErrors()) Result.failure()
                else Result.success()
            } ?: Result.retry()
        } catch (httpEx: ApolloHttpException) {
            resultByHttpStatusCode(httpEx.statusCode)
        } catch (ex: Exception) {
            // The exception is logged before retrying, which the HTTP branch above does not do.
            Timber.e(ex)
            Result.retry()
        }
    }
}
