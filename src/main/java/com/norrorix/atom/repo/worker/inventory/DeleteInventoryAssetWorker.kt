/*
 * Deletes an inventory asset on the server as a background WorkManager job. doWork runs the
 * creator and pending-job checks before anything else, treats an empty server id as already done,
 * and otherwise calls the delete endpoint with that id. A 422 status becomes a custom error code,
 * while any other error goes to resultByHttpStatusCode. enqueue passes the local id, server id and
 * schema id in the input data and names the work after the local id.
 */
package com.norrorix.atom.repo.worker.inventory

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfInventoryAsset
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.UUID

class DeleteInventoryAssetWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {

        val localId = this.inputData.getLong(paramAssetLocalId, 0)
        // The server id comes from the input data and is empty when the asset never reached the
        // server.
        val assetId = this.inputData.getString(paramAssetId)!!

        // check creator.
        if (!this.isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // check previous pending worker
        if (this.hasPendingPreviousWorkerOfInventoryAsset(localId)) {
            return Result.retry()
        }

        // This test comes after the ordering checks, so even an asset that was never uploaded
        // waits until that check stops reporting an earlier pending job before this job succeeds.
        if (assetId.isEmpty()) {
            // The asset was never created so this is a success.
            return Result.success()
        }

        // get repository
        val repo = getRepository()?.inventoryRepo ?: return Result.retry()
        // Only the presence of a signed-in user is checked; the id is not used.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        return try {

            // request to server
            val result = repo.deleteInventoryAssetOnline(assetId).blockingFirst()

            // make result
            result.second?.let { error ->
                return when {
                    // 422 maps to AssetDeleteErrorWorkExist; other statuses are handled by
                    // resultByHttpStatusCode.
                    error.code == 422 -> {
                        resultByCustomError(UploadManager.CustomErrorCode.AssetDeleteErrorWorkExist)
                    }
                    else -> resultByHttpStatusCode(error.code)
                }
            }
            Result.success()
        } catch (e: Exception) {
            // If there were errors, retry
            Timber.e(e)
            // Exceptions are logged and the job is retried.
            Result.retry()
        }
    }

    companion object {
        private const val uniqueIdPrefix = "DeleteInventoryAssetWorker:Asset:"
        /**
         * For local id 42 this gives "DeleteInventoryAssetWorker:Asset: > 42".
         */
        fun uniqueId(assetLocalId: Long): String {
            return "$uniqueIdPrefix > $assetLocalId"
        }

        const val paramAssetLocalId = "assetLocalId"
        const val paramAssetId = "assetId"

        /**
         * schemaId may be null, and workDataOf accepts a null value for its key.
         */
        fun enqueue(
            assetLocalId: Long,
            assetId: String,
            name: String,
            schemaId: String?
        ): UUID {

            // No tag list is given, and "Remove asset" is the fixed description shown with the
            // asset name.
            return UploadManager.shared.buildAndEnqueue(
                DeleteInventoryAssetWorker::class.java,
                UploadSubjectType.Inventory,
                assetLocalId,
                UploadItemType.Asset,
                name,
                "Remove asset",
                workDataOf(
                    paramAssetLocalId to assetLocalId,
                    paramAssetId to assetId,
                    "inventory:schemaId" to schemaId
                ),
                uniqueId(assetLocalId),
                null
            )
        }
    }

}
