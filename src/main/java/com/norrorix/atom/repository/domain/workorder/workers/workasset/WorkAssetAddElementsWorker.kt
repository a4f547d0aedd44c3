/*
 * Creates a new element asset under a parent work-order asset on the server and links the local
 * records to the server id it returns. enqueue stores the work order's server and local ids plus
 * the parent and element local ids, and registers the job with UploadManager. doWork gates on the
 * current user, on earlier work-order uploads and on a session user. It also requires the parent
 * header to already have a server id. It then posts an AddAssetElement built from the element's
 * schema id and name, and on success updateLocalDatabase writes the returned id into the element's
 * local rows. Missing local headers fail the work, while missing server ids, null responses and
 * exceptions retry.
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
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElement
import java.util.UUID

class WorkAssetAddElementsWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // A missing server work id throws and ends the work as failed, while the local ids default
        // to 0L.
        val workOrderId = inputData.getString(paramWorkOrderId) ?: throw RuntimeException("work id required")
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0L)
        val parentWorkAssetLocalId =inputData.getLong(paramParentWorkAssetLocalId, 0L)
        val elementAssetLocalId = inputData.getLong(paramElementAssetLocalId, 0L)

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val currentUser = SessionManager.shared.currentSession.user
        if (currentUser?.id == null) {
            return Result.retry()
        }

        // The parent's server id is used as a path parameter, so an empty id retries until it is
        // set.
        val parentWorkAssetHeader = dao.selectWorkOrderAssetHeader(parentWorkAssetLocalId).blockingGet()
        if (parentWorkAssetHeader == null) {
            return Result.failure()
        }
        if (parentWorkAssetHeader.id.isEmpty()) {
            return Result.retry()
        }

        // The element header only needs to exist; its server id is not checked, because the id the
        // response returns is written to it below.
        val elementAssetHeader = dao.selectWorkOrderAssetHeader(elementAssetLocalId).blockingGet()
        if (elementAssetHeader == null) {
            return Result.failure()
        }

        var result: Result? = null
        try {
            // The schemaId!! is inside the try, so a null schema id becomes a retry.
            val addElement = AddAssetElement(
                elementAssetHeader.schemaId!!,
                elementAssetHeader.name
            )
            val response = api.addWorkAssetElement(workOrderId, parentWorkAssetHeader.id, addElement).blockingFirst()
            // A null response is retried.
            if (response != null) {
                if (response.isSuccessful) {
                    // A successful response with no body throws on !!, and the catch turns that
                    // into retry.
                    val dto = response.body()!!
                    // The local rows are updated before the result is set. If the DAO throws, the
                    // catch returns retry instead of success.
                    updateLocalDatabase(dto.id, elementAssetLocalId)
                    result = Result.success()
                } else {
                    result = resultByHttpStatusCode(response.code())
                }
            } else {
                result = Result.retry()
            }
        } catch (e: Exception) {
            result = Result.retry()
        }

        return result ?: Result.failure()
    }

    /**
     * The four Completables run one after another through andThen, each starting only after the
     * previous one completes. They write the new server id into the work asset row, the element
     * row, the attributes' parent asset id and the delete-flag row. If one step errors, the chain
     * stops, and blockingAwait rethrows the error to the caller's catch.
     */
    private fun updateLocalDatabase(id: String, elementAssetLocalId: Long) {
        dao.updateWorkAssetId(id, elementAssetLocalId)
            .andThen(dao.updateWorkAssetElementId(id, elementAssetLocalId))
            .andThen(dao.updateWorkAssetAttributeParentAssetId(id, elementAssetLocalId))
            .andThen(dao.updateDeleteFlag(elementAssetLocalId, id, DeleteFlagType.WorkAssetElement))
            .blockingAwait()
    }

    companion object {
        private const val uniqueIdPrefix = "WorkAssetAddElementsWorker"
        /**
         * For work order 42 and id "3:9" this gives "WorkAssetAddElementsWorker > 42 > 3:9".
         */
        private fun uniqueId(workOrderLocalId: Long, id: String): String =
            "$uniqueIdPrefix > $workOrderLocalId > $id"

        /**
         * The keys are private, so only enqueue builds this worker's input.
         */
        private const val paramWorkOrderId = "workOrderId"
        private const val paramWorkOrderLocalId = "workOrderLocalId"
        private const val paramParentWorkAssetLocalId = "workAssetLocalId"
        private const val paramElementAssetLocalId = "elementAssetLocalId"

        fun enqueue(workOrder: WorkOrder, parentWorkAsset: WorkAsset, elementAsset: WorkAsset): UUID {
            val requestData = Data.Builder()
                .putString(paramWorkOrderId, workOrder.id)
                .putLong(paramWorkOrderLocalId, workOrder.localId)
                .putLong(paramParentWorkAssetLocalId, parentWorkAsset.localId)
                .putLong(paramElementAssetLocalId, elementAsset.localId)
                .putString("inventory:schemaId", parentWorkAsset.schemaId)
                .build()

            // For parent 3 and element 9 this local value is "3:9", which is then passed to the
            // private uniqueId helper along with the work order local id.
            val uniqueId = "${parentWorkAsset.localId}:${elementAsset.localId}"
            return UploadManager.shared.buildAndEnqueue(
                WorkAssetAddElementsWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.Asset,
                workOrder.name,
                "Added ”${elementAsset.name}” to ”${parentWorkAsset.name}” asset",
                requestData,
                uniqueId = uniqueId(workOrder.localId, uniqueId)
            )
        }
    }
}
