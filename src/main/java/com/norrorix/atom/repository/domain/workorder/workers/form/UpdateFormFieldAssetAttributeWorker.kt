/*
 * Uploads one edited attribute of a form field's asset as a background WorkManager job. enqueue
 * records the form, page, field, asset, attribute-group index and attribute id. doWork re-reads
 * the page from the local database and walks from field to asset to attribute group to attribute,
 * then sends that attribute to updateFormFieldAssetAttribute. A 422 response becomes the
 * UpdateFormAssetUneditableAttribute custom error, other failures go to resultByHttpStatusCode,
 * and thrown exceptions retry.
 */
package com.norrorix.atom.repository.domain.workorder.workers.form

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class UpdateFormFieldAssetAttributeWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "UpdateFormFieldAssetAttributeWorker"
        const val paramFormId = "formId"
        const val paramPageLocalId = "pageLocalId"
        const val paramFieldId = "fieldId"
        const val paramFormAssetId = "assetId"
        const val paramGroupIndex = "groupIndex"
        const val paramAttributeId = "attributeId"

        /**
         * assetAttribute supplies only its name for the description and its id for the later
         * lookup; the value that is uploaded comes from the database when doWork runs.
         */
        fun enqueue(workOrderLocalId: Long, workOrderName: String,
                    formId: String, formName: String,
                    pageLocalId: Long, fieldId: String,
                    formAssetId: String, formAssetName: String,
                    groupIndex: Int,
                    assetAttribute: AssetAttribute
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                UpdateFormFieldAssetAttributeWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrderLocalId,
                UploadItemType.Form,
                workOrderName,
                "Updated “${assetAttribute.name}” on “$formAssetName” on form “$formName”",
                workDataOf(
                    paramFormId to formId,
                    paramPageLocalId to pageLocalId,
                    paramFieldId to fieldId,
                    paramFormAssetId to formAssetId,
                    paramGroupIndex to groupIndex,
                    paramAttributeId to assetAttribute.id
                ),
                uniqueId(pageLocalId, fieldId, formAssetId)
            )
        }

        /**
         * Group index and attribute id are not in the key: edits to different attributes of asset
         * "a9" in field "f1" on page 5 all map to "UpdateFormFieldAssetAttributeWorker > 5 > f1 >
         * a9".
         */
        private fun uniqueId(pageLocalId: Long, fieldId: String, formAssetId: String): String {
            return "$uniqueIdPrefix > $pageLocalId > $fieldId > $formAssetId"
        }
    }

    override fun doWork(): Result {
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }
        val formId = inputData.getString(paramFormId)!!
        val pageLocalId = inputData.getLong(paramPageLocalId, 0)
        val fieldId = inputData.getString(paramFieldId)!!
        val formAssetId = inputData.getString(paramFormAssetId)!!
        // groupIndex defaults to 0, and attributeId is read without !!, so an absent attribute id
        // is null and only matches an attribute whose id is also null.
        val groupIndex = inputData.getInt(paramGroupIndex, 0)
        val attributeId = inputData.getString(paramAttributeId)

        // Current user
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // Do work
        val page = dao.selectFormPage(pageLocalId).blockingGet()?.toFormPage() ?: return Result.success()
        val field = page.fields[fieldId] ?: return Result.success()
        val asset = field.assets?.find { it.id == formAssetId } ?: return Result.success()
        // getOrNull turns an out-of-range group index into null. A stale index, like a missing
        // page, field, asset or attribute, therefore ends the job as success without sending a
        // request.
        val assetAttribute = asset.attributeGroups?.getOrNull(groupIndex)?.attributes?.find { it.id == attributeId } ?: return Result.success()

        try {
            val response = api.updateFormFieldAssetAttribute(formId, page.id, fieldId, formAssetId, assetAttribute.id!!, assetAttribute).blockingFirst()

            // result
            return when {
                response.isSuccessful -> Result.success()
                response.code() == 422 -> resultByCustomError(UploadManager.CustomErrorCode.UpdateFormAssetUneditableAttribute)
                else -> resultByHttpStatusCode(response.code())
            }
        } catch (exception: Exception) {
            return Result.retry()
        }
    }
}
