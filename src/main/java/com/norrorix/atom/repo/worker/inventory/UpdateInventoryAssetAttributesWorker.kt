/*
 * Background WorkManager job that pushes one or more locally edited attributes of an inventory
 * asset to the server in a single call. enqueue stores the asset's local id and the attribute ids
 * in the work input and hands the job to UploadManager with a description and a key. doWork passes
 * the same gates as the other inventory workers, loads the attributes offline and sends them. It
 * turns two specific HTTP codes into custom upload errors.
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
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

import java.util.UUID

import timber.log.Timber

class UpdateInventoryAssetAttributesWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0)
        // Prefers the attributeIds array. If that is absent, it falls back to a single
        // "attributeId" string, and to an empty list if neither key is set.
        val attributeIds = inputData.getStringArray(paramAttributeIds)?.toList() ?: listOfNotNull(inputData.getString("attributeId"))

        // Check to see if this job was created by the current user
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Check for pending dependent jobs
        if (hasPendingPreviousWorkerOfInventoryAsset(assetLocalId)) {
            return Result.retry()
        }

        val repository = getRepository() ?: return Result.retry()
        val inventoryRepo = repository.inventoryRepo ?: return Result.retry()

        // Get current user
        val user = SessionManager.shared.currentSession.user
        if (user?.id == null) {
            return Result.retry()
        }

        var result: Result? = null

        val attributeList = inventoryRepo.getInventoryAssetAttributesOffline(assetLocalId, attributeIds.toList()).blockingGet()
        if (attributeList == null) {
            // A null result from the local lookup ends the job with failure.
            result = Result.failure()
        } else if (attributeList.isEmpty()) {
            // No matching local attributes leaves nothing to send, so the job counts as done
            // instead of failing.
            result = Result.success()
        } else {

            // Check to see if parent asset was synced to server
            if (attributeList.first().parentAssetId.isEmpty()) {
                result = Result.retry()
            } else {
                try {
                    // Sends every attribute in one request as a map from attribute id to value; if
                    // two entries share an attributeId, associate keeps the later one.
                    val error = inventoryRepo.updateInventoryAssetAttributeOnline(attributeList.first().parentAssetId, attributeList.associate { Pair(it.attributeId, it.attribute) }).blockingFirst().second
                    result = when {
                        error == null -> {
                            Result.success()
                        }               // update asset attributes to server
                        // 422 and 409 are mapped to dedicated custom error codes instead of going
                        // through the generic HTTP status mapping that every other code uses.
                        error.code == 422 -> {
                            resultByCustomError(UploadManager.CustomErrorCode.UpdateAssetUneditableAttribute)
                        }           // some attributes are not editable
                        error.code == 409 -> {
                            resultByCustomError(UploadManager.CustomErrorCode.UpdateAssetAttributeMissingRequiredFields)
                        }          // some required fields are missing
                        else -> {
                            resultByHttpStatusCode(error.code)
                        }
                    }
                } catch (e: Exception) {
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
        private const val uniqueIdPrefix = "UpdateInventoryAssetAttributesWorker:Asset:"
        fun uniqueId(assetLocalId: Long, attributeId: String): String {
            // Asset 7 with attribute "a1" gives "UpdateInventoryAssetAttributesWorker:Asset: > 7 >
            // a1". Only the first attribute's id is in the key, so two batches that start with the
            // same attribute share a key.
            return uniqueIdPrefix + " > $assetLocalId > $attributeId"
        }

        const val paramAssetLocalId = "assetLocalId"
        const val paramAttributeIds = "attributeIds"
        /**
         * attributes must be non-empty and its first value must have a non-null id, otherwise
         * first() or !! throws before anything is enqueued.
         */
        fun enqueue(assetLocalId: Long, assetName: String, attributes: Map<String, AssetAttribute>, schemaId: String?): UUID {

            // A single attribute named "Colour" on asset "Pump" gives "Updated “Colour” for
            // “Pump”"; any other count uses the generic wording.
            val comment = if (attributes.count() == 1) {
                "Updated “${attributes.values.first().name}” for “$assetName”"
            } else {
                "Updated attributes for “$assetName”"
            }

            return UploadManager.shared.buildAndEnqueue(UpdateInventoryAssetAttributesWorker::class.java,
                UploadSubjectType.Inventory, assetLocalId,
                UploadItemType.Asset, assetName, comment,
                Data.Builder()
                    .putLong(paramAssetLocalId, assetLocalId)
                    .putStringArray(paramAttributeIds, attributes.values.map { it.id }.toTypedArray())
                    .putString("inventory:schemaId", schemaId)
                    .build(),
                uniqueId(assetLocalId, attributes.values.first().id!!), null)
        }
    }
}
