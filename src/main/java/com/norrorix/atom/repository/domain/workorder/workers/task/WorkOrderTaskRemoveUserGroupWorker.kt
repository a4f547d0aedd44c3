/*
 * Removes a user group from a task of a work order on the server as a WorkManager job. enqueue
 * writes the work order and task local ids and the group id into input data. It hands the job to
 * UploadManager with a label that also names the group. doWork reads the ids back and retries
 * until the checks pass and both remote ids are known. It then calls UserGroupRepository with the
 * shared GraphQL client. HTTP failures from that call are resolved by status code, and any other
 * exception by a retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository
import java.util.UUID

class WorkOrderTaskRemoveUserGroupWorker(appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix: String = "WorkOrderTaskRemoveUserGroupWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramGroupId = "groupId"

        private fun uniqueId(
            workOrderLocalId: Long,
            taskLocalId: Long,
            groupId: String
        ): String {
            // The key includes work order, task and group, so removing two groups from one task
            // gives two different keys.
            return "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > $groupId"
        }

        /**
         * userGroupName only shapes the label and is not stored in the input data.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            userGroupId: String,
            userGroupName: String
        ): UUID {
            val workerData = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putString(paramGroupId, userGroupId)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskRemoveUserGroupWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Removed \u201d$userGroupName\u201d group from \u201d${task.name}\u201d task",
                workerData,
                uniqueId(workOrder.localId, task.localId, userGroupId)
            )
        }
    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        // The non-null assertion relies on enqueue having written the group id.
        val userGroupId = inputData.getString(paramGroupId)!!

        if (this.isCreatedByCurrentUser().not()) {
            return Result.retry()
        }

        if (this.hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val workOrderRemote = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()

        if (workOrderRemote.id.isNullOrEmpty()) {
            return Result.retry()
        }

        // Unlike the team member worker, a task missing locally ends this job as a failure, not a
        // success.
        val taskRemote = dao.selectWorkOrderTask(taskLocalId).blockingGet() ?: return Result.failure()
        val task = taskRemote.toWorkTask()

        if (task.id.isNullOrEmpty()) {
            return Result.retry()
        }

        return try {
            // blockingGet waits for the single result; its value is unused, and only whether it
            // throws matters.
            UserGroupRepository.taskUserGroupRemoveObservable(GraphQLProvider.shared.client, workOrderRemote.id!!, task.id!!, userGroupId).blockingGet()

            Result.success()
        }
        catch (ex: ApolloHttpException) {
            // Checked before Exception, so the status code, not a blanket retry, decides the
            // result.
            resultByHttpStatusCode(ex.statusCode)
        }
        catch (ex: Exception) {
            Result.retry()
        }
    }
}
