/*
 * Background WorkManager job that uploads an inventory asset's locally stored location, together
 * with the signed-in user's id. enqueue stores only the asset's local id, the schema id and a
 * fixed description. doWork reads whatever location is stored when it runs, after the usual gates
 * that defer with retry. It ends the job early with failure if the asset is missing, or with
 * success if there is no location.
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
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import timber.log.Timber

class UpdateInventoryAssetLocationWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0)

        // Check to see if this job was created by the current user
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Check for pending dependent jobs
        if (hasPendingPreviousWorkerOfInventoryAsset(assetLocalId)) {
            return Result.retry()
        }

        // Get current user
        val user = SessionManager.shared.currentSession.user
        // Here the user check comes before the repository lookup. The non-null id is later sent
        // along with the location.
        if (null == user?.id) {
            return Result.retry()
        }

        val repository = getRepository() ?: return Result.retry()
        val inventoryRepo = repository.inventoryRepo ?: return Result.retry()

        var result: Result? = null

        // Get asset
        val asset = inventoryRepo.getInventoryAssetDetailOfflineObservable(assetLocalId).blockingGet()
        if (asset == null) {
            result = Result.failure()
        } else {
            // update asset location on server
            if (asset.id.isEmpty()) {
                // An empty server id means the asset does not exist on the server yet, so wait and
                // retry.
                result = Result.retry()
            } else if (asset.location == null) {
                // With no stored location there is nothing to send, so the job ends as success
                // rather than failing.
                result = Result.success()
            } else {
                try {
                    // location is read again with !! after the null check above, and the checked
                    // user id is sent with it.
                    val error = inventoryRepo.updateInventoryAssetLocationOnline(asset, asset.location!!, user.id).blockingFirst().second
                    result = if (error == null) {
                        Result.success()
                    } else {
                        resultByHttpStatusCode(error.code)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    // Any thrown exception is treated as transient and retried.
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
        private const val uniqueIdPrefix = "UpdateInventoryAssetLocationWorker:Asset:"
        fun uniqueId(assetLocalId: Long): String {
            // There is one key per asset: local id 15 gives
            // "UpdateInventoryAssetLocationWorker:Asset: > 15". The key never depends on the
            // location value being sent.
            return uniqueIdPrefix + " > $assetLocalId"
        }

        const val paramAssetLocalId = "assetLocalId"
        fun enqueue(assetLocalId: Long, name: String, schemaId: String?): UUID {

            return UploadManager.shared.buildAndEnqueue(UpdateInventoryAssetLocationWorker::class.java,
                UploadSubjectType.Inventory, assetLocalId,
                UploadItemType.Asset, name,
                "Update location",
                Data.Builder()
                    .putLong(paramAssetLocalId, assetLocalId)
                    .putString("inventory:schemaId", schemaId)
                    .build(),
                uniqueId(assetLocalId), null)
        }
    }
}
