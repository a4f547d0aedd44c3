/*
 * Queues and runs the upload that creates on the server a task that so far exists only in the
 * local database. start stores the two local ids; doWork loads the work order info and the task
 * row through the repository, then uploadTask creates the task online, writes the returned server
 * id and name into the local row, and emits them as output data. A missing repository or missing
 * work order server id leads to retry, while a missing work order or task row ends in failure.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.resultByError
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repo.domain.repositories.WorkTaskRepo
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkOrderTaskAddWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "WorkOrderTaskAddWorker"

        const val paramWorkOrderLocalId = "workorderLocalId"
        const val paramTaskLocalId = "taskLocalId"

        const val paramTaskId = "taskId"
        const val paramTaskName = "taskName"

        fun start(workOrder: WorkOrder, task: WorkTask): UUID =
            UploadManager.shared.buildAndEnqueue(
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder,
                title = workOrder.name,
                subTitle = "Create task ”${task.name}”",
                input = Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .build(),
                cls = WorkOrderTaskAddWorker::class.java,
                uniqueId = uniqueId(
                    workLocalId = workOrder.localId,
                    taskLocalId = task.localId
                )
            )

        /**
         * No timestamp is added, so starting the same work order and task twice yields the same id
         * string, and code outside the companion can rebuild it from the two local ids.
         */
        fun uniqueId(workLocalId: Long, taskLocalId: Long) =
            "$uniqueIdPrefix > $workLocalId > $taskLocalId"
    }

    override fun doWork(): Result {
        val workorderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)

        if (!isCreatedByCurrentUser()) return Result.retry()
        if (hasPendingPreviousWorkerOfWorkOrder(workorderLocalId)) return Result.retry()

        val repository = getRepository() ?: return Result.retry()
        val workRepo = repository.work
        val workTaskRepo = repository.workTaskRepo

        val workInfo = workRepo.getWorkInfoOnlyLocally(workorderLocalId).blockingGet()
            ?: return Result.failure()
        if (workInfo.id.isNullOrEmpty()) return Result.retry()
        // When the task row is missing, the WorkTask delete flag for this local id is cleared
        // before failing; blockingAwait makes the clear finish before the result is returned.
        val dbWorkTask = workTaskRepo.getWorkOrderTaskOffline(taskLocalId).blockingGet()
            ?: run {
                workRepo.dao.removeDeleteFlag(taskLocalId, DeleteFlagType.WorkTask).blockingAwait()
                return Result.failure()
            }
        val workOrderTask = dbWorkTask.toWorkTask()

        return uploadTask(
            taskRepo = workTaskRepo,
            workOrderId = workInfo.id!!,
            task = workOrderTask
        )
    }

    private fun uploadTask(
        taskRepo: WorkTaskRepo,
        workOrderId: String,
        task: WorkTask
    ): Result {
        return try {
            // An empty templateId is sent as null, so "" and null reach the server call alike; a
            // null task name throws inside the try and goes to resultByError.
            val newTask = taskRepo.createNewTaskOnline(
                workId = workOrderId,
                name = task.name!!,
                templateId = task.templateId?.takeIf { it.isNotEmpty() }
            ).blockingGet()

            // The row is matched by its localId and gets the server id and name from the response,
            // so it carries the server id from then on.
            taskRepo.updateTaskIdOffline(
                localId = task.localId,
                id = newTask.id!!,
                name = newTask.name!!
            ).blockingAwait()

            // The server task id and name are returned as output data, which WorkManager exposes
            // to observers of this work and to workers chained after it.
            Result.success(
                Data.Builder()
                    .putString(paramTaskId, newTask.id)
                    .putString(paramTaskName, newTask.name)
                    .build()
            )
        } catch (ex: Exception) {
            // Every exception, including those rethrown by blockingGet and blockingAwait, is
            // turned into a result by resultByError.
            resultByError(ex)
        }
    }
}
