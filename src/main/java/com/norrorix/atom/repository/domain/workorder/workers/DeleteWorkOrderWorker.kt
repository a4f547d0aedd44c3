/*
 * Deletes a work order on the server through the api client, using the delete flag stored locally
 * as the source of the server id. The companion's enqueue keys the job by the work order's local
 * id. doWork retries while there is no signed-in user with an id or while earlier jobs on the same
 * work order are pending. It then reads the work order's delete flag. With no flag it succeeds
 * without a request. With a flag that has a server id it calls deleteWorkOrder. With a flag that
 * has no id it retries until CreateWorkOrderWorker's write-back fills that id in.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType

class DeleteWorkOrderWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        const val paramWorkOrderLocalId = "workOrderLocalId"

        private const val uniqueIdPrefix = "DeleteWorkOrderWorker"

        /**
         * Only the local id is passed in. The server id is read later from the delete flag, so
         * this job can be enqueued before the work order exists on the server.
         */
        fun enqueue(workOrder: WorkOrder) =
            UploadManager.shared.buildAndEnqueue(
                cls = DeleteWorkOrderWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder, subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder, title = workOrder.name,
                subTitle = "Removed work order ”${workOrder.name}”",
                input = workDataOf(
                    paramWorkOrderLocalId to workOrder.localId
                ),
                uniqueId = uniqueId(workOrder.localId)
            )

        private fun uniqueId(workOrderLocalId: Long) = "$uniqueIdPrefix > $workOrderLocalId"

    }

    override fun doWork(): Result {
        fun workSuccess() = Result.success()
        fun workRetry() = Result.retry()

        // get params
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)

        if (!isCreatedByCurrentUser()) return workRetry()

        // 此 小部件 是否依赖上游 小部件
        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) return workRetry()

        val me = SessionManager.shared.currentSession.user ?: return workRetry()
        if (me.id == null) return workRetry()

        return try {
            // 没有删除标记时无需请求服务器
            val deleteFlag = dao.selectDeleteFlag(workOrderLocalId, DeleteFlagType.WorkOrder).blockingGet()
                ?: return workSuccess()

            if (!deleteFlag.id.isNullOrEmpty()) {
                // blockingFirst waits for the first response the call emits.
                val response = api.deleteWorkOrder(deleteFlag.id!!).blockingFirst()
                // The flag is removed only after the server confirms the delete. A failed attempt
                // keeps the flag for the next run.
                if (response.isSuccessful) {
                    // remove delete flag
                    dao.removeDeleteFlag(deleteFlag.uniqueId).blockingAwait()
                    workSuccess()
                } else {
                    // A status that maps to null counts as success here, unlike in the field
                    // workers where it counts as failure. In that case the flag is left in place.
                    resultByHttpStatusCode(response.code()) ?: workSuccess()
                }
            } else {
                // A flag without a server id means the create has not been written back yet.
                workRetry()
            }
        }
        catch (e: Exception) {
            workRetry()
        }
    }
}
