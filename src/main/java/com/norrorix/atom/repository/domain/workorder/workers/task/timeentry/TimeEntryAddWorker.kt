/*
 * Uploads a time entry that was created locally to the server, as a WorkManager job. enqueue puts
 * the local ids of the work order, task and time entry into the input data. It passes them to
 * UploadManager with a unique name for this entry and a set of tags that TimeEntryDeleteWorker
 * also uses. doWork reads the ids back and retries until the session and the parent server ids are
 * ready. If the entry has no server id, it creates it through GraphQL and writes the returned id
 * and computed budgets to the local database. In both branches it then recalculates the task's
 * work time and cost for that user.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task.timeentry

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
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
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel
import java.util.UUID
import timber.log.Timber

class TimeEntryAddWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val paramWorkLocalId = "workOrderLocalId"
        private const val paramTaskLocalId = "taskLocalId"
        private const val paramLocalId = "localId"

        private const val uniqueIdPrefix = "TimeEntryAddWorker"
        /**
         * For localId 42 this gives "TimeEntryAddWorker > 42"; it is public so
         * TimeEntryDeleteWorker can check whether the add for the same entry has finished.
         */
        fun uniqueId(localId: Long) = "$uniqueIdPrefix > $localId"

        /**
         * The tags are built from the work order local id, the task local id and userId, and they
         * match the tags TimeEntryDeleteWorker passes for the same entry.
         */
        fun enqueue(
            workOrder: WorkOrder,
            taskLocalId: Long,
            taskName: String?,
            localId: Long,
            userId: String,
        ): UUID = UploadManager.shared.buildAndEnqueue(
            TimeEntryAddWorker::class.java,
            UploadSubjectType.WorkOrder,
            workOrder.localId,
            UploadItemType.WorkOrder,
            workOrder.name,
            "Added time entry to \u201d${taskName}\u201d task",
            workDataOf(
                paramWorkLocalId to workOrder.localId,
                paramTaskLocalId to taskLocalId,
                paramLocalId to localId,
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

        // A missing key reads as 0L, and the lookups below then find no row for that id.
        val workLocalId = inputData.getLong(paramWorkLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val localId = inputData.getLong(paramLocalId, 0L)

        // Returning retry rather than failure keeps the job queued so WorkManager runs it again
        // later.
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workLocalId)) {
            return Result.retry()
        }

        val session = SessionManager.shared.currentSession
        // Without a signed-in user the job waits for a later attempt.
        val currentUserId = session.user?.id ?: return Result.retry()

        // A missing local row fails for good, while a missing server id retries, because the
        // parent work order or task may not have been uploaded yet.
        val workInfo = dao.selectWorkOrderInfoOnly(workLocalId).blockingGet() ?: return Result.failure()
        if (workInfo.id.isNullOrEmpty()) return Result.retry()
        val timeEntry = dao.selectWorkTimeEntry(localId).blockingGet() ?: return Result.failure()
        val taskInfo = dao.selectWorkOrderTaskInfoOnly(taskLocalId).blockingGet() ?: return Result.failure()
        if (taskInfo.id.isNullOrEmpty()) return Result.retry()
        // Once updateLocalDatabase has stored the server id, a later run of this job takes the
        // else branch and does not send the create mutation again.
        if (timeEntry.id.isNullOrEmpty()) {
            try {
                val createMutation = TimeEntryRepository.createTimeEntryObservable(
                    graphql,
                    workInfo.id!!,
                    taskInfo.id!!,
                    timeEntry,
                ).blockingGet()
                // The local row gets its server id before the recalculation runs.
                updateLocalDatabase(createMutation.id, localId, createMutation.computedBudgets)
                updateTaskUserWorkTimeAndCost(workLocalId, taskLocalId, timeEntry.userId)
                // The output data carries the ids and the entry's userId under these literal keys.
                return Result.success(workDataOf(
                    "paramWorkLocalId" to workLocalId,
                    "paramTaskLocalId" to taskLocalId,
                    "paramTimeEntryLocalId" to localId,
                    "paramTimeEntryUserId" to timeEntry.userId,
                ))
            } catch (e: ApolloHttpException) {
                // When resultByHttpStatusCode gives no mapping (null) for the status code, the job
                // fails permanently.
                return resultByHttpStatusCode(e.statusCode) ?: Result.failure()
            } catch (e: Exception) {
                // Any other error is logged and retried, including errors thrown by the blocking
                // database calls.
                Timber.e(e)
                return Result.retry()
            }
        } else {
            updateTaskUserWorkTimeAndCost(workLocalId, taskLocalId, timeEntry.userId)
            return Result.success()
        }
    }

    /**
     * The two database writes run one after the other through andThen. The delete flag gets the
     * server id, and TimeEntryDeleteWorker reads it from there. blockingAwait throws on error, so
     * doWork's catch blocks see any failure.
     */
    private fun updateLocalDatabase(
        timeEntryId: String,
        localId: Long,
        computedBudgets: List<TimeEntryCreateMutation.ComputedBudget>,
    ) {
        dao.updateTimeEntryIdAndComputedBudgets(
            timeEntryId,
            localId,
            computedBudgets.map { it.toDaoModel() }.toMutableList()
        ).andThen(
            dao.updateDeleteFlag(
                localId,
                timeEntryId,
                DeleteFlagType.TimeEntry
            )
        ).blockingAwait()
    }

    /**
     * If getRepository() or workTaskRepo is null, the safe calls skip the recalculation without
     * reporting it.
     */
    private fun updateTaskUserWorkTimeAndCost(workLocalId: Long, taskLocalId: Long, userId: String) {
        getRepository()?.workTaskRepo?.updateTaskUserWorkTimeAndCost(
            workLocalId, taskLocalId, userId
        )?.blockingAwait()
    }
}
