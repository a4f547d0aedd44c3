/*
 * Queues and runs a background upload that attaches user groups to a work order task on the server
 * through GraphQL. enqueue packs the work order and task local ids and the chosen group ids into
 * WorkManager input. doWork later reloads both records from the local database, keeps only the
 * task's stored groups whose ids were packed, and sends them with their quantities. It retries
 * while the session, ownership or ordering checks hold it back or a server id is missing, fails
 * when a local row is gone, and maps HTTP errors by status code.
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
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository
import java.util.Date
import java.util.UUID

class WorkOrderTaskAddUserGroupsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskAddUserGroupsWorker"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramGroupIdList = "groupIdList"

        /**
         * Only group ids are stored, so quantities are read again from the local task when the
         * worker runs.
         */
        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            list: List<UserGroup>
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder,
                title = workOrder.name,
                subTitle = "Added user groups to ”${task.name}” task",
                input = Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putStringArray(paramGroupIdList, list.map { it.id }.toTypedArray())
                    .build(),
                cls = WorkOrderTaskAddUserGroupsWorker::class.java,
                uniqueId = uniqueId(
                    workOrderLocalId = workOrder.localId,
                    taskLocalId = task.localId
                )
            )
        }

        /**
         * The millisecond timestamp makes each call's id differ, for example work order 5 and task
         * 9 give "WorkOrderTaskAddUserGroupsWorker > 5 > 9 > <millis>", so repeated additions to
         * one task get separate ids.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > ${Date().time}"
    }

    override fun doWork(): Result {
        if (!SessionManager.shared.isLoggedIn()) return Result.retry()

        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        // A missing key reads as 0L or an empty array; with no ids the filter below yields an
        // empty list, not a failure.
        val groupIds = inputData.getStringArray(paramGroupIdList) ?: arrayOf()

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        // An empty server id means the work order is not on the server yet, so the job retries
        // rather than fails; the task check below works the same way.
        if (workOrder.id.isNullOrEmpty()) return Result.retry()
        val task = dao.selectWorkOrderTask(taskLocalId).blockingGet()
            ?.toWorkTask()
            ?: return Result.failure()
        if (task.id.isNullOrEmpty()) return Result.retry()
        // Example: packed ids [a, c] against stored groups a and b send only a; a null group list
        // on the task fails the job.
        val groups =
            task.userGroups?.filter { groupIds.contains(it.id) } ?: return Result.failure()

        return try {
            UserGroupRepository.taskAddUserGroupsObservable(
                client = GraphQLProvider.shared.client,
                gson = AtomGson.instance,
                workOrderId = workOrder.id!!,
                taskId = task.id!!,
                list = groups.map { TaskUserGroupInput(userGroupId = it.id, quantity = it.quantity) }
            ).blockingGet()
            Result.success()
        } catch (httpEx: ApolloHttpException) {
            resultByHttpStatusCode(httpEx.statusCode)
        } catch (ex: Exception) {
            Result.retry()
        }
    }
}
