/*
 * Queues and applies a check-in of a chosen user into a task by setting that user's task status to
 * InProgress over GraphQL. start stores the work order local id, the task local id and the target
 * user's id. doWork resolves the two local ids to server ids and calls
 * TaskRepository.updateTaskUserStatus, blocking until it completes. A missing work order or task
 * row ends in failure. Empty server ids, a failed precondition or a non-HTTP error end in retry.
 * An ApolloHttpException is mapped by its status code.
 */
package com.norrorix.atom.repository.domain.workorder.workers.checkin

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
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.util.UUID

@Deprecated(
    message = "use WorkOrderTaskUserStatusWorker instead",
    level = DeprecationLevel.WARNING,
)
class WorkOrderTaskCheckInWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskCheckInWorker"
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramUserId = "userId"

        /**
         * The description shows both the user's full name and the task name. The unique id comes
         * from uniqueId so that callers can rebuild it from the same three values.
         */
        fun start(workOrder: WorkOrder, task: WorkTask, user: AtomUser): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskCheckInWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Checked in \u201d${user.fullName}\u201d in \u201d${task.name}\u201d",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putString(paramUserId, user.id)
                    .build(),
                uniqueId(workLocalId = workOrder.localId, taskLocalId = task.localId, userId = user.id)
            )
        }

        /**
         * Unlike the help and reject workers, the id includes task and user. Work order 7, task 3
         * and user "u1" give "WorkOrderTaskCheckInWorker > 7 > 3 > u1", so check-ins of different
         * users or tasks keep distinct ids.
         */
        fun uniqueId(workLocalId: Long, taskLocalId: Long, userId: String): String =
            "$uniqueIdPrefix > $workLocalId > $taskLocalId > $userId"
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        // This is the user being checked in, taken from input data, not the session user. It can
        // therefore differ from the person who queued the work.
        val userId: String = inputData.getString(paramUserId)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // The session user id is only required to exist and is not used afterwards. Without a
        // signed-in user the worker retries.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // This lookup runs outside try, so an exception here is not turned into retry. A null row
        // returns failure from doWork through the trailing elvis.
        return dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()?.let { workOrder ->
            val workOrderId = workOrder.id
            if (workOrderId.isNullOrEmpty()) {
                Result.retry()
            } else {
                // Here a missing task row yields failure, whereas the task help worker treats the
                // same case as success.
                dao.selectWorkOrderTask(taskLocalId).blockingGet()?.let { task ->
                    val taskId = task.toWorkTask().id
                    if (taskId.isNullOrEmpty()) {
                        Result.retry()
                    } else {
                        try {
                            // blockingAwait waits for the completable update and rethrows its
                            // error. This is what routes GraphQL failures into the catch blocks
                            // below.
                            TaskRepository.updateTaskUserStatus(
                                graphql,
                                workOrderId,
                                taskId,
                                userId,
                                UserStatus.InProgress
                            ).blockingAwait()
                            Result.success()
                        } catch (e: ApolloHttpException) {
                            // The Apollo exception's status code is fed to the same mapping the
                            // REST workers use for their response codes.
                            resultByHttpStatusCode(e.statusCode)
                        } catch (e: Exception) {
                            // Any other error, such as a network or parsing exception from the
                            // update, leads to retry.
                            Result.retry()
                        }
                    }
                } ?: Result.failure()
            }
        } ?: return Result.failure()
    }
}
