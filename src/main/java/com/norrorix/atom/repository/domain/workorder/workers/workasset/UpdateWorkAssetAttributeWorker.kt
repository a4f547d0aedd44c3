/*
 * Sends one edited attribute of a work-order asset to the server. enqueue checks that the
 * attribute has a server id, stores the work order's server and local ids, the asset local id and
 * the attribute id in the input Data, and registers the job with UploadManager under a name keyed
 * by asset and attribute. doWork gates on the current user, on earlier work-order uploads and on
 * login. upload then loads the asset header and the stored attribute, wraps the attribute in an
 * UpdateAttributesRequest keyed by its id, and maps the HTTP outcome to a WorkManager result. A
 * 422 response is reported through its own custom error code.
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
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import java.util.UUID

class UpdateWorkAssetAttributeWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // The local ids default to 0L, but a missing work id or attribute id throws here instead;
        // WorkManager treats an exception thrown from doWork as a failure.
        val workId = inputData.getString(paramWorkId) ?: throw RuntimeException("work id required")
        val workLocalId = inputData.getLong(paramWorkLocalId, 0L)
        val assetLocalId = inputData.getLong(paramAssetLocalId, 0L)
        val attributeId = inputData.getString(paramAttributeId)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workLocalId)) {
            return Result.retry()
        }

        if (!SessionManager.shared.isLoggedIn()) {
            return Result.retry()
        }

        return upload(workId, assetLocalId, attributeId)
    }

    private fun upload(workId: String, assetLocalId: Long, attributeId: String): Result {
        // A missing header returns failure straight out of upload. An empty server id only
        // retries, because that id is needed as a path parameter and request field.
        val assetHeader = dao.selectWorkOrderAssetHeader(assetLocalId).blockingGet()
            ?: return Result.failure()

        if (assetHeader.id.isEmpty()) {
            return Result.retry()
        }

        // The attribute is looked up by the work server id, the asset local id and the attribute
        // id together.
        val assetAttribute = dao.selectWorkOrderAssetAttribute(workId, assetLocalId, attributeId)
            .blockingGet() ?: return Result.failure()

        var result: Result?
        try {
            // The map holds a single entry from the attribute's id to the attribute. The !! sits
            // inside the try, so a null id becomes a retry rather than a crash.
            val updateRequest =
                UpdateAttributesRequest(
                    assetHeader.id,
                    mapOf(
                        assetAttribute.attribute.id!! to assetAttribute.attribute
                    )
                )
            val apiResponse = api.updateWorkAssetAttribute(
                workId,
                assetHeader.id,
                updateRequest
            ).blockingFirst()
            if (apiResponse.isSuccessful) {
                result = Result.success()
            } else if (apiResponse.code() == 422) {
                result = resultByCustomError(UploadManager.CustomErrorCode.UpdateWorkAssetUneditableAttribute)
            } else {
                result = resultByHttpStatusCode(apiResponse.code())
            }
        } catch (e: Exception) {
            result = Result.retry()
        }

        return result ?: Result.failure()
    }

    companion object {
        private const val uniqueIdPrefix = "UpdateWorkAssetAttributeWorker"
        /**
         * For asset 5 and attribute "a1" this gives "UpdateWorkAssetAttributeWorker > 5 > a1".
         */
        private fun uniqueId(assetLocalId: Long, attributeId: String): String =
            "$uniqueIdPrefix > $assetLocalId > $attributeId"

        /**
         * paramWorkId carries the work order's server id string, and paramWorkLocalId carries its
         * local long id.
         */
        const val paramWorkId = "workOrderLocalId"
        const val paramWorkLocalId = "workOrderLocalId2"
        const val paramAssetLocalId = "assetLocalId"
        const val paramAttributeId = "attributeId"

        fun enqueue(workOrder: WorkOrder, asset: WorkAsset, attribute: AssetAttribute): UUID {
            val attributeServerId = attribute.id
            // Rejecting a null or empty id here, before any Data is built, lets the later
            // attribute.id!! pass for the same value.
            if (attributeServerId.isNullOrEmpty()) {
                throw RuntimeException("Attribute id is required")
            }

            val requestData = Data.Builder()
                .putString(paramWorkId, workOrder.id)
                .putLong(paramWorkLocalId, workOrder.localId)
                .putLong(paramAssetLocalId, asset.localId)
                .putString(paramAttributeId, attribute.id)
                .putString("inventory:schemaId", asset.schemaId)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                UpdateWorkAssetAttributeWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.Asset,
                workOrder.name,
                "Updated “${attribute.name}” for “${asset.name}”",
                requestData,
                uniqueId = uniqueId(asset.localId, attribute.id!!),
            )
        }
    }
}
