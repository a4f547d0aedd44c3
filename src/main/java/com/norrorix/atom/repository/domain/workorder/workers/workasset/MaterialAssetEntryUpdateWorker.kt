/*
 * Sends the edited fields of an already uploaded material usage entry to the server. doWork runs
 * the same guard checks as the add worker and loads the entry row by its local id. It waits, by
 * retrying, until the add worker has stored the entry's server id. Then it sends the whole entry
 * through TaskRepository.updateMaterialEntry and writes nothing back locally.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.gson
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.util.UUID

class MaterialAssetEntryUpdateWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val entryLocalId = inputData.getLong(paramMaterialEntryLocalId, 0)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // A missing session user or user id ends this job as failed, whereas the add and delete
        // workers retry in that case.
        val user = SessionManager.shared.currentSession.user ?: return Result.failure()
        user.id ?: return Result.failure()

        val materialAssetEntry = dao.selectMaterialEntry(entryLocalId).blockingGet() ?: return Result.failure()
        // An empty id means the add upload has not yet written the server id into this row, so the
        // job waits for it.
        if (materialAssetEntry.id.isNullOrEmpty()) return Result.retry()

        var workResult: Result?
        try {
            // The response value is discarded, and success depends only on the call not throwing.
            TaskRepository.updateMaterialEntry(graphql, gson, materialAssetEntry).blockingGet()
            workResult = Result.success()
        } catch (e: ApolloHttpException) {
            workResult = resultByHttpStatusCode(e.statusCode)
        } catch (e: Exception) {
            workResult = Result.retry()
        }

        return workResult ?: Result.failure()
    }

    companion object {
        /**
         * These keys use the same strings as the add worker's keys.
         */
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramMaterialEntryLocalId = "materialAssetEntryLocalId"

        private const val uniqueIdPrefix: String = "UpdaeMaterialAssetEntryWorker"

        fun enqueue(
                workOrder: WorkOrder,
                task: WorkTask,
                materialAsset: MaterialAsset,
                entryLocalId: Long
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                    MaterialAssetEntryUpdateWorker::class.java,
                    UploadSubjectType.WorkOrder,
                    subjectId = workOrder.localId,
                    UploadItemType.Asset,
                    title = workOrder.name,
                    subTitle = "Updated a inventory usage in ”${materialAsset.name}” of ”${task.name}” task",
                    input = Data.Builder()
                            .putLong(paramWorkOrderLocalId, workOrder.localId)
                            .putLong(paramMaterialEntryLocalId, entryLocalId)
                            .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                            .build(),
                    uniqueId = uniqueId(workOrder.localId, materialAsset.localId, entryLocalId)
            )
        }

        /**
         * For example, ids 5, 7 and 9 give "UpdaeMaterialAssetEntryWorker > 5 > 7 > 9", which
         * differs from the add worker's id only by its prefix.
         */
        fun uniqueId(
                workOrderLocalId: Long,
                materialLocalId: Long,
                entryLocalId: Long
        ): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $materialLocalId > $entryLocalId"
        }
    }
}
