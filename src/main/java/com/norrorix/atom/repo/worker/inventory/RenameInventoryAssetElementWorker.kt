/*
 * Background WorkManager job that sends an inventory sub-item's locally stored name to the server.
 * enqueue puts the parent asset's and the element's local ids into the work input and hands the
 * job to UploadManager under a key built from the element id. doWork reads those ids back and
 * passes several gates that defer with retry. It then loads the element locally and maps the
 * server reply to success, retry or failure.
 */
package com.norrorix.atom.repo.worker.inventory

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfInventoryAsset
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import timber.log.Timber

class RenameInventoryAssetElementWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0)
        val elementLocalId = inputData.getLong(paramElementLocalId, 0)

        // Check to see if this job was created by the current user
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Check for pending dependent jobs
        if (hasPendingPreviousWorkerOfInventoryAsset(assetLocalId)) {
            // Defers while earlier work for the same parent asset is still pending, so this rename
            // waits behind it.
            return Result.retry()
        }

        val repository = getRepository() ?: return Result.retry()
        val inventoryRepo = repository.inventoryRepo ?: return Result.retry()

        // Get current user
        val user = SessionManager.shared.currentSession.user
        if (user?.id == null) {
            // The user is only checked here and not passed on; a session without a user id defers
            // the job.
            return Result.retry()
        }

        var result: Result? = null

        // Get element
        val element = inventoryRepo.getInventoryAssetElement(elementLocalId).blockingGet()
        if (element == null) {
            // A missing local element can't be sent, so the job ends with failure rather than
            // being rescheduled.
            result = Result.failure()
        } else {
            // rename element on server
            if (element.id.isEmpty()) {
                // An empty server id means the element has not been created on the server yet, so
                // retry until it has one.
                Timber.d("retrying: no element id yet")
                result = Result.retry()
            } else {
                try {
                    // Sends the element's current stored name, not the name given to enqueue,
                    // which only feeds the job description. The second part of the first emitted
                    // pair is the error, and it is null on success.
                    val error = inventoryRepo.renameInventoryAssetElementOnline(element, element.name)
                        .blockingFirst().second
                    result = if (error == null) {
                        Result.success()
                    } else {
                        resultByHttpStatusCode(error.code)
                    }
                } catch (e: Exception) {
                    // Any thrown exception is treated as transient and retried.
                    Timber.e(e)
                    result = Result.retry()
                }
            }

            if (result == null) {
                result = Result.failure()
            }
        }

        return result ?: Result.retry()
    }

    companion object {
        private const val uniqueIdPrefix = "RenameInventoryAssetElementWorker:"
        fun uniqueId(elementLocalId: Long): String {
            // The key is per element: local id 42 gives "RenameInventoryAssetElementWorker: > 42",
            // so renames of different elements never share a key.
            return uniqueIdPrefix + " > $elementLocalId"
        }

        const val paramAssetLocalId = "assetLocalId"
        const val paramElementLocalId = "elementLocalId"
        fun enqueue(parentAsset: InventoryAsset,
                    elementLocalId: Long,
                    name: String): UUID {

            // The schema id is placed in the input data, but doWork does not read it.
            return UploadManager.shared.buildAndEnqueue(RenameInventoryAssetElementWorker::class.java,
                UploadSubjectType.Inventory, parentAsset.localId,
                UploadItemType.Asset, parentAsset.name,
                "Rename sub item to ”$name”",
                Data.Builder()
                    .putLong(paramAssetLocalId, parentAsset.localId)
                    .putLong(paramElementLocalId, elementLocalId)
                    .putString("inventory:schemaId", parentAsset.schemaId)
                    .build(), uniqueId(elementLocalId), null)
        }
    }
}
