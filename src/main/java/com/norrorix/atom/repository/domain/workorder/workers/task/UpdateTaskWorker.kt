/*
 * Background job that pushes one task attribute through the REST endpoint api.updateTask. It
 * follows the same path as the GraphQL task worker: input data holds the local ids and field
 * ordinal, and the job retries until a session, ordering and server ids are in place. Before
 * sending, checkNeedToHoldOff makes a Completed update wait for the task's check-in job, and a
 * CompletedTime update wait for this worker's Completed job on the same task. checkCondition then
 * drops CompletedTime updates for tasks marked not completed. buildRequestBody sends a WorkTask
 * carrying only the selected field.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.checkIsFinished
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.workers.checkin.WorkOrderTaskCheckInWorker

import java.util.UUID

import timber.log.Timber

class UpdateTaskWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        // A missing key decodes to index 0 (Form), and an out-of-range index throws.
        val field = TaskUpdateField.values()[inputData.getInt(paramField, 0)]

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        } else if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // The user id is needed to rebuild the check-in job's unique id.
        val userId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // Held-off work is retried later rather than dropped.
        if (checkNeedToHoldOff(field, workOrderLocalId, taskLocalId, userId)) return Result.retry()

        // Missing dao, work order or task row ends in the elvis below and fails the work.
        dao
            ?.selectWorkOrderInfoOnly(workOrderLocalId)
            ?.blockingGet()
            ?.run workOrder@{
                if (id.isNullOrEmpty()) {
                    return Result.retry()
                }
                dao
                    ?.selectWorkOrderTask(taskLocalId)
                    ?.blockingGet()
                    ?.toWorkTask()
                    ?.run {
                        if (this.id.isNullOrEmpty()) {
                            return Result.retry()
                        }
                        // Reports success without calling the api, so a skipped update is not
                        // retried.
                        if (!checkCondition(field, this)) return Result.success()

                        try {
                            // blockingFirst throws on an empty stream; that exception and network
                            // errors are caught below and retried.
                            val response = api.updateTask(this@workOrder.id!!, this.id!!, buildRequestBody(field, this)).blockingFirst()

                            return if (response.isSuccessful) {
                                Result.success()
                            } else {
                                // Non-2xx codes are mapped by the shared status-code helper.
                                resultByHttpStatusCode(response.code())
                            }
                        } catch (e: Exception) {
                            return Result.retry()
                        }
                    }
            } ?: return Result.failure()
        return Result.retry()
    }

    private fun checkUpdatingCompleted(workOrderLocalId: Long, taskLocalId: Long): Boolean {
        // Example: work order 12 and task 34 give "UpdateTaskWorker > 12 > 34 > 2 ", where 2 is
        // Completed's ordinal.
        val id = uniqueId(workOrderLocalId, taskLocalId, TaskUpdateField.Completed)
        // True while the Completed job for this task has not finished.
        return !checkIsFinished(id)
    }

    private fun checkIsCheckingIn(workOrderLocalId: Long, taskLocalId: Long, userId: String): Boolean {
        // Uses WorkOrderTaskCheckInWorker's id scheme, so the user id must match the one that
        // check-in was enqueued with.
        val id = WorkOrderTaskCheckInWorker.uniqueId(workOrderLocalId, taskLocalId, userId)
        return !checkIsFinished(id)
    }

    // A completion time update is skipped for tasks that are explicitly not completed
    private fun checkCondition(field: TaskUpdateField, task: WorkTask): Boolean {
        // A null completed flag passes because null != false; only an explicit false skips the
        // update.
        return field != TaskUpdateField.CompletedTime || task.completed != false
    }

    // Waits for a pending check-in or completion update of the same task before sending
    private fun checkNeedToHoldOff(field: TaskUpdateField, workOrderLocalId: Long, taskLocalId: Long, userId: String): Boolean {
        // Only Completed and CompletedTime can be held; every other field proceeds at once.
        return when {
            field == TaskUpdateField.Completed && checkIsCheckingIn(workOrderLocalId, taskLocalId, userId) -> {
                Timber.d("Not checkedIn yet")
                true
            }
            field == TaskUpdateField.CompletedTime && checkUpdatingCompleted(workOrderLocalId, taskLocalId) -> {
                Timber.d("Cant update completion time if not completed yet")
                true
            }
            else -> {
                false
            }
        }
    }

    companion object {
        /**
         * These key strings match the GraphQL worker's; uniqueIdPrefix keeps the two workers'
         * unique ids apart.
         */
        const val paramWorkOrderLocalId = "workorderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramField = "taskField"
        private const val uniqueIdPrefix = "UpdateTaskWorker"

        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, field: TaskUpdateField) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > ${field.ordinal} "

        /**
         * Throws IllegalArgumentException for a task with localId 0, because doWork can only find
         * the task by local id.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, field: TaskUpdateField, reason: String): UUID {
            if (task.localId == 0L) throw IllegalArgumentException("Task should have localId to run background process")

            val data = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putInt(paramField, field.ordinal)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                UpdateTaskWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                reason,
                data,
                uniqueId(workOrder.localId, task.localId, field),
            )
        }

        /**
         * Builds a fresh WorkTask with only the chosen field set. Completed also carries
         * completionDate, and Asset and WorkAsset both send assetIds.
         */
        fun buildRequestBody(field: TaskUpdateField, task: WorkTask): WorkTask {
            return when (field) {
                TaskUpdateField.Description -> WorkTask(description = task.description)
                TaskUpdateField.Form -> WorkTask(formInstanceIds = task.formInstanceIds)
                TaskUpdateField.Asset -> WorkTask(assetIds = task.assetIds)
                TaskUpdateField.Completed -> WorkTask(completed = task.completed, completionDate = task.completionDate)
                TaskUpdateField.CompletedTime -> WorkTask(completionDate = task.completionDate)
                TaskUpdateField.DueDate -> WorkTask(dueDate = task.dueDate)
                TaskUpdateField.StartTime -> WorkTask(startTime = task.startTime)
                TaskUpdateField.WorkAsset -> WorkTask(assetIds = task.assetIds)
            }
        }
    }
}
