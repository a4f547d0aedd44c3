/*
 * Pushes a locally edited material asset of a work-order task to the server from a WorkManager
 * background job. enqueue packs the local ids of the work order, task and asset into the input
 * Data and hands it to UploadManager under a unique name built from the work order and asset local
 * ids. doWork later reads those ids back and returns retry until isCreatedByCurrentUser passes, no
 * earlier work-order upload is pending, the matching AddMaterialAssetWorker has finished and a
 * session user exists. It then loads the rows from the DAO and calls the update API. Missing local
 * rows end the work as failed, while missing server ids or thrown exceptions ask WorkManager to
 * retry later.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class UpdateMaterialAssetWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Missing keys default to 0L, and that value is passed straight to the DAO lookups below.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val materialAssetLocalId = inputData.getLong(paramMaterialLocalId, 0L)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Returns retry while the helper reports earlier pending work for this work order, so this
        // update is not sent ahead of it.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        // wait until the pending add of this material asset has finished
        val addWorker = AddMaterialAssetWorker.uniqueId(workOrderLocalId, materialAssetLocalId)
        // getWorkInfosForUniqueWork returns a future, and get() blocks this background worker
        // thread until the list is available.
        val workInfo = WorkManager.getInstance(AtomApplication.context()).getWorkInfosForUniqueWork(addWorker).get()

        // An empty list means no add is recorded under that unique name, so the update goes ahead;
        // only the first entry is inspected. For example, RUNNING or ENQUEUED is not finished, so
        // the job retries, while SUCCEEDED, FAILED or CANCELLED let it continue.
        val shouldRetry = workInfo.isNotEmpty() && !workInfo[0].state.isFinished
        if (shouldRetry) {
            return Result.retry()
        }

        val currentUser = SessionManager.shared.currentSession.user
        if (currentUser?.id == null) {
            return Result.retry()
        }

        // The work order, task and asset are looked up in that order. A missing row fails for
        // good, while a row whose server id is still empty only retries, leaving it for a later
        // attempt.
        val lWorkOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
        if (lWorkOrder == null) {
            return Result.failure()
        }

        val workId = lWorkOrder.id
        if (workId.isNullOrEmpty()) {
            return Result.retry()
        }

        val lWorkTask = dao.selectWorkOrderTask(taskLocalId).blockingGet()
        if (lWorkTask == null) {
            return Result.failure()
        }

        val workTask = lWorkTask.toWorkTask()
        val taskId = workTask.id
        if (taskId.isNullOrEmpty()) {
            return Result.retry()
        }

        val materialAsset = dao.selectMaterialAsset(materialAssetLocalId).blockingGet()
        if (materialAsset == null) {
            return Result.failure()
        }

        var result : Result? = null
        try {
            // blockingFirst waits for the first emission; any exception it throws, such as a
            // network error, is caught below and turned into retry.
            val response = api.updateMaterialAsset(workId, taskId, materialAsset.assetId, materialAsset).blockingFirst()
            if (response.isSuccessful) {
                result = Result.success()
            } else {
                result = resultByHttpStatusCode(response.code())
            }
        } catch (e: Exception) {
            result = Result.retry()
        }

        // The elvis fallback turns a null result into a failure.
        return result ?: Result.failure()
    }

    companion object {
        private const val uniqueIdPrefix = "UpdateMaterialAssetWorker"
        /**
         * For work order 7 and asset 12 this gives "UpdateMaterialAssetWorker > 7 > 12".
         */
        private fun uniqueId(workOrderLocalId: Long, materialLocalId: Long): String =
            "$uniqueIdPrefix > $workOrderLocalId > $materialLocalId"

        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramMaterialLocalId = "materialAssetLocalId"

        fun enqueue(
            workOrder: WorkOrder,
            task: WorkTask,
            materialAsset: MaterialAsset
        ): UUID {
            val requestData = Data.Builder()
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramTaskLocalId, task.localId)
                .putLong(paramMaterialLocalId, materialAsset.localId)
                .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                .build()

            // Builds and enqueues the request through UploadManager, passing the work order name
            // and a readable description along with the input data.
            return UploadManager.shared.buildAndEnqueue(
                UpdateMaterialAssetWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.Asset,
                workOrder.name,
                "Updated ”${materialAsset.name}” asset in ”${task.name}” task",
                requestData,
                uniqueId = uniqueId(workOrder.localId, materialAsset.localId)
            )
        }
    }
}
