/*
 * Gives shared accessors for the network APIs, databases, GraphQL client and Gson, plus Worker
 * extensions used by background upload jobs. The extensions read WorkManager state for unique or
 * tagged work and turn errors into a ListenableWorker.Result. They save error details in shared
 * preferences, keyed by worker id, and show a notification. They also check whether an earlier
 * unfinished worker for the same subject and user exists. resultByError passes status codes to
 * resultByHttpStatusCode, which saves the code and notifies before returning retry.
 */
package com.norrorix.atom.foundation.extension

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.NotificationUtil
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.InventoryDao
import com.norrorix.atom.repository.repo.dao.InventoryDatabase
import com.google.gson.Gson

/**
 * Resolved through the provider singleton on every read rather than stored here.
 */
val api: NetworkApiCalls
    get() = NetworkApiProvider.instance.api

val mediaApi: MediaApiCalls
    get() = NetworkApiProvider.instance.mediaApi

fun appDB(): AppDatabase = AppDatabase.getInstance(AtomApplication.context())

/**
 * Looks up the database instance on each access instead of holding one.
 */
val dao: AppDataDao
    get() = AppDatabase.getInstance(AtomApplication.context()).appDataDao()

val inventoryDao: InventoryDao
    get() = InventoryDatabase.getInstance(AtomApplication.context()).dao()

val graphql: ApolloClient
    get() = GraphQLProvider.shared.client

val gson: Gson
    get() = AtomGson.instance

/**
 * Casts applicationContext to AtomApplication and yields null when the application has no
 * repository.
 */
fun Worker.getUserRepository(): UserRepository? =
    (applicationContext as AtomApplication).repository?.userRepo

fun Worker.getRepository(): Repository? = (applicationContext as AtomApplication).repository

fun Worker.isCreatedByCurrentUser(): Boolean {
    return UploadManager.shared.isCreatedByCurrentUser(this)
}

/**
 * Blocks on the future; a unique name with no work counts as finished, and only the first WorkInfo
 * is checked.
 */
fun Worker.checkIsFinished(uniqueId: String): Boolean {
    val workInfoList =
        WorkManager.getInstance(AtomApplication.context()).getWorkInfosForUniqueWork(uniqueId).get()
    return workInfoList.isEmpty() || (workInfoList.isNotEmpty() && checkIsFinished(workInfoList[0]))
}

fun Worker.checkIsFinished(workInfo: WorkInfo): Boolean {
    return workInfo.state.isFinished
}

/**
 * Blocks on the future; true only in RUNNING, so ENQUEUED or BLOCKED work counts as not running.
 */
fun Worker.isRunning(uniqueId: String): Boolean {
    val workInfoList =
        WorkManager.getInstance(applicationContext).getWorkInfosForUniqueWork(uniqueId).get()
    return (workInfoList.isNotEmpty() && workInfoList[0].state == WorkInfo.State.RUNNING)
}

/**
 * Only these three exception types carry a status code into the mapping; any other throwable
 * retries without saving or notifying.
 */
fun Worker.resultByError(error: Throwable): ListenableWorker.Result {
    if (error is ResponseException) {
        return resultByHttpStatusCode(error.code)
    }
    if (error is AtomNetworkErrorException) {
        return resultByHttpStatusCode(error.code)
    }

    if (error is ApolloHttpException) {
        return resultByHttpStatusCode(error.statusCode)
    }

    return ListenableWorker.Result.retry()
}


/*
 * Mark this as replaced in favor of resultByCustomError().
 */
@Deprecated(message = "use resultByCustomError() instead")
fun Worker.resultByHttpStatusCode(code: Int?, ignoreCodes: Set<Int>? = null): ListenableWorker.Result {
    // No status available, so retry with nothing saved or shown.
    if (code == null) {
        return ListenableWorker.Result.retry()
    }

    // Ignored codes win over the mapping, so ignoreCodes {404} makes a 404 succeed.
    if (ignoreCodes?.contains(code) == true) {
        return ListenableWorker.Result.success()
    }

    // Only 400, 401, 403, 409, 422, 423 and 500 to 599 reach save, notify and retry; any other
    // code, such as 404, fails at once with nothing saved.
    when (code) {
        400 -> {} // retry()
        401, 403 -> {} // retry()
        409, 422 -> {} // retry()
        423 -> {} // retry()
        in 500..599 -> {} // retry()

        else -> {
            return ListenableWorker.Result.failure()
        }
    }
    saveHttpErrorCode(code)
    NotificationUtil.showBackgroundTaskErrorByHttpCode(applicationContext, code)
    return ListenableWorker.Result.retry()
}

