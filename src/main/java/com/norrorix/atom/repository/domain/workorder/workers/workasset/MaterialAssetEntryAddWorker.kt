/*
 * Uploads a material usage entry that was created offline to the server through GraphQL, then
 * stores the server id it gets back in the local database. doWork reads four local row ids from
 * the input data and runs the shared guard checks. It loads the work order, task, material asset
 * and entry rows, then calls TaskRepository.addMaterialEntry and writes the returned id locally. A
 * missing local row ends the job as failed, while a parent that has no server id yet leads to a
 * retry. The companion builds the input keys and the unique id, and the delete worker reuses that
 * unique id.
 */
package com.norrorix.atom.repository.domain.workorder.workers.workasset

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.dao
import com.norrorix.atom.foundation.extension.gson
import com.norrorix.atom.foundation.extension.graphql
import com.norrorix.atom.foundation.extension.hasPendingPreviousWorkerOfWorkOrder
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByCustomError
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.UploadItemType
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

class MaterialAssetEntryAddWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val workOrderLocalId = inputData.getLong(paramWorkOrderLocalId, 0)
        val taskLocalId = inputData.getLong(paramTaskLocalId, 0)
        val materialLocalId = inputData.getLong(paramMaterialLocalId, 0)
        val entryLocalId = inputData.getLong(paramMaterialEntryLocalId, 0)

        // Each guard asks WorkManager to retry rather than fail, so the job stays queued until it
        // is allowed to run.
        if (!isCreatedByCurrentUser()) {
            return Result.retry()
        }

        if (hasPendingPreviousWorkerOfWorkOrder(workOrderLocalId)) {
            return Result.retry()
        }

        val sessionUser = SessionManager.shared.currentSession.user ?: return Result.retry()

        val workOrder = dao.selectWorkOrderInfoOnly(workOrderLocalId).blockingGet()
                ?: return Result.failure()
        // takeIf treats an empty id like null, so a work order that has not been uploaded yet
        // causes a retry rather than a request with a blank id.
        val realWorkOrderId = workOrder.id?.takeIf { it.isNotEmpty() } ?: return Result.retry()

        val workTask = dao.selectWorkOrderTask(taskLocalId).blockingGet()?.toWorkTask()
                ?: return Result.failure()
        val realWorkTaskId = workTask.id?.takeIf { it.isNotEmpty() } ?: return Result.retry()

        val materialAsset = dao.selectMaterialAsset(materialLocalId).blockingGet()
                ?: return Result.failure()
        // Unlike the work order and task ids, assetId is passed on without any empty check.
        val realMaterialId = materialAsset.assetId

        val entry = dao.selectMaterialEntry(entryLocalId).blockingGet() ?: return Result.failure()

        var workResult: Result?
        try {
            // blockingGet runs the request on the worker thread. If the response has a null id,
            // the `!!` throws an exception, and the generic catch below turns it into a retry.
            val realEntryId = TaskRepository.addMaterialEntry(
                    graphql,
                    gson,
                    realWorkOrderId,
                    realWorkTaskId,
                    realMaterialId,
                    entry
            ).blockingGet().id!!

            // This call sits inside the try block, so an exception from the local writes is also
            // caught below and handled as a retry.
            updateLocalDatabase(realEntryId, entryLocalId)

            workResult = Result.success()
        } catch (e: ApolloHttpException) {
            // The server's 422 and 409 responses are mapped to app-specific error codes, and 422
            // also carries a message built from the user's fiscal dates. Every other status code
            // is handed to resultByHttpStatusCode.
            if (e.statusCode == 422) {
                val errorMessage = getUsageInputFiscalDateErrorMessage(sessionUser)
                workResult = resultByCustomError(
                        UploadManager.CustomErrorCode.StockUsageDateError,
                        notificationMessage = errorMessage,
                        message = errorMessage
                )
            } else if (e.statusCode == 409) {
                workResult = resultByCustomError(UploadManager.CustomErrorCode.StockExceedRemaining)
            } else {
                workResult = resultByHttpStatusCode(e.statusCode)
            }
        } catch (e: Exception) {
            workResult = Result.retry()
        }

        return workResult ?: Result.failure()
    }

    /**
     * Writes the server id into the entry row and then into its MaterialAssetEntry delete-flag
     * record, one after the other through andThen, and blocks until both finish. The delete worker
     * later reads this flag id to decide whether a server call is needed.
     */
    private fun updateLocalDatabase(
            materialAssetEntryId: String,
            materialAssetEntryLocalId: Long
    ) {
        dao.updateMaterialEntryId(
                materialAssetEntryLocalId,
                materialAssetEntryId
        ).andThen(
                dao.updateDeleteFlag(
                        materialAssetEntryLocalId, materialAssetEntryId,
                        DeleteFlagType.MaterialAssetEntry
                )
        ).blockingAwait()
    }

    companion object {
        /**
         * These keys are public, and the update worker defines its own keys with the same strings.
         */
        const val paramWorkOrderLocalId = "workOrderLocalId"
        const val paramTaskLocalId = "taskLocalId"
        const val paramMaterialLocalId = "materialAssetLocalId"
        const val paramMaterialEntryLocalId = "materialAssetEntryLocalId"

        private const val uniqueIdPrefix: String = "AddMaterialAssetEntryWorker"

        fun enqueue(
                workOrder: WorkOrder,
                task: WorkTask,
                materialAsset: MaterialAsset,
                entryLocalId: Long
        ): UUID {
            // The colorId value is stored in the input data, but doWork never reads it.
            return UploadManager.shared.buildAndEnqueue(
                    MaterialAssetEntryAddWorker::class.java,
                    UploadSubjectType.WorkOrder,
                    subjectId = workOrder.localId,
                    UploadItemType.Asset,
                    title = workOrder.name,
                    subTitle = "Added a inventory usage to ”${materialAsset.name}” of ”${task.name}” task",
                    input = Data.Builder()
                            .putLong(paramWorkOrderLocalId, workOrder.localId)
                            .putLong(paramTaskLocalId, task.localId)
                            .putLong(paramMaterialLocalId, materialAsset.localId)
                            .putLong(paramMaterialEntryLocalId, entryLocalId)
                            .putString("inventory:materialasset:colorId", materialAsset.colorId.toString())
                            .build(),
                    uniqueId = uniqueId(workOrder.localId, materialAsset.localId, entryLocalId)
            )
        }

        /**
         * This is public so the delete worker can rebuild the same id and check whether this add
         * job has finished. For example, ids 5, 7 and 9 give "AddMaterialAssetEntryWorker > 5 > 7
         * > 9".
         */
        fun uniqueId(
                workOrderLocalId: Long,
                materialLocalId: Long,
                entryLocalId: Long
        ): String {
            return "$uniqueIdPrefix > $workOrderLocalId > $materialLocalId > $entryLocalId"
        }

        /**
         * Each preference is expected in MMdd form and is prefixed with the current year before
         * parsing. For example, "0401" parses to April 1 of this year, so the message shows "April
         * 01" and the day before it, "March 31", followed by the cutoff date in the same format.
         */
        fun getUsageInputFiscalDateErrorMessage(sessionUser: AtomUser): String {
            val today = LocalDate.now()
            val fiscalStartDateStr: String? = sessionUser.preferences?.fiscalStartDate
            val fiscalCutoffDateStr: String? = sessionUser.preferences?.fiscalCutoffDate

            val fiscalStartDate = LocalDate.parse(today.year.toString() + fiscalStartDateStr, DateTimeFormatter.ofPattern("yyyyMMdd"))
            val fiscalStartDateBeforeDate = fiscalStartDate.plusDays(-1)
            val fiscalCutoffDate = LocalDate.parse(today.year.toString() + fiscalCutoffDateStr, DateTimeFormatter.ofPattern("yyyyMMdd"))

            val formatter = DateTimeFormatter.ofPattern("MMMM dd", Locale.ENGLISH)
            val errorMessage = AtomApplication.context().getString(
                    R.string.error_background_stock_usage_date_error,
                    fiscalStartDate.format(formatter),
                    fiscalStartDateBeforeDate.format(formatter),
                    fiscalCutoffDate.format(formatter)
            )
            return errorMessage
        }

    }
}
