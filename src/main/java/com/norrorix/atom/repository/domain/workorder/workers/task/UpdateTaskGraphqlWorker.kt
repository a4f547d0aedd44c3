/*
 * Background job that pushes one locally stored task attribute to the server as a GraphQL
 * mutation. enqueue packs the work order local id, task local id and field ordinal into input
 * data, and gives UploadManager a unique id per work order, task and field. doWork reads these
 * values back. It retries until a user is signed in, earlier work for the work order has cleared,
 * and both the work order and the task have server ids. It then builds a TaskUpdateInput through
 * buildRequestBody and maps the response or exception to a WorkManager Result.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.graphql.TaskUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput

import java.util.UUID

class UpdateTaskGraphqlWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // enqueue always writes both keys, so the 0 defaults only show up for input data built
        // some other way.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        // The field travels as its ordinal: a missing key gives index 0 (Category), and an
        // out-of-range index throws. Reordering TaskField changes what already-queued work decodes
        // to.
        val field = TaskField.values()[inputData.getInt(paramField, 0)]

        // Returning retry rather than failure keeps the work queued until these preconditions
        // hold.
        return if (!isCreatedByCurrentUser()) {
            Result.retry()
        } else if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            Result.retry()
        } else {
            // The id itself is unused; only the presence of a signed-in user is checked.
            SessionManager.shared.currentSession.user?.id ?: return Result.retry()

            // A null at any step (no dao, no work order row) ends the chain in the elvis below and
            // fails the work. A missing task row does the same, because the inner chain then
            // yields null.
            dao
                ?.selectWorkOrderInfoOnly(workOrderLocalId)
                ?.blockingGet()
                ?.run workOrder@{
                    // Without a server id the mutation cannot name the work order, so the job
                    // waits for it to be uploaded first.
                    if (id.isNullOrEmpty()) {
                        return Result.retry()
                    }
                    dao
                        ?.selectWorkOrderTask(taskLocalId)
                        ?.blockingGet()
                        ?.toWorkTask()
                        ?.run {
                            // The task also needs a server id, since TaskUpdateInput is keyed by
                            // it.
                            if (this.id.isNullOrEmpty()) {
                                return Result.retry()
                            }
                            try {
                                // Blocking is acceptable here because Worker.doWork runs off the
                                // main thread. Both ids were checked non-empty above. An exception
                                // thrown inside buildRequestBody is caught below and retried.
                                val response = graphql.mutation(TaskUpdateMutation(buildRequestBody(field, this@workOrder.id!!, this))).rxSingle().blockingGet()

                                // GraphQL errors in an otherwise successful response are treated
                                // as permanent and are not retried.
                                if (!response.hasErrors()) {
                                    return Result.success()
                                } else {
                                    return Result.failure()
                                }
                            } catch (e: ApolloHttpException) {
                                // A rejected completion carries the server's validation message in the body
                                return if (e.statusCode == 422 && field == TaskField.Completion) {
                                    e.body.use { it?.readUtf8() }.run {
                                        resultByCustomError(
                                            UploadManager.CustomErrorCode.TaskValidationError,
                                            this,
                                        )
                                    }
                                } else {
                                    // Every other status is mapped by the shared status-code
                                    // helper.
                                    resultByHttpStatusCode(e.statusCode)
                                }
                            } catch (e: Exception) {
                                // Any other exception, such as a network or parsing error, is
                                // retried. ApolloHttpException is caught first because it is
                                // listed earlier.
                                return Result.retry()
                            }
                        }
                } ?: return Result.failure()
            return Result.retry()
        }
    }

    companion object {
        /**
         * doWork reads input data under the same keys that enqueue writes.
         */
        const val paramWorkOrderLocalId = "workorderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramField = "taskField"
        private const val uniqueIdPrefix = "UpdateTaskGraphqlWorker"

        /**
         * Example: work order 12, task 34 and Completion (ordinal 3) give "UpdateTaskGraphqlWorker
         * > 12 > 34 > 3 ", trailing space included.
         */
        private fun uniqueId(workOrderLocalId: Long, taskLocalId: Long, field: TaskField) =
            "$uniqueIdPrefix > $workOrderLocalId > $taskLocalId > ${field.ordinal} "

        /**
         * Throws IllegalArgumentException for a task with localId 0, because doWork can only find
         * the task by local id. Returns the UUID assigned by UploadManager.
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, field: TaskField, reason: String): UUID {
            if (task.localId == 0L) throw IllegalArgumentException("Task should have localId to run background process")

            val data = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putInt(paramField, field.ordinal)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                UpdateTaskGraphqlWorker::class.java,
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
         * Sets only the selected field, leaving the other constructor parameters at their
         * defaults.
         */
        fun buildRequestBody(field: TaskField, workOrderId: String, task: WorkTask): TaskUpdateInput {
            return when (field) {
                TaskField.Name -> {
                    // originalName wins over name. If both are null, the resulting
                    // NullPointerException is caught in doWork and retried.
                    val name = task.originalName ?: task.name!!
                    TaskUpdateInput(id = task.id!!, workOrderId = workOrderId, name = Optional.presentIfNotNull(name))
                }
                TaskField.Category -> {
                    // A null shortcut list becomes absent, but an empty list is sent as present
                    // and empty.
                    val foldersIds = task.inventoryFolderShortcuts?.map { it.id }
                    TaskUpdateInput(id = task.id!!, workOrderId = workOrderId, categoryIds = Optional.presentIfNotNull(foldersIds))
                }
                TaskField.TemplateId -> {
                    // A null templateId leaves taskTemplateId absent.
                    TaskUpdateInput(id = task.id!!, workOrderId = workOrderId, taskTemplateId = Optional.presentIfNotNull(task.templateId))
                }
                TaskField.Completion -> {
                    // A null completed flag is sent as false, so isCompleted is always present.
                    TaskUpdateInput(id = task.id!!, workOrderId = workOrderId, isCompleted = Optional.presentIfNotNull(task.completed ?: false))
                }
            }
        }
    }
}
