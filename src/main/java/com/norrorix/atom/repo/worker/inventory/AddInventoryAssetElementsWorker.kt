/*
 * Background WorkManager job that creates one locally added sub element of an inventory asset on
 * the server. enqueue packs the asset's local id, the element's local id, the schema element id
 * and the schema id into input data, then queues the job through UploadManager under a name built
 * from both local ids. doWork returns retry until the job belongs to the current user, no earlier
 * worker for the same asset is pending, a repository and session user with an id exist, and the
 * asset has a server id. It then resolves the schema element, adds the sub element online and
 * writes the returned server id onto the local element.
 */
package com.norrorix.atom.repo.worker.inventory

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfInventoryAsset
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByError
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import timber.log.Timber

class AddInventoryAssetElementsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "AddInventoryAssetElementsWorker:"
        /**
         * The name includes both local ids, so each asset/element pair gets its own unique work.
         */
        fun uniqueId(assetLocalId: Long, elementLocalId: Long) =
            "$uniqueIdPrefix > $assetLocalId > $elementLocalId}"

        const val paramAssetLocalId = "assetLocalId"
        const val paramElementLocalId = "elementLocalId"
        const val paramSchemaElementId = "schemaElementId"

        /**
         * Returns the id of the queued request; the upload entry is labelled with the asset's name
         * and a text containing the element's name.
         */
        fun enqueue(
            asset: InventoryAsset,
            elementLocalId: Long,
            element: Element
        ): UUID = UploadManager.shared.buildAndEnqueue(
            AddInventoryAssetElementsWorker::class.java,
            UploadSubjectType.Inventory,
            asset.localId,
            UploadItemType.Asset,
            asset.name,
            "Add sub element \u201d${element.name}\u201d",
            Data.Builder()
                .putLong(paramAssetLocalId, asset.localId)
                .putLong(paramElementLocalId, elementLocalId)
                .putString(paramSchemaElementId, element.id)
                .putString("inventory:schemaId", asset.schemaId)
                .build(),
            uniqueId(asset.localId, elementLocalId),
            null
        )
    }

    override fun doWork(): Result {
        // An absent key reads as 0L.
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0L)
        val elementLocalId = inputData.getLong(paramElementLocalId, 0L)
        // The !! throws before any check if the key holds no string.
        val schemaElementId = inputData.getString(paramSchemaElementId)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Returns retry while another worker for this asset is still pending, so this job runs
        // after it.
        if (hasPendingPreviousWorkerOfInventoryAsset(assetLocalId)) {
            return Result.retry()
        }

        val inventoryRepo = getRepository()?.inventoryRepo ?: return Result.retry()

        val sessionUser = SessionManager.shared.currentSession.user

        if (sessionUser == null ||
            sessionUser.id == null
        ) {
            return Result.retry()
        }

        // A missing local asset cannot succeed later, so this returns failure rather than retry.
        val asset = inventoryRepo
            .getInventoryAssetDetailOfflineObservable(assetLocalId)
            .blockingGet() ?: return Result.failure()

        // An empty id means the asset is not yet on the server, so there is nothing to attach to
        // yet.
        if (asset.id.isEmpty()) {
            return Result.retry()
        }

        // A local element that no longer exists leaves nothing to upload, so the job ends as
        // success.
        val element = inventoryRepo
            .getInventoryAssetElement(elementLocalId)
            .blockingGet() ?: return Result.success()

        return try {
            val schema = (applicationContext as AtomApplication)
                .schemaManager[asset.schemaId]

            if (schema == null) {
                Result.retry()
            } else {
                val schemaElement = schema.findElement(schemaElementId)

                if (schemaElement == null) {
                    Result.retry()
                } else {
                    // The second value of the first emitted pair is the created element; a null
                    // there throws and is handled by the catch.
                    val subElement = inventoryRepo
                        .addSubElementOnline(asset.id, schemaElement)
                        .blockingFirst()
                        .second!!

                    // Blocks until the server id is stored locally before reporting success.
                    inventoryRepo.updateElementId(element, subElement.id).blockingAwait()

                    Result.success()
                }
            }
        } catch (e: Exception) {
            // Any exception from the schema lookup, the network call or the local update is
            // logged, and resultByError picks the result.
            Timber.e(e)
            resultByError(e)
        } ?: Result.success()
    }
}
