/*
 * Uploads a time entry that was edited on the device, as a background WorkManager job. enqueue
 * stores the time entry, work order and task local ids in the input Data and registers the job
 * with UploadManager under one unique id per time entry. doWork reads those ids back and checks
 * the session and job order. It then sends the locally stored entry through TimeEntryRepository,
 * saves the computed budgets from the response in the DAO, and recalculates the task user's work
 * time and cost. Any check that cannot pass yet returns retry, so WorkManager runs the job again
 * later.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task.timeentry

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel

import timber.log.Timber

import java.util.UUID

class TimeEntryUpdateWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "TimeEntryUpdateWorker"
        private const val paramLocalId = "localId"
        private const val paramWorkLocalId = "workLocalId"
        private const val paramTaskLocalId = "taskLocalId"

        /**
         * userId is only used in the last tag. Tags are joined with no separator, so work order
         * local id 7 gives the tag "EditTimeEntryWorkerwork:7". The returned UUID is the one
         * buildAndEnqueue produces.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, localId: Long, userId: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = TimeEntryUpdateWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder,
                title = workOrder.name,
                subTitle = "Edited time entry in ${task.name} task",
                input = Data.Builder()
                    .putLong(paramLocalId, localId)
                    .putLong(paramWorkLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .build(),
                uniqueId = uniqueId(localId),
                tags = listOf(
                    "EditTimeEntryWorker",
                    "EditTimeEntryWorker" + "work:" + workOrder.localId,
                    "EditTimeEntryWorker" + "task:" + task.localId,
                    "EditTimeEntryWorker" + "task:" + task.localId + ">" + "user:" + userId
                )
            )
        }

        /**
         * For local id 42 this gives "TimeEntryUpdateWorker > 42". Two edits of the same entry
         * therefore share one unique id.
         */
        private fun uniqueId(localId: Long): String = "$uniqueIdPrefix > $localId"
    }

    override fun doWork(): Result {
        // A missing key reads as -1 rather than throwing.
        val workLocalId = inputData.getLong(paramWorkLocalId, -1)
        val taskLocalId = inputData.getLong(paramTaskLocalId, -1)
        val localId = inputData.getLong(paramLocalId, -1)

        // Check is created by current user or not
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Retries while hasPendingPreviousWorkerOfWorkOrder reports true for this work order,
        // which holds this upload behind that earlier work.
        if (hasPendingPreviousWorkerOfWorkOrder(workLocalId)) {
            return Result.retry()
        }

        // No user id in the current session means the upload cannot go out yet, so the job retries
        // instead of failing.
        if (SessionManager.shared.currentSession.user?.id == null) return Result.retry()

        var result: Result? = null

        // blockingGet waits for the DAO on the worker's thread, so the reads and writes below run
        // in sequence.
        val timeEntry = dao.selectWorkTimeEntry(localId).blockingGet()
        if (timeEntry == null) {
            result = Result.failure()
        } else if (timeEntry.id.isNullOrEmpty()) {
            // An entry with no server id cannot be updated remotely, so the job retries until the
            // entry has one.
            result = Result.retry()
        } else {
            try {
                // Waits for the update response and converts each returned computed budget to its
                // DAO model.
                val budgets = TimeEntryRepository.updateTimeEntryObservable(graphql, timeEntry).blockingGet()
                    .computedBudgets.map { cb -> cb.toDaoModel() }
                timeEntry.computedBudgets = budgets
                // orEmpty turns a null budget list into an empty one before it is stored for this
                // local id.
                dao.updateTimeEntryComputedBudgets(localId, timeEntry.computedBudgets.orEmpty().toMutableList()).blockingAwait()

                // Update task user work time
                updateTaskUserWorkTimeAndCost(workLocalId, timeEntry.parentLocalId, timeEntry.userId)

                // Success
                val data = Data.Builder()
                    .putLong("paramWorkLocalId", workLocalId)
                    .putLong("paramTaskLocalId", taskLocalId)
                    .putLong("paramTimeEntryLocalId", localId)
                    .putString("paramTimeEntryUserId", timeEntry.userId)
                    .build()

                // The output keys are literal strings, not the companion constants. Code that
                // reads this output must use these exact names.
                result = Result.success(data)
            } catch (exception: ApolloHttpException) {
                // Apollo HTTP errors get the Result that resultByHttpStatusCode picks for the
                // status code. Any other exception is logged and retried.
                result = resultByHttpStatusCode(exception.statusCode)
            } catch (exception: Exception) {
                Timber.e(exception)
                result = Result.retry()
            }

            if (result == null) {
                result = Result.failure()
            }
        }

        result?.let { return it }

        return Result.retry()
    }

    /**
     * The caller passes the entry's parentLocalId as the task id, not the taskLocalId from the
     * input.
     */
    private fun updateTaskUserWorkTimeAndCost(workLocalId: Long, taskLocalId: Long, userId: String?) {
        // If no repository or user is available, this step is skipped silently and the job still
        // succeeds.
        getRepository()?.workTaskRepo?.updateTaskUserWorkTimeAndCost(workLocalId, taskLocalId, userId ?: return)?.blockingAwait()
    }
}