fun Worker.resultByCustomError(
    error: UploadManager.CustomErrorCode,
    errorBody: String? = null,
    message: String? = null,
    notificationMessage: String? = null
): ListenableWorker.Result {
    // Always saves, notifies and retries, whatever the error code.
    saveCustomErrorCode(error.rawValue, errorBody, message)
    NotificationUtil.showBackgroundTaskErrorByCustomCode(applicationContext, error, notificationMessage)
    return ListenableWorker.Result.retry()
}

fun Worker.saveHttpErrorCode(code: Int) {
    // The worker's id in the key keeps each worker's last code apart; a later save overwrites it.
    val codeKey = "UploadManager:httpStatusCode:${id}"
    SharePreferenceUtils.sharedPrefs(applicationContext).setAndCommit(codeKey, code)
}

fun Worker.saveCustomErrorCode(code: Int, errorBody: String?, message: String?) {
    val codeKey = "UploadManager:customErrorCode:${id}"
    val bodyKey = "UploadManager:customErrorBody:${id}"
    val msgKey = "UploadManager:customErrorMessage:${id}"
    SharePreferenceUtils.sharedPrefs(applicationContext).setAndCommit(codeKey, code)
    // A null body or message is skipped, so a value saved earlier under that key stays.
    if (errorBody != null) {
        SharePreferenceUtils.sharedPrefs(applicationContext).setAndCommit(bodyKey, errorBody)
    }
    if (message != null) {
        SharePreferenceUtils.sharedPrefs(applicationContext).setAndCommit(msgKey, message)
    }
}

fun Worker.hasPendingPreviousWorkerOfWorkOrder(workerLocalId: Long): Boolean {
    return hasPendingPreviousWorkerOfSubject(workerLocalId, UploadSubjectType.WorkOrder)
}

fun Worker.hasPendingPreviousWorkerOfInventoryAsset(assetLocalId: Long): Boolean {
    return hasPendingPreviousWorkerOfSubject(assetLocalId, UploadSubjectType.Inventory)
}

fun Worker.hasPendingPreviousWorkerOfSubject (
    subjectId: Long,
    subjectType: UploadSubjectType
): Boolean {
    // False when this worker's info is missing or it has no added time.
    val workInfo = WorkManager.getInstance(AtomApplication.context()).getWorkInfoById(id).get() ?: return false
    val currentTimeStamp = UploadManager.shared.getAddedTime(workInfo) ?: 0L
    if (currentTimeStamp == 0L) return false

    // Get workers of the same subject and the same user id
    val currentUploadTag = UploadManager.shared.getUploadTagBySubject(subjectId, subjectType)
    val allWorkersInfo = WorkManager.getInstance(AtomApplication.context()).getWorkInfosByTag(currentUploadTag).get()
    // With one entry or none, there is no other worker under this subject tag.
    if (allWorkersInfo.size <= 1) return false
    allWorkersInfo.forEach {
        val addedTime = UploadManager.shared.getAddedTime(it) ?: 0L
        // Workers without a userId tag are treated as belonging to the current user.
        val userId = it.tags.find { tag -> tag.startsWith("UploadManager:userId:") }
        val currentUserId = UploadManager.shared.getCurrentUserTag()
        // Blocks only on strictly earlier unfinished work: added times 100 against current 200
        // give true, while this worker itself fails the strict comparison.
        if ((userId == null || userId == currentUserId) &&
            !checkIsFinished(it) && addedTime > 0 && addedTime < currentTimeStamp
        ) return true
    }
    return false
}
