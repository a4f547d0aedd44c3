/*
 * Downloads a work order archive by its server id, writes it as a zip under the cache folder, and
 * extracts it. Gson then reads the JSON files from a folder named after the id beside the zip, and
 * insertWorkOrder stores them. The new local id and the work order's name are returned as output
 * data. saveFileAndUnzip must succeed before saveFilesToDatabase runs, because the latter only
 * reads from disk. The companion's start enqueues this as unique work keyed by the server id, with
 * a network constraint and exponential backoff.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.appDB
import com.norrorix.atom.foundation.extension.gson
import com.norrorix.atom.foundation.extension.isCreatedByCurrentUser
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.extension.unzip
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.google.gson.Gson
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.UUID
import java.util.concurrent.TimeUnit

class DownloadWorkOrderWorker(appContext: Context,
                              workerParams: WorkerParameters
                              ) : Worker(appContext, workerParams) {

  override fun doWork(): Result {

    if(!isCreatedByCurrentUser()) {
      return Result.retry()
    }

    // The !! throws outside the try block if a key is missing, so that case never becomes a retry.
    val workOrderId = inputData.getString(paramWorkOrderId)!!
    val workOrderName = inputData.getString(paramWorkOrderName)!!

    // A failed result still carries the id and name, so whoever observes the work can tell which
    // download failed.
    val failureData = Data.Builder()
      .putString(paramWorkOrderId, workOrderId)
      .putString(paramWorkOrderName, workOrderName)
      .build()

    val currentUser = SessionManager.shared.currentSession.user
    val currentUserId = currentUser?.id
    if(currentUserId != null) {

      return try {
        val response = api
          .downloadWorkOrder(workOrderId)
          .blockingFirst()

        if (response.isSuccessful) {
          // A false here means the body could not be written, and gives failure instead of retry.
          if(saveFileAndUnzip(workOrderId, response)) {
            val result = saveFilesToDatabase(workOrderId)
            // The name comes from the downloaded JSON rather than from the input, and localId is
            // whatever insertWorkOrder returned.
            Result.success(Data.Builder()
              .putLong(paramWorkOrderLocalId, result.first)
              .putString(paramWorkOrderId, workOrderId)
              .putString(paramWorkOrderName, result.second)
              .build())
          } else {
            Result.failure(failureData)
          }

        } else {
          resultByHttpStatusCode(response.code())
        }
      } catch (e: Exception) {
        Timber.e(e)
        Result.retry()
      }
    }
    // Reached only when the session has no user id.
    return Result.failure(failureData)
  }

  private fun getFilePath(workOrderId: String): File {
    val folder = File(applicationContext.cacheDir, folderName)

    if (!folder.exists()) folder.mkdirs()

    // Example: id 42 gives cacheDir/workOrder/42.zip, creating the workOrder folder first if
    // needed.
    return File(folder, "$workOrderId.zip")
  }

  private fun saveFileAndUnzip(workOrderId: String, response: retrofit2.Response<ResponseBody>): Boolean {
    // create temp file and save response body for further processing
    val filePath = getFilePath(workOrderId)
    // When writing fails, nothing is extracted and the zip path is not deleted.
    if(response.saveAsFile(filePath)) {
      // extract the downloaded archive
      filePath.unzip()

      // delete temporary zip file
      filePath.delete()
      // unzip's outcome is not checked, so true only means saveAsFile succeeded.
      return true
    }
    return false
  }

  private fun saveFilesToDatabase(workOrderId: String):Pair<Long, String> {
    // The zip's sibling folder named after the id, for example cacheDir/workOrder/42.
    val folder = File(getFilePath(workOrderId).parentFile, workOrderId)

    // read work order
    val workOrder = readWorkOrderFile(gson, folder)

    // read media
    val media = readMediaFile(gson, folder)

    // read work assets
    val workAssets = readWorkAssetFile(gson, folder)

    // read form instances
    val formInstances = readFormInstances(gson, folder)

    // read time entries
    val timeEntries = readTimeEntries(gson, folder)

    // read material entries
    val materialEntries = readMaterialEntries(gson, folder)

    // clear unused files
    folder.deleteRecursively()

    // save to database
    // return id of the inserted work order and its name
    return appDB().appDataDao().insertWorkOrder(
      workOrder,
      media,
      workAssets = workAssets,
      formInstances,
      timeEntries,
      materialEntries
    ) to workOrder.name
  }

  companion object {
    const val tagName = "downloadWorkOrder"
    /**
     * The output key is "localId", which differs from the "workOrderLocalId" key used by
     * DownloadWorkOrderFormWorker.
     */
    const val paramWorkOrderLocalId = "localId"
    const val paramWorkOrderId = "workOrderId"
    const val paramWorkOrderName = "workOrderName"

    /**
     * There is no timestamp here, so one id always maps to one unique name. With REPLACE below, a
     * new start cancels any pending or running download for that id.
     */
    private fun uniqueId(workOrderId: String) : String{
      return "$tagName > $workOrderId"
    }

    fun start(context: Context, workOrderId: String, workOrderName: String): UUID {
      val uniqueId = uniqueId(workOrderId)

      val inputData = Data.Builder()
        .putString(paramWorkOrderId, workOrderId)
        .putString(paramWorkOrderName, workOrderName)
        .build()!!

      // Backoff applies to retry results and starts at one minute, growing exponentially; the work
      // runs only while a network is connected.
      val requestBuilder = OneTimeWorkRequest.Builder(DownloadWorkOrderWorker::class.java)
        .addTag(tagName)
        .setConstraints(
          Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        )
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
        .setInputData(inputData)

      val request = requestBuilder.build()

      WorkManager
        .getInstance(context)
        .enqueueUniqueWork(uniqueId, ExistingWorkPolicy.REPLACE, request)

      // The id of the request just enqueued, for observing its state and output data.
      return request.id
    }
  }

  /**
   * Instance properties set at construction, so they are ready before doWork calls getFilePath.
   */
  private val folderName = "workOrder"

  /**
   * workOrder.json is the only file that must exist; the other readers return null when their file
   * is absent.
   */
  private val workOrderJsonFileName = "workOrder.json"

  private val mediaJsonFileName = "media.json"

  private val workAssetJsonFileName = "assets.json"

  private val formInstanceJsonFileName = "formInstances.json"

  private val timeEntriesFileName = "timeEntries.json"

  private val materialEntriesFileName = "materialEntries.json"

  /**
   * A missing file makes FileReader throw, and an empty file makes Gson return null, which fails
   * at the !!. Both reach the catch in doWork.
   */
  private fun readWorkOrderFile(gson: Gson, parentFolder: File) : WorkOrder {
    val file = File(parentFolder, workOrderJsonFileName)

    var workOrder: WorkOrder? = null

    // use closes the reader even when parsing throws.
    BufferedReader(FileReader(file)).use {
      workOrder = gson.fromJson(it, WorkOrder::class.java)
    }

    return workOrder!!
  }

  /**
   * Returns null when the file is absent or holds the JSON literal null; insertWorkOrder receives
   * that null as is.
   */
  private fun readMediaFile(gson: Gson, parentFolder: File) : List<AtomMedia>? {
    val file = File(parentFolder, mediaJsonFileName)

    if (file.exists()) {
      var obj: List<AtomMedia>? = null
      BufferedReader(FileReader(file)).use {
        // The token's Collection type makes Gson build an ArrayList, which satisfies the List
        // declared here.
        obj = gson.fromJson(it, MediaListTypeToken().type)
      }

      return obj
    }
    return null
  }

  private fun readWorkAssetFile(gson: Gson, parentFolder: File) : Map<String, WorkAsset>? {
    val file = File(parentFolder, workAssetJsonFileName)

    if(file.exists()) {
      var obj: Map<String, WorkAsset>? = null
      BufferedReader(FileReader(file)).use {
        // Expects a JSON object whose string keys become the map's keys.
        obj = gson.fromJson(it, WorkAssetMapTypeToken().type)
      }

      return obj
    }
    return null
  }

  private fun readFormInstances(gson: Gson, parentFolder: File) : List<FormInstance>? {
    val file = File(parentFolder, formInstanceJsonFileName)

    if(file.exists()) {
      var obj: List<FormInstance>? = null

      BufferedReader(FileReader(file)).use {
        // Same pattern as readMediaFile, with the form instance token.
        obj = gson.fromJson<List<FormInstance>>(it, FormInstanceListTypeToken().type)
      }
      return obj
    }

    return null
  }

  private fun readTimeEntries(gson: Gson, parentFolder: File) : List<TimeEntry>? {
    val file = File(parentFolder, timeEntriesFileName)

    if(file.exists()) {
      var obj: List<TimeEntry>? = null

      BufferedReader(FileReader(file)).use {
        // Same pattern, with the time entry token.
        obj = gson.fromJson<List<TimeEntry>>(it, TimeEntryListTypeToken().type)
      }

      return obj
    }
    return null
  }

  private fun readMaterialEntries(gson: Gson, parentFolder: File) : List<MaterialAssetEntry>? {
    val file = File(parentFolder, materialEntriesFileName)

    if(file.exists()) {
      var obj: List<MaterialAssetEntry>? = null

      BufferedReader(FileReader(file)).use {
        // Same pattern, with the material entry token; null again when the file is absent.
        obj = gson.fromJson<List<MaterialAssetEntry>>(it, MaterialEntryListTypeToken().type)
      }

      return obj
    }
    return null
  }
}
