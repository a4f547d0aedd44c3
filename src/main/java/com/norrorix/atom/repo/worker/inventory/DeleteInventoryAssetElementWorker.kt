/*
 * Removes one sub element of an inventory asset on the server as a background WorkManager job.
 * doWork applies the same creator, pending-job, repository and session checks as the other
 * inventory workers, then loads the local asset only to confirm it already has a server id. The
 * remove call itself sends just the element id taken from the input data, and any error status is
 * passed to resultByHttpStatusCode. enqueue builds that input from the asset and element and names
 * the work after both local ids.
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
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import timber.log.Timber
import java.util.UUID

class DeleteInventoryAssetElementWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {

        // A missing key yields 0, which is then used for the pending-job check and the lookup.
        val localId = this.inputData.getLong(paramAssetLocalId, 0)
        val elementId = this.inputData.getString(paramElementId)!!

        // check creator.
        if (!this.isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // check previous pending worker
        if (this.hasPendingPreviousWorkerOfInventoryAsset(localId)) {
            return Result.retry()
        }

        // get repository
        val repo = getRepository()?.inventoryRepo ?: return Result.retry()
        // Only the presence of a signed-in user is checked; the id is not used afterwards.
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // get asset.
        val asset = repo.getInventoryAssetDetailOfflineObservable(localId).blockingGet()
            ?: return Result.failure()

        // An empty server id means the asset has not reached the server yet, so the job waits by
        // retrying rather than removing an element from an asset the server does not know.
        if (asset.id.isEmpty()) {
            // Asset is not created yet.
            return Result.retry()
        }

        return try {

            // request to server
            val result = repo.removeInventoryAssetElementOnline(elementId).blockingFirst()

            // make result
            result.second?.let { error ->
                return resultByHttpStatusCode(error.code)
            }
            Result.success()
        } catch (e: Exception) {
            // If there were errors, retry
            Timber.e(e)
            // Exceptions from the blocking call are logged and retried.
            Result.retry()
        }
    }

    companion object {
        private const val uniqueIdPrefix = "DeleteInventoryAssetElementsWorker:"
        /**
         * Keyed by both the asset's and the element's local ids, so removals of different elements
         * of one asset get different names.
         */
        fun uniqueId(assetLocalId: Long, elementLocalId: Long): String {
            return "$uniqueIdPrefix > $assetLocalId > $elementLocalId}"
        }

        const val paramAssetLocalId = "assetLocalId"
        const val paramElementId = "elementId"

        fun enqueue(
            asset: InventoryAsset,
            element: InventoryAssetElement
        ): UUID {

            // No tag list is passed, and the asset's schema id is added to the input data under
            // the shared key.
            return UploadManager.shared.buildAndEnqueue(
                DeleteInventoryAssetElementWorker::class.java,
                UploadSubjectType.Inventory,
                asset.localId,
                UploadItemType.Asset,
                asset.name,
                "Remove sub element ”${element.name}”",
                workDataOf(
                    paramAssetLocalId to asset.localId,
                    paramElementId to element.id,
                    "inventory:schemaId" to asset.schemaId
                ),
                uniqueId(asset.localId, element.localId),
                null
            )
        }
    }

}
