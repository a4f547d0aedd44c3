/*
 * Sends a material asset that was added to a work order task to the server, as a WorkManager job.
 * enqueue stores the work order, task and material local ids, plus the asset colorId as a string,
 * in the input Data and registers the job with UploadManager. doWork reads the ids back and checks
 * the session and job order. It then loads the work order, the task and the material from the DAO,
 * in that order, and calls api.addWorkOrderTaskMaterialAsset with their server ids. A missing row
 * stops the job with failure. A work order or task with no server id stops it with retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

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
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddInventoryRequest

import timber.log.Timber

import java.util.UUID

class AddMaterialAssetWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "AddMaterialAssetWorker"

        /**
         * These keys are public, so other code can read this job's input by the same names.
         */
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramMaterialLocalId = "materialAssetLocalId"

        /**
         * The colorId is stored under a literal key as text, so a null colorId becomes the string
         * "null".
         */
        fun enqueue(workOrder: WorkOrder, task: WorkTask, materialAsset: MaterialAsset): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = AddMaterialAssetWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrder.localId,
                uploadItemType = UploadItemType.Asset,
                title = workOrder.name,
                subTitle = "Added ”${materialAsset.name}” asset to ”${task.name}” task",
                input = Data.Builder()
                    .putLong(paramWorkOrderLocalId, workOrder.localId)
                    .putLong(paramTaskLocalId, task.localId)
                    .putLong(paramMaterialLocalId, materialAsset.localId)
                    .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                    .build(),
                uniqueId = uniqueId(workOrder.localId, materialAsset.localId)
            )
        }

        /**
         * Logs every id it builds. For work order 7 and material 3 it gives
         * "AddMaterialAssetWorker > 7 > 3", so adding the same material to the same work order
         * twice uses one unique id.
         */
        fun uniqueId(workOrderLocalId: Long, materialLocalId: Long): String {
            Timber.d("unique id: $uniqueIdPrefix > $workOrderLocalId > $materialLocalId")
            return "$uniqueIdPrefix > $workOrderLocalId > $materialLocalId"
        }
    }

    override fun doWork(): Result {
        // A missing key reads as 0L.
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0L)
        val materialAssetLocalId = inputData.getLong(paramMaterialLocalId, 0L)

        // Check is created by current user or not
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Retries while hasPendingPreviousWorkerOfWorkOrder reports true for this work order,
        // which holds this job behind earlier work on it.
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        if (SessionManager.shared.currentSession.user?.id == null) return Result.retry()

        // Despite its name, this holds whatever result the job ends with, success included.
        var error: Result? = null

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
        if (workOrder == null) {
            error = Result.failure()
        } else if (workOrder.id.isNullOrEmpty()) {
            // With no server id the work order cannot be addressed remotely yet, so the job
            // retries.
            error = Result.retry()
        } else {
            // Find task
            val task = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()
            // A task row that no longer exists cannot be uploaded, so the job fails instead of
            // retrying.
            if (task == null) {
                error = Result.failure()
            } else if (task.id.isNullOrEmpty()) {
                error = Result.retry()
            } else {
                // Find material
                val material = dao.selectMaterialAsset(materialAssetLocalId).blockingGet()
                if (material == null) {
                    error = Result.failure()
                } else {
                    try {
                        // The !! calls hold here, because this branch is only reached when both
                        // ids are non-empty. The request sends only the material's assetId, and
                        // blockingFirst waits for the first response.
                        val result = api.addWorkOrderTaskMaterialAsset(
                            workOrder.id!!,
                            task.id!!,
                            AddInventoryRequest(
                                assetId = material.assetId
                            )
                        ).blockingFirst()

                        error = if (result.isSuccessful) {
                            Result.success()
                        } else {
                            // A non-successful response is mapped by its HTTP code.
                            resultByHttpStatusCode(result.code())
                        }
                    } catch (e: Exception) {
                        // Any exception, including a network error, retries without logging.
                        error = Result.retry()
                    }

                    if (error == null) {
                        error = Result.failure()
                    }
                }
            }
        }

        error?.let { return it }

        return Result.retry()
    }
}
