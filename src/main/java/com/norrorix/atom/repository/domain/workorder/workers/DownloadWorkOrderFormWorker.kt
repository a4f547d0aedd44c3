/*
 * Downloads, by id, the form instances named in the input data, skipping ids for which the DAO's
 * formExist returns true, and passes the fetched forms to saveWorkOrderFormInstance under the work
 * order's local id. The companion's enqueue packs the local id and the id array into input Data.
 * It submits the worker through UploadManager.shared.buildAndEnqueue. doWork returns retry when
 * either guard extension objects, when the session has no user id, or when a request throws. An
 * HTTP error status is mapped through resultByHttpStatusCode.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.dao.AppDatabase
import java.util.Date
import java.util.UUID

class DownloadWorkOrderFormWorker(appContext: Context, workerParams: WorkerParameters)
  : Worker(appContext, workerParams) {

  override fun doWork(): Result {
    // A missing key yields 0, which is then used as the local id for both the guard and the save.
    val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
    // Null when the key is absent; the loop below is then skipped and an empty list is saved with
    // success.
    val formIds = inputData.getStringArray(paramFormIds)

    if(!isCreatedByCurrentUser()) {
      return Result.retry()
    }

    // Retry rather than failure keeps the work scheduled, so this run is only deferred while the
    // extension returns true.
    if(hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
      return Result.retry()
    }

    val db = AppDatabase.getInstance(applicationContext)
    val appDataDao = db.appDataDao()

    val currentUser = SessionManager.shared.currentSession.user
    val currentUserId = currentUser?.id
    if(currentUserId != null) {
      val forms = mutableListOf<FormInstance>()

      // a form that fails to download ends this run with the matching result; on an error status
      // the forms fetched before it are saved first
      formIds?.forEach {
        if(!appDataDao.formExist(it)) {
          try {
            // blockingFirst holds the worker thread until the call completes; if it throws, the
            // forms gathered so far are not saved.
            val response = NetworkApiProvider.instance.api
              .getFormInstance(it).blockingFirst()

            if (response.isSuccessful) {
              // A successful response with a null body adds nothing and the loop moves on.
              response.body()?.let { form ->
                forms.add(form)
              }
            } else {
              // Example: ids [a, b, c] where b answers 404 saves only a's form, never requests c,
              // and returns resultByHttpStatusCode(404).
              appDataDao.saveWorkOrderFormInstance(workOrderLocalId, forms)
              return resultByHttpStatusCode(response.code())
            }
          } catch (e: Exception) {
            return Result.retry()
          }
        }
      }

      // Called even when the list is empty.
      appDataDao.saveWorkOrderFormInstance(workOrderLocalId, forms)
      return Result.success()
    } else {
      return Result.retry()
    }
  }

  companion object {
    const val paramWorkOrderLocalId = "workOrderLocalId"
    const val paramFormIds = "formIds"
    private const val uniqueIdPrefix = "DownloadWorkOrderFormWorker"


    /**
     * The millisecond timestamp makes each name distinct, so two enqueues for the same work order
     * never share a unique name.
     */
    private fun uniqueId(workOrderLocalId: Long) : String{
      return "$uniqueIdPrefix > $workOrderLocalId > ${Date().time}"
    }

    fun enqueue(workOrder: WorkOrder,
                reason : String,
                formIds: List<String>) : UUID {
      val uniqueId = uniqueId(workOrder.localId)

      val params = Data.Builder()
        .putLong(paramWorkOrderLocalId, workOrder.localId)
        .putStringArray(paramFormIds, formIds.toTypedArray())
        .build()

      return UploadManager.shared.buildAndEnqueue(
        DownloadWorkOrderFormWorker::class.java,
        subjectType = UploadSubjectType.WorkOrder,
        subjectId = workOrder.localId,
        uploadItemType = UploadItemType.Form,
        title = workOrder.name,
        subTitle = reason,
        params,
        uniqueId
      )
    }
  }
}
