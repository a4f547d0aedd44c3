/*
 * Uploads a change to one user group's budget on a work order task to the GraphQL server as
 * background work. enqueue packs the local work order and task ids and the group id into input
 * data and passes them to UploadManager, along with a display label and an id built from those
 * three values. Later, doWork reloads the work order and task from the local database, finds the
 * group, and sends its stored values. A missing local row or group fails the job, while a missing
 * server id, a blocked gate or a non-HTTP error retries it.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository
import java.util.UUID

class WorkOrderTaskUpdateUserGroupBudgetWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskUpdateUserGroupBudgetWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        private const val paramUserGroupId = "groupId"

        /**
         * groupName and the task name only feed the label text; the worker itself receives just
         * the ids.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, groupId: String, groupName: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskUpdateUserGroupBudgetWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Edited budget of ”$groupName” group in ”${task.name}”",
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putString(paramUserGroupId, groupId)
                    .build(),
                uniqueId(workOrder.localId, task.localId, groupId)
            )
        }

        /**
         * The id has no timestamp, so repeated edits to the same group of the same task give the
         * same string, for example "WorkOrderTaskUpdateUserGroupBudgetWorker > 5 > 12 > g1".
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, groupId: String): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $groupId"
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId: Long = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId: Long = inputData.getLong(paramTaskLocalId, 0L)
        val groupId: String = inputData.getString(paramUserGroupId)!!

        // Both gates return retry rather than failure, so the job stays queued until they clear.
        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        // The id is not kept; this line only requires a signed-in user before going on.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()
        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        // The server id is needed for the mutation, so a row without one is retried rather than
        // failed.
        if (workOrder.id.isNullOrEmpty()) return Result.retry()

        val task = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()
            ?: return Result.failure()
        if (task.id.isNullOrEmpty()) return Result.retry()

        // The values sent are those stored at run time, not at enqueue time, so the latest local
        // budget, quantity and work time win.
        val userGroup = task.userGroups?.firstOrNull { it.id == groupId }
            ?: return Result.failure()

        return try {
            UserGroupRepository.taskUserGroupUpdateObservable(
                GraphQLProvider.shared.client,
                workOrder.id!!,
                task.id!!,
                userGroup.id,
                userGroup.budget?.budgetId,
                userGroup.quantity,
                userGroup.workTime
            ).blockingGet()

            Result.success()
        } catch (e: ApolloHttpException) {
            // The HTTP status code alone decides between success, retry and failure here.
            resultByHttpStatusCode(e.statusCode)
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
