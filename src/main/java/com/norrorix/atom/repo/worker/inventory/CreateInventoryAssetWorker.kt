/*
 * Uploads a locally stored inventory asset to the server as a background WorkManager job and
 * writes the server's id and name back onto the local record. doWork first checks the creator,
 * earlier pending jobs for the same local id, the repository and the session; any of these not
 * being ready gives a retry. It then reads the local asset, sends an AddAssetRequest, maps error
 * statuses to results, stores the returned id and name, and publishes the refreshed asset as an
 * Edit change. enqueue in the companion schedules the job through UploadManager under a unique
 * name built from the local id.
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
import com.norrorix.atom.repo.domain.repositories.InventoryRepo
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import timber.log.Timber
import java.util.UUID

class CreateInventoryAssetWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {

        // A missing key yields 0, which then goes through the same checks and lookup as any other
        // id.
        val localId = this.inputData.getLong(paramAssetLocalId, 0)

        // check creator.
        if (!this.isCreatedByCurrentUser()) {
            // Retry keeps the job queued so WorkManager runs it again later instead of ending it.
            return Result.retry()
        }

        // check previous pending worker
        if (this.hasPendingPreviousWorkerOfInventoryAsset(localId)) {
            // Returning retry defers this job while that check reports an earlier pending job for
            // the same local id.
            return Result.retry()
        }

        // get repository
        val repo = getRepository()?.inventoryRepo ?: return Result.retry()
        // The signed-in user's id becomes the createdBy of the request.
        val currentUserId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // get asset.
        val asset = repo.getInventoryAssetDetailOfflineObservable(localId).blockingGet()
            ?: return Result.failure()

        return try {

            // Remove all null attributes
            val attributes = asset.attributes?.filter { it.value.value != null }

            // request to server
            val assetResult = repo.createInventoryAssetOnlineObservable(
                AddAssetRequest(
                    createdBy = currentUserId,
                    name = asset.name,
                    externalId = asset.externalId,
                    schemaId = asset.schemaId,
                    categoryId = asset.categoryId,
                    location = asset.location,
                    isMaterial = asset.isMaterial,
                    budget = asset.budget,
                    attributes = attributes
                )
            ).blockingFirst()

            // make result
            assetResult.second?.let { error ->
                return when {
                    // Statuses 422, 409 and 423 become specific custom error codes; any other
                    // status goes to resultByHttpStatusCode.
                    error.code == 422 -> {
                        resultByCustomError(UploadManager.CustomErrorCode.CreateAssetWithUnpublishedSchema)
                    }
                    error.code == 409 -> {
                        resultByCustomError(
                            UploadManager.CustomErrorCode.CreatedAssetWithMissingRequiredAttributes
                        )
                    }
                    error.code == 423 -> {
                        resultByCustomError(UploadManager.CustomErrorCode.CreatedAssetWithUneditableAttributes)
                    }
                    else -> resultByHttpStatusCode(error.code)
                }
            }

            // With no error, third is read as the created asset; if it were null the exception
            // would be caught below and turned into a retry.
            val refreshedAsset = assetResult.third!!
            // The local row gets the server id and name before subscribers hear of the change.
            this.updateAsset(repo, asset.localId, refreshedAsset.id, refreshedAsset.name)

            // notify to other subscribers
            refreshedAsset.localId = asset.localId
            InventoryManager.shared.assetPublisher.onNext(ItemChange(Action.Edit, refreshedAsset))

            // The output hands on the local id together with the server id and name for whatever
            // reads this job's result.
            val outputData = workDataOf(
                paramAssetLocalId to localId,
                paramAssetId to refreshedAsset.id,
                paramAssetName to refreshedAsset.name
            )
            Result.success(outputData)
        } catch (e: Exception) {
            // If there were errors, retry
            Timber.e(e)
            // Any exception, including errors rethrown by the blocking calls, is logged and
            // retried.
            Result.retry()
        }
    }

    /**
     * Chaining with andThen writes the name only after the id update completes; blockingAwait
     * rethrows any failure, which doWork's catch turns into a retry.
     */
    private fun updateAsset(
        repo: InventoryRepo,
        localId: Long,
        refreshedAssetId: String,
        refreshedAssetName: String
    ) {
        // Store the server id and then the server name on the local asset.
        repo.updateInventoryAssetIdAll(localId, refreshedAssetId)
            .andThen(repo.updateInventoryName(localId, refreshedAssetName))
            .blockingAwait()
    }

    companion object {
        const val taskTag = "CreateInventoryAssetWorker";
        private const val uniqueIdPrefix = "${taskTag}"
        /**
         * For local id 42 this gives "CreateInventoryAssetWorker > 42".
         */
        fun uniqueId(assetLocalId: Long): String {
            return "$uniqueIdPrefix > $assetLocalId"
        }

        const val paramAssetLocalId = "assetLocalId"
        const val paramAssetId = "assetId"
        const val paramAssetName = "assetName"

        /**
         * The asset name serves as the display name and inside the description, the schema id
         * rides along in the input data, and the returned UUID identifies the enqueued work.
         */
        fun enqueue(assetLocalId: Long, name: String, schemaId: String): UUID {

            return UploadManager.shared.buildAndEnqueue(
                CreateInventoryAssetWorker::class.java,
                UploadSubjectType.Inventory,
                assetLocalId,
                UploadItemType.Asset,
                name,
                "Created inventory asset ”$name”",
                workDataOf(
                    paramAssetLocalId to assetLocalId,
                    "inventory:schemaId" to schemaId
                ),
                uniqueId(assetLocalId),
                listOf(taskTag)
            )
        }
    }

}
