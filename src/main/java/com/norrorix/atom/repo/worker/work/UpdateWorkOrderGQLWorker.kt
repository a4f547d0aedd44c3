/*
 * Sends one group of fields of a locally stored work order to the GraphQL server, as a background
 * job. enqueue stores only the local id and the UpdateField ordinal. doWork decodes these values
 * and retries until the user, session, earlier workers and server id are all ready. It then
 * reloads the work order from the local store and calls updateWorkOnline. buildRequestBody builds
 * a WorkOrderUpdateInput that holds the id plus the fields of one group.
 */
package com.norrorix.atom.repo.worker.work

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import java.util.UUID
import timber.log.Timber

class UpdateWorkOrderGQLWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {

        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        // The field is stored by ordinal, so a missing key gives index 0 (LinkedInventory).
        // Reordering the enum changes the meaning of jobs that are already queued.
        val updateField = UpdateField.values()[inputData.getInt(paramField, 0)]

        if (!isCreatedByCurrentUser()) return Result.retry()

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return Result.retry()

        val repo = getRepository()?.work ?: return Result.retry()

        // Only checks that a signed-in user id exists; the value is not used.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // The work order is read at run time, so the newest local values are sent, not the ones
        // present at enqueue time.
        val workOrder = repo.getWorkInfoOnlyLocally(workOrderLocalId).blockingGet() ?: return Result.failure()

        val workOrderId = workOrder.id

        if (workOrderId.isNullOrEmpty()) {  // creating work order not completed yet
            return Result.retry()
        }

        return try {
            // blockingAwait waits for the update to complete or throw.
            repo.updateWorkOnline(updateField, workOrder).blockingAwait()
            Result.success()
        }
        catch (e: ApolloHttpException) {
            // Unlike a plain 400 special case, every HTTP status here is mapped by
            // resultByHttpStatusCode.
            resultByHttpStatusCode(e.statusCode)
        }
        catch (e: Exception) {
            // Other errors are logged and retried.
            Timber.e(e)
            Result.retry()
        }
    }

    companion object {

        private const val uniqueIdPrefix = "UpdateWorkOrderGQLWorker"

        // Data names
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramField = "field"

        /**
         * Requires workOrder.id to be non-null, because the !! throws otherwise; doWork checks
         * this first. Optional.presentIfNotNull leaves a null date absent from the input.
         */
        fun buildRequestBody(
            field: UpdateField,
            workOrder: WorkOrder
        ): WorkOrderUpdateInput {

            return when (field) {
                UpdateField.PlannedStartDate ->
                    WorkOrderUpdateInput(
                        id = workOrder.id!!,
                        plannedStartDate = Optional.presentIfNotNull(workOrder.plannedStartDate?.time),
                        dueDate = Optional.presentIfNotNull(workOrder.dueDate?.time),
                    )

                // inventoryAssetId is always sent, as "" when nothing is linked.
                UpdateField.LinkedInventory ->
                    WorkOrderUpdateInput(
                        id = workOrder.id!!,
                        inventoryAssetId = Optional.presentIfNotNull(workOrder.inventoryAssetId ?: ""),
                    )
            }
        }

        private fun uniqueId(workOrderLocalId: Long, updateField: UpdateField): String {
            // Example: work order 5 with PlannedStartDate (ordinal 1) gives
            // "UpdateWorkOrderGQLWorker > 5 > 1 ", so each field of a work order gets its own
            // unique name.
            return "$uniqueIdPrefix > $workOrderLocalId > ${updateField.ordinal} "
        }
        /**
         * The reason is passed to UploadManager as the job's description.
         */
        fun enqueue(workOrder: WorkOrder, field: UpdateField, reason: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                UpdateWorkOrderGQLWorker::class.java,
                UploadSubjectType.WorkOrder, workOrder.localId,
                UploadItemType.WorkOrder, workOrder.name,
                reason,
                Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putInt(paramField, field.ordinal)
                    .build(),
                uniqueId = uniqueId(workOrder.localId, field)
            )
        }
    }
}
