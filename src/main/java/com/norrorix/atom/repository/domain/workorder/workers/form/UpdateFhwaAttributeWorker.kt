/*
 * Uploads the current value of one FHWA form element as a background WorkManager job. enqueue
 * stores the form instance id, page local id, field id and element id, keyed by page, field and
 * element. When doWork runs, it reloads the page from the local database and sends that element in
 * a FhwaAttributeUpdateRequest, so the uploaded value is whatever is stored at run time, not at
 * enqueue time. Missing local data ends the job as success, while an absent user id and thrown
 * exceptions lead to a retry.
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
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.inventory.usecase.model.FhwaAttributeUpdateRequest
import java.util.UUID

class UpdateFhwaAttributeWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        private const val uniqueIdPrefix = "UpdateFhwaAttributeWorker"
        const val paramFormInstanceId = "formInstanceId"
        const val paramPageLocalId = "pageLocalId"
        const val paramFieldId = "fieldId"
        const val paramElementId = "elementId"

        /**
         * workOrderLocalId and workOrderName only label the upload entry and its description; they
         * are not put into the input data.
         */
        fun enqueue(workOrderLocalId: Long, workOrderName: String, formInstanceId: String, formName: String, pageLocalId: Long, fieldId: String, elementId: String): UUID {
            return UploadManager.shared.buildAndEnqueue(
                UpdateFhwaAttributeWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrderLocalId,
                UploadItemType.Form,
                workOrderName,
                "Edited ”$formName” FHWA Form",
                workDataOf(
                    paramFormInstanceId to formInstanceId,
                    paramPageLocalId to pageLocalId,
                    paramFieldId to fieldId,
                    paramElementId to elementId
                ),
                uniqueId(pageLocalId, fieldId, elementId)
            )
        }

        /**
         * Example: page 7, field "f2", element "e3" gives "UpdateFhwaAttributeWorker > 7 > f2 >
         * e3"; the form instance id is not part of the key.
         */
        private fun uniqueId(pageLocalId: Long, fieldId: String, elementId: String): String {
            return "$uniqueIdPrefix > $pageLocalId > $fieldId > $elementId"
        }
    }

    override fun doWork(): Result {
        val formInstanceId = inputData.getString(paramFormInstanceId)!!
        val pageLocalId = inputData.getLong(paramPageLocalId, 0)
        val fieldId = inputData.getString(paramFieldId)!!
        val elementId = inputData.getString(paramElementId)!!

        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        // Current user
        SessionManager.shared.currentSession.user?.id ?: return Result.retry()

        // Do work
        val page = dao.selectFormPage(pageLocalId).blockingGet()?.toFormPage() ?: return Result.success()
        // If the page, the field or the element is no longer stored, the job reports success and
        // sends nothing.
        val element = page.fields[fieldId]?.elements?.get(elementId) ?: return Result.success()

        try {
            val response = api.updateFormFhwaAttribute(formInstanceId, page.id, fieldId, elementId, FhwaAttributeUpdateRequest(element)).blockingFirst()

            // result
            return if (response.isSuccessful) {
                Result.success()
            } else {
                // No extra status codes are passed to resultByHttpStatusCode here, unlike the 409
                // set used when rejecting a task.
                resultByHttpStatusCode(response.code())
            }
        } catch (exception: Exception) {
            return Result.retry()
        }
    }
}
