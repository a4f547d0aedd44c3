/*
 * Syncs the name and budget of a locally edited inventory asset to the server as background work.
 * enqueue stores only the asset's local id and schema id and registers the job with UploadManager
 * under a per-asset key. doWork reloads the local record, so the values sent are those present
 * when the job runs, not when it was enqueued. If the server answers with a different non-empty
 * name, that name is written back to the database, to InventoryManager's cached list and to its
 * asset publisher.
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
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.renameAllLocalAssetName
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange

import java.util.UUID

import timber.log.Timber

class UpdateInventoryAssetWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        private const val uniqueIdPrefix = "UpdateInventoryAssetWorker:Asset:"
        const val paramAssetLocalId = "assetLocalId"
        const val paramAssetName = "assetName"

        /**
         * The prefix differs from the cover-photo worker's, so for asset 42 the key is
         * "UpdateInventoryAssetWorker:Asset: > 42", which does not collide with that worker's key.
         */
        fun uniqueId(assetLocalId: Long): String {
            return "$uniqueIdPrefix > $assetLocalId"
        }

        fun enqueue(assetLocalId: Long, name: String, schemaId: String?): UUID {
            val subjectType = UploadSubjectType.Inventory
            val subjectId = assetLocalId
            val itemType = UploadItemType.Asset
            val subjectName = name
            val workDescription = "Updated inventory asset ”$name”"
            val data = workDataOf(
                paramAssetLocalId to assetLocalId,
                "inventory:schemaId" to schemaId
            )

            val workLocalId = assetLocalId
            val uniqueId = uniqueId(workLocalId)
            return UploadManager.shared.buildAndEnqueue(
                UpdateInventoryAssetWorker::class.java,
                subjectType,
                subjectId,
                itemType,
                subjectName,
                workDescription,
                data,
                uniqueId,
                null
            )
        }
    }


    override fun doWork(): Result {
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0L)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        // The job retries rather than sending anything while
        // hasPendingPreviousWorkerOfInventoryAsset reports true for this asset's local id.
        if (hasPendingPreviousWorkerOfInventoryAsset(assetLocalId)) {
            return Result.retry()
        }

        val repo = this.getRepository()
        val inventoryRepo = repo?.inventoryRepo ?: return Result.retry()

        // check login user
        val loginUserId = SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        val localAsset = inventoryRepo.getInventoryAssetDetailOfflineObservable(assetLocalId).blockingGet()
        // Unlike the cover-photo worker, a missing local asset is reported here as a failure, not
        // a success.
        if (localAsset == null) {
            // asset has been deleted.
            return Result.failure()
        } else if (localAsset.id.isEmpty()) {
            // can not update if the online version of this asset hasn't created already
            return Result.retry()
        }

        try {
            // The first component of the returned triple is ignored. A non-null responseException
            // is mapped by its HTTP code, and only when there is none is networkAsset inspected.
            val (_, responseException, networkAsset) =
                inventoryRepo.updateInventoryAssetOnline(localAsset.id, localAsset.name, localAsset.budget).blockingFirst()
            if (responseException != null) {
                // error
                return resultByHttpStatusCode(responseException.code)
            }
            // name has been renamed
            val newName = networkAsset?.name?.takeIf { it.isNotEmpty() && it != localAsset.name } ?: return Result.success()
            // update local database
            inventoryRepo.updateInventoryName(localAsset.localId, newName).blockingAwait()

            //update local manager cached inventory list
            InventoryManager.shared.renameAllLocalAssetName(localAsset.id, newName)

            // The published object is the server copy, so it is given the local row's id first;
            // the Edit change then carries the same localId as the database row.
            networkAsset.localId = localAsset.localId
            InventoryManager.shared.assetPublisher.onNext(ItemChange(Action.Edit, networkAsset))

        } catch (e: Exception) {
            // Any thrown error, including one from the local rename, is logged and leads to a
            // retry. HTTP errors returned in the response take the status-code path above instead.
            Timber.e(e)
            return Result.retry()
        }
        return Result.success()
    }
}
