/*
 * Deletes a task template on the server by its id as a WorkManager job. enqueue stores only the
 * template id in input data and hands the job to UploadManager, using the work order only as the
 * subject and label. doWork calls deleteWorkTaskType and maps the response to a WorkManager
 * result.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.UUID

class WorkOrderTaskTemplateDeleteWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

    companion object {
        private const val paramId = "id"

        private const val uniqueIdPrefix: String = "WorkOrderTaskTemplateDeleteWorker"

        /**
         * The key holds only the template id, so the same template gives the same key whatever
         * work order enqueues it.
         */
        private fun uniqueId(id: String): String {
            return "$uniqueIdPrefix > ${id}"
        }

        fun enqueue(workOrder: WorkOrder, id: String, name: String): UUID {
            val workerData = Data.Builder()
                .putString(paramId, id)
                .build()

            return UploadManager.shared.buildAndEnqueue(
                WorkOrderTaskTemplateDeleteWorker::class.java,
                UploadSubjectType.WorkOrder,
                workOrder.localId,
                UploadItemType.WorkOrder,
                workOrder.name,
                "Remove task template \u201d${name}\u201d",
                workerData,
                uniqueId(id)
            )
        }
    }

    override fun doWork(): Result {
        // Read before the try block, so a missing id is not turned into a retry.
        val templateId = inputData.getString(paramId)!!

        // Only this check gates the job; unlike the other task workers, it does not wait on
        // earlier workers of the work order.
        if (this.isCreatedByCurrentUser().not()) {
            return Result.retry()
        }

        return try {
            // A successful response ends the job; otherwise the status code decides, and thrown
            // exceptions lead to a retry.
            api.deleteWorkTaskType(templateId).blockingFirst().let { response ->
                if (response.isSuccessful) {
                    Result.success()
                }
                else {
                    resultByHttpStatusCode(response.code())
                }
            }
        }
        catch (ex: Exception) {
            Result.retry()
        }
    }
}
