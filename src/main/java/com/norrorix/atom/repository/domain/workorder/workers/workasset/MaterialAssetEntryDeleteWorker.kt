/*
 * Removes a material usage entry from the server, or settles the job locally if the entry never
 * got a server id. The job looks up the entry's MaterialAssetEntry delete-flag record, whose id is
 * filled in by the add worker. If the flag has an id, the job calls
 * TaskRepository.removeMaterialEntry and then deletes the flag. If it has none, the job succeeds
 * only once the matching add job reports finished, and retries until then.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.checkIsFinished
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.util.UUID

class MaterialAssetEntryDeleteWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val materialLocalId = inputData.getLong(paramMaterialLocalId, 0)
        val entryLocalId = inputData.getLong(paramLocalId, 0)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // Only the presence of a user id is checked here, and the value is discarded.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
                ?: return Result.failure()
        // The work order must already have a server id, even though this id is not sent in the
        // request.
        if (workOrder.id.isNullOrEmpty()) return Result.retry()

        // Without a delete-flag record there is nothing left to delete, so the job fails instead
        // of retrying.
        val deleteFlag = dao.selectDeleteFlag(entryLocalId, DeleteFlagType.MaterialAssetEntry).blockingGet()
                ?: return Result.failure()

        val entryId = deleteFlag.id
        var workResult: Result?
        if (entryId.isNullOrEmpty()) {
            // The entry never reached the server; done once its add worker has finished
            val assetId = MaterialAssetEntryAddWorker.uniqueId(workOrderLocalId, materialLocalId, entryLocalId)
            // materialLocalId defaults to 0 when the key is absent, and that case always retries,
            // because no add-job id can be matched to it.
            workResult = if (materialLocalId > 0 && checkIsFinished(assetId)) {
                Result.success()
            } else {
                Result.retry()
            }
        } else {
            try {
                TaskRepository.removeMaterialEntry(graphql, deleteFlag.id!!).blockingAwait()
                // The flag is removed only after the server confirms the deletion, so if either
                // step throws, the job runs again with the flag still in place.
                dao.removeDeleteFlag(deleteFlag.uniqueId).blockingAwait()
                workResult = Result.success()
            } catch (e: ApolloHttpException) {
                workResult = resultByHttpStatusCode(e.statusCode)
            } catch (e: Exception) {
                workResult = Result.retry()
            }
        }

        return workResult ?: Result.failure()
    }

    companion object {
        /**
         * These keys are private and use different strings from the add worker's keys
         * ("materialLocalId" and "localId" here), so the two input maps are not interchangeable.
         */
        private const val paramWorkOrderLocalId = "workOrderLocalId"
        private const val paramMaterialLocalId = "materialLocalId"
        private const val paramLocalId = "localId"

        private const val uniqueIdPrefix: String = "MaterialAssetEntryDeleteWorker"

        fun enqueue(
                workOrder: WorkOrder,
                taskName: String,
                materialAsset: MaterialAsset,
                localId: Long
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                    MaterialAssetEntryDeleteWorker::class.java,
                    UploadSubjectType.WorkOrder,
                    subjectId = workOrder.localId,
                    UploadItemType.Asset,
                    title = workOrder.name,
                    subTitle = "Removed inventory usage from ”${materialAsset.name}” in ”${taskName}” task",
                    input = Data.Builder()
                            .putLong(paramWorkOrderLocalId, workOrder.localId)
                            .putLong(paramMaterialLocalId, materialAsset.localId)
                            .putLong(paramLocalId, localId)
                            .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                            .build(),
                    uniqueId = uniqueId(localId)
            )
        }

        /**
         * The id is keyed only by the entry's local id. For example, local id 9 gives
         * "MaterialAssetEntryDeleteWorker > 9".
         */
        private fun uniqueId(localId: Long): String {
            return "$uniqueIdPrefix > $localId"
        }
    }
}
