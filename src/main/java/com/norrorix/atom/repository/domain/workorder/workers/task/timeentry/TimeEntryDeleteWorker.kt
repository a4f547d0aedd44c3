/*
 * Deletes a time entry on the server, as a WorkManager job. enqueue stores the work order, task
 * and time entry local ids and the user id, with the same tag set as TimeEntryAddWorker. doWork
 * waits for the session and the work order's server id, then reads the entry's delete flag row to
 * get the server id. If that row has no id yet, it succeeds once the matching TimeEntryAddWorker
 * has finished and retries until then. Otherwise it calls the delete mutation, removes the flag
 * row and recalculates the task's work time and cost for the user.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task.timeentry

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.checkIsFinished
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import java.util.UUID
import timber.log.Timber

class TimeEntryDeleteWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val paramWorkOrderLocalId = "workOrderLocalId"
        private const val paramTaskLocalId = "taskLocalId"
        private const val paramLocalId = "localId"
        private const val paramUserId = "userId"

        private const val uniqueIdPrefix = "TimeEntryDeleteWorker"
        /**
         * Unlike TimeEntryAddWorker.uniqueId, this one is private.
         */
        private fun uniqueId(localId: Long) = "$uniqueIdPrefix > $localId"

        fun enqueue(
            workOrder: WorkOrder,
            taskLocalId: Long,
            taskName: String?,
            userId: String,
            localId: Long,
        ): UUID = UploadManager.shared.buildAndEnqueue(
            TimeEntryDeleteWorker::class.java,
            UploadSubjectType.WorkOrder,
            workOrder.localId,
            UploadItemType.WorkOrder,
            workOrder.name,
            "Remove time entry from ”${taskName}” task",
            workDataOf(
                paramWorkOrderLocalId to workOrder.localId,
                paramTaskLocalId to taskLocalId,
                paramLocalId to localId,
                paramUserId to userId,
            ),
            uniqueId(localId),
            listOf(
                "EditTimeEntryWorker",
                "EditTimeEntryWorkerwork:${workOrder.localId}",
                "EditTimeEntryWorkertask:${taskLocalId}",
                "EditTimeEntryWorkertask:${taskLocalId}>user:${userId}",
            )
        )
    }

    override fun doWork(): Result {

        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val localId = inputData.getLong(paramLocalId, 0L)
        // getString gives null when the key is absent, and updateTaskUserWorkTimeAndCost then
        // skips the recalculation.
        val userId = inputData.getString(paramUserId)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val session = SessionManager.shared.currentSession
        val currentUserId = session.user?.id ?: return Result.retry()

        val workOrderInfo = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet() ?: return Result.failure()
        if (workOrderInfo.id.isNullOrEmpty()) return Result.retry()

        // TimeEntryAddWorker.updateLocalDatabase writes the server id into this flag row; with no
        // row at all the job fails permanently.
        val deleteFlag = dao.selectDeleteFlag(localId, DeleteFlagType.TimeEntry).blockingGet() ?: return Result.failure()
        if (deleteFlag.id.isNullOrEmpty()) {
            // For localId 42 this checks "TimeEntryAddWorker > 42": a finished add with no id on
            // the flag is treated as success, and an unfinished one retries.
            return if (checkIsFinished(TimeEntryAddWorker.uniqueId(localId))) {
                Result.success()
            } else {
                Result.retry()
            }
        } else {
            return try {
                TimeEntryRepository.deleteTimeEntryObservable(
                    graphql,
                    deleteFlag.id!!
                ).blockingAwait()
                // The flag row is removed only after the server delete completes, so if the
                // mutation throws, the next attempt still has the id.
                dao.removeDeleteFlag(deleteFlag.uniqueId).blockingAwait()
                updateTaskUserWorkTimeAndCost(workOrderLocalId, taskLocalId, userId)
                Result.success(workDataOf(
                    "paramWorkLocalId" to workOrderLocalId,
                    "paramTaskLocalId" to taskLocalId,
                    "paramTimeEntryLocalId" to localId,
                    "paramTimeEntryUserId" to userId,
                ))
                Result.success()
            } catch (e: ApolloHttpException) {
                // A status code that resultByHttpStatusCode does not map (null) ends in permanent
                // failure.
                resultByHttpStatusCode(e.statusCode) ?: Result.failure()
            } catch (e: Exception) {
                Timber.e(e)
                // Other errors, including database errors, are logged and the job retries.
                Result.retry()
            }
        }
    }

    private fun updateTaskUserWorkTimeAndCost(workLocalId: Long, taskLocalId: Long, userId: String?) {
        // With no user id to recalculate for, the task totals stay as they are.
        if (userId == null) return
        getRepository()?.workTaskRepo?.updateTaskUserWorkTimeAndCost(
            workLocalId, taskLocalId, userId
        )?.blockingAwait()
    }
}
