/*
 * Downloads one user's time entries for a work order from the GraphQL backend and stores the ones
 * not yet held locally, linking each to its local task. enqueue puts the work order local id and
 * the user id into the job's input data and hands the job to UploadManager under a key built from
 * both. doWork reads them back and retries while isCreatedByCurrentUser() is false, while
 * hasPendingPreviousWorkerOfWorkOrder reports true, or while the work order has no server id. It
 * then fetches the user profile, filters the entries and inserts them as one batch. For each kept
 * entry it first updates the user's status on the task and the task's work time and cost.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import timber.log.Timber
import java.util.UUID

class SyncWorkUserTimeEntryWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * enqueue and doWork both use these keys, so renaming one side alone makes doWork read
     * defaults.
     */
    companion object {
        // Parameters
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramUserId = "userId"

        // Unique ID
        private const val uniqueIdPrefix = "SyncWorkTimeEntryWorker";

        /**
         * The key combines both ids, so work order 12 and user "u1" give "SyncWorkTimeEntryWorker
         * > 12 > u1", and each user of a work order gets a separate key.
         */
        private fun uniqueId(workOrderLocalId: Long, userId: String): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $userId"
        }

        /**
         * workLocalId serves both as the upload subject id and as the input parameter, and
         * workName is passed as the item name.
         */
        fun enqueue(workLocalId: Long, workName: String, userId: String): UUID {
            return UploadManager.shared.buildAndEnqueue(SyncWorkUserTimeEntryWorker::class.java,
            UploadSubjectType.WorkOrder, workLocalId, UploadItemType.WorkOrder, workName,
            "Syncing work order time entries",
            // Parameters
            Data.Builder()
                .putLong(paramWorkOrderLocalId, workLocalId)
                .putString(paramUserId, userId)
                .build(),
                // Unique ID
                uniqueId(workLocalId, userId))
        }

    }

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // enqueue always sets userId; input without it throws here, outside the try below.
        val userId = inputData.getString(paramUserId)!!

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        // A null result fails the job for good; an empty server id means the backend cannot be
        // queried for this work order yet, so the job retries.
        val workId = dao.selectWorkOrderId(workOrderLocalId).blockingGet()
            ?: return Result.failure()
        if (workId.isEmpty()) {
            return Result.retry()
        }

        try {
            // The profile is fetched first, and a non-success response skips every local write and
            // returns whatever resultByHttpStatusCode gives for its code.
            val userProfileReturn = api.getUserProfile(userId).blockingFirst()
            if (userProfileReturn.isSuccessful) {
                val userProfile = userProfileReturn.body()!!
                // Maps server task id to local task id and drops tasks without a server id, e.g.
                // task {id "t1", localId 7} gives "t1" -> 7.
                val tasksIdToLocal = dao.selectBasicWorkOrderTasks(workOrderLocalId).blockingGet()
                    ?.filter { it.id != null }?.map { it.id to it.localId }?.toMap()
                // Server ids of the entries already stored for this user and work order, used to
                // skip duplicates; if null, no entry is skipped on that ground.
                val workOrderTimeEntryIds =
                    dao.selectWorkUserTimeEntries(workOrderLocalId, userId).blockingGet()?.map { it.id }
                        ?.toMutableSet()
                // Keeps an entry only if it is not yet stored and its task is known locally: with
                // the map above, an entry for "t1" is kept and linked to 7, while one for "t9" is
                // dropped.
                val timeEntries: List<TimeEntry> =
                    TimeEntryRepository.workUserTimeEntriesObservable(graphql, workId, userId).blockingGet()!!
                        .filter {
                            (workOrderTimeEntryIds == null
                                    || !workOrderTimeEntryIds.contains(it.id))
                                    && tasksIdToLocal != null
                                    && tasksIdToLocal.containsKey(it.taskId)
                        }.map {
                            // The filter already required this key, so the lookup cannot give null
                            // here.
                            val taskId = tasksIdToLocal?.get(it.taskId)!!
                            it.parentLocalId = taskId

                            // update task user status
                            updateTaskUserStatus(userProfile, workOrderLocalId, it.parentLocalId!!)

                            updateTaskUserWorkTimeAndCost(workOrderLocalId, it.parentLocalId!!, userId)

                            it
                        }

                // The whole batch is inserted only after every per-entry update has run; if
                // anything above throws, no entry is inserted and the job retries.
                dao.insertTimeEntries(timeEntries).blockingGet()

                return Result.success()
            }

            return resultByHttpStatusCode(userProfileReturn.code())
        } catch (ex: ApolloHttpException) {
            return resultByHttpStatusCode(ex.statusCode)
        } catch (ex: Exception) {
            Timber.e(ex)
            return Result.retry()
        }
    }

    /**
     * Makes sure the user is recorded on the task: if there is no row, one is inserted from the
     * profile as InProgress; Assigned is raised to InProgress; any other status stays as it is.
     */
    private fun updateTaskUserStatus(user: AtomUser, workLocalId: Long, taskLocalId: Long) {
        var taskUser: AtomUser? =
            dao.selectTaskUsers(taskLocalId, listOf(user.id)).firstOrNull()

        if (taskUser == null) {
            taskUser = user
            taskUser.parentLocalId = taskLocalId
            taskUser.status = UserStatus.InProgress
            dao.insertWorkOrderTaskUser(taskUser)
        } else if (taskUser.status == UserStatus.Assigned) {
            dao.updateTaskUserStatus(taskLocalId, user.id, UserStatus.InProgress).blockingAwait()
            taskUser.status = UserStatus.InProgress
        }
        // Unless the user has Completed the task, the task is marked not complete under this user
        // and the work order is set InProgress; e.g. Assigned leads to both updates.
        if (taskUser.status != UserStatus.Completed) {
            dao.updateTaskCompletion(taskLocalId, false, user.id, user.fullName)
            dao.updateWorkOrderStatus(workLocalId, WorkOrderStatus.InProgress)
                .blockingAwait()
        }
    }

    /**
     * If getRepository() returns null, nothing happens, and the entry is still inserted without
     * this update.
     */
    private fun updateTaskUserWorkTimeAndCost(
        workLocalId: Long, taskLocalId: Long, userId: String
    ) {
        getRepository()?.workTaskRepo
            ?.updateTaskUserWorkTimeAndCost(workLocalId, taskLocalId, userId)
            ?.blockingAwait()
    }
}
