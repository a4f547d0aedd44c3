/*
 * Creates a work order on the server from the copy saved on this device. The companion's enqueue
 * registers the job, tagged with taskTag and keyed by the work order's local id. It then enqueues
 * a WorkOrderTaskAddWorker for each of the work order's tasks that still has no server id. doWork
 * loads the full local work order, converts it and sends it through createWorkOnline. It writes
 * the returned id and name back to the work order row, its delete flag and the media linked to it,
 * then reports the ids and both names as output data. The field and delete workers for a work
 * order retry until this write-back has given it a server id.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskAddWorker
import timber.log.Timber
import java.util.UUID

class CreateWorkOrderWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        /**
         * Only this key is read as input. workId, originName and newName appear only in the
         * success output.
         */
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramWorkId = "workId"
        const val paramWorkOrderOriginName = "originName"
        const val paramWorkOrderNewName = "newName"

        /**
         * This tag is attached to every job of this type, so they can be found by tag.
         */
        const val taskTag = "CreateWorkOrder"
        private const val uniqueIdPrefix = "CreateWorkOrderWorker"

        fun enqueue(workOrder: WorkOrder): UUID {

            val uuid = UploadManager.shared.buildAndEnqueue(
                cls = CreateWorkOrderWorker::class.java,
                subjectType = UploadSubjectType.WorkOrder, subjectId = workOrder.localId,
                uploadItemType = UploadItemType.WorkOrder, title = workOrder.name,
                subTitle = "Created work order ”${workOrder.name}”",
                input = workDataOf(
                    paramWorkOrderLocalId to workOrder.localId
                ),
                uniqueId = uniqueId(workOrder.localId),
                tags = listOf(taskTag)
            )

            // Task jobs are enqueued after the work order job. Tasks that already have a server id
            // are skipped, and a null task list adds none.
            workOrder.tasks?.filter { it.id == null }?.forEach {
                WorkOrderTaskAddWorker.start(workOrder, it)
            }

            return uuid
        }

        /**
         * For example, local id 5 gives "CreateWorkOrderWorker > 5".
         */
        fun uniqueId(workOrderLocalId: Long) = "$uniqueIdPrefix > $workOrderLocalId"
    }

    override fun doWork(): Result {
        fun workRetry() = Result.retry()
        // The output carries both the name that was sent and the name the server returned, so an
        // observer can compare them.
        fun workSuccess(workId: String, workOrderLocalId: Long, originName: String?, newName: String?) = workDataOf(
            paramWorkId to workId,
            paramWorkOrderLocalId to workOrderLocalId,
            paramWorkOrderOriginName to originName,
            paramWorkOrderNewName to newName
        ).let { Result.success(it) }

        if (!isCreatedByCurrentUser()) return workRetry()

        // If no repository is available, the job is retried.
        val workRepo = getRepository()?.workRepo ?: return workRetry()

        // get params
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)

        val me = SessionManager.shared.currentSession.user ?: return workRetry()
        if (me.id == null) return workRetry()

        // A missing row, or one that toWorkOrder cannot convert, fails permanently, since a retry
        // would read the same data.
        val localWorkOrder = dao.selectWorkOrder(workOrderLocalId).blockingGet()
            ?: return Result.failure()

        val requestWorkOrder = localWorkOrder.toWorkOrder()
            ?: return Result.failure()

        return try {
            val remoteWorkOrder = workRepo.createWorkOnline(requestWorkOrder).blockingGet()

            // A reply without an id throws here and ends in the generic catch as a retry.
            val responseWorkId = remoteWorkOrder.id!!
            // The local rows get the server id before success is returned. A write error therefore
            // also ends as a retry.
            updateWorkIdAndName(workOrderLocalId, responseWorkId, remoteWorkOrder.name)

            workSuccess(responseWorkId, workOrderLocalId, requestWorkOrder.name, remoteWorkOrder.name)
        }
        catch (e: ApolloHttpException) {
            // A 422 becomes a validation error carrying the response body text, and use closes the
            // body. Other codes are mapped by status, and a null result falls to failure.
            if (e.statusCode == 422) resultByCustomError(UploadManager.CustomErrorCode.CreateWorkValidationError, e.body?.use { it?.readUtf8() })
            else resultByHttpStatusCode(e.statusCode)
        }
        catch (e: Exception) {
            // The exception is logged, then the job is retried.
            Timber.e(e)
            workRetry()
        } ?: Result.failure()
    }

    // 用服务器返回的 workId 和名称更新本地 work order，并同步更新其 deleteFlag 与媒体的 subjectId。
    private fun updateWorkIdAndName(localId: Long, id: String, newName: String) {
        // The three writes run in order. blockingAwait throws on the first one that fails, and
        // that error reaches doWork's generic catch.
        dao.updateWorkOrderIdAndName(localId, id, newName)
            .andThen(dao.updateDeleteFlag(localId, id, DeleteFlagType.WorkOrder))
            .andThen(dao.updateMediaSubjectId(localId, id, id, MediaSubjectType.workOrder))
            .blockingAwait()
    }
}
