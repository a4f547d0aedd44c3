/*
 * Pushes one locally edited form field to the server as background work. enqueue records the form,
 * page and field ids in the work input and registers the job with UploadManager under a name built
 * from the page and field ids. doWork then reads the page back from the local database, so the
 * field value sent is whatever is stored when the job runs, not when it was queued. A false
 * creator check or a missing session user makes the job retry, while a missing page or field ends
 * it as successful with nothing sent.
 */
package com.norrorix.atom.repository.domain.workorder.workers.form

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class UpdateFormFieldWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Each id comes from the work input built in enqueue; a missing one throws here.
        val formId = inputData.getString(paramFormId)!!
        val pageId = inputData.getString(paramPageId)!!
        val fieldId = inputData.getString(paramFieldId)!!

        if (!isCreatedByCurrentUser())
            return Result.retry()

        // Only the null check matters, since the user id itself is not used; with no signed-in
        // user the job waits for a later attempt.
        SessionManager.shared.currentSession.user?.id
            ?: return Result.retry()

        val page = dao.selectFormPage(formId, pageId).blockingGet()
            ?.toFormPage()

        return run results@ {
            if (page != null) {
                val field = page.fields[fieldId]
                if (field != null) {
                    try {
                        // blockingFirst keeps the network call on the worker thread, so doWork
                        // returns only after the response. Any thrown exception, network or
                        // otherwise, becomes a retry.
                        val r = NetworkApiProvider.instance.api.updateFormField(formId, page.id, fieldId, field)
                            .blockingFirst()

                        if (r.isSuccessful)
                            return@results Result.success()
                        else
                            return@results resultByHttpStatusCode(r.code())
                    } catch (e: Exception) {
                        return@results Result.retry()
                    }
                }
            }

            // Reached when the page or the field is no longer stored locally. Finishing
            // successfully keeps WorkManager from retrying an edit that has nothing left to send.
            return Result.success()
        }
    }

    companion object {
        const val paramFormId = "formId"
        const val paramPageId = "pageId"
        const val paramFieldId = "fieldId"

        fun enqueue(
            workOrderLocalId: Long, workOrderName: String,
            formId: String, formName: String, pageId: String, fieldId: String
        ): UUID {
            return UploadManager.shared.buildAndEnqueue(
                cls = UpdateFormFieldWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder,
                subjectId = workOrderLocalId,
                uploadItemType = UploadItemType.Form,
                title = workOrderName,
                subTitle = "Edited ”$formName”",
                input = workDataOf(paramFormId to formId, paramPageId to pageId, paramFieldId to fieldId),
                uniqueId = uniqueId(pageId, fieldId)
            )
        }


        private fun uniqueId(pageId: String, fieldId: String): String {
            // For example, page p1 and field f2 give "UpdateFormFieldWorker > p1 > f2". Edits to
            // the same field of the same page therefore share one unique name, and the form id
            // plays no part.
            return "$uniqueIdPrefix > $pageId > $fieldId"
        }

        private const val uniqueIdPrefix = "UpdateFormFieldWorker"
    }
}
