/*
 * Keeps one process-wide record of the background upload jobs the signed-in user has scheduled
 * through WorkManager, persists it per user and reports it to listeners. buildAndEnqueue builds a
 * tagged one-time request, stores an UploadTask in list under the request id, points the caller's
 * uniqueId at that id in idMap, then calls save, which writes both maps to shared preferences
 * under keys ending in the user id and pushes the task values to publisher. A WorkManager observer
 * registered at construction drops tasks whose work has finished, clears their stored error keys,
 * and saves again. Session changes reload the maps through restore, and the error getters read
 * values keyed by a work id.
 */
package com.norrorix.atom.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.remove
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.repository.repo.api.typeadapter.LegacyWorkDataTypeAdapter
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UploadManager {
    /**
     * Holds the single instance, which is created the first time shared is read rather than when
     * the class loads.
     */
    private object LazyHolder {
        val instance = UploadManager()
    }

    companion object {
        val shared: UploadManager
            get() = LazyHolder.instance

        /**
         * Decodes the persisted task map and returns null when Gson yields null; a caller such as
         * restore turns that null into an empty map.
         */
        fun parseTaskList(jsonStr: String): MutableMap<UUID, UploadTask>? {
            val type = object : TypeToken<MutableMap<UUID, UploadTask>>() {}.type
            var taskList: MutableMap<UUID, UploadTask>? =
                AtomGson.instance.fromJson(jsonStr, type)

            if (taskList == null) {
                return null
            }

            // Tasks whose input data can't be read are parsed again with the legacy Data adapter
            val legacyTaskList =
                taskList.filter {
                    val inputData = it.value.inputData
                    // A task counts as needing a second parse only when it has input data and
                    // reading keyValueMap throws; runCatching turns that throw into a failure
                    // instead of letting it escape.
                    inputData != null && runCatching { inputData.keyValueMap }.isFailure
                }
            if (legacyTaskList.keys.isNotEmpty()) {
                // The whole string is parsed a second time, with LegacyWorkDataTypeAdapter
                // registered for Data, and only when at least one task failed the check above.
                val newTaskList: Map<UUID, UploadTask>? = AtomGson.instance.newBuilder()
                    .registerTypeAdapter(Data::class.java, LegacyWorkDataTypeAdapter())
                    .create()
                    .fromJson(jsonStr, type)
                legacyTaskList.keys.forEach { uuid ->
                    val task = taskList.getValue(uuid)
                    val inputData = newTaskList?.get(uuid)?.inputData
                    // Only the tasks that failed get the new inputData, so tasks from the first
                    // parse stay as they were; if the second parse has no entry for a uuid, that
                    // task's inputData becomes null. For example, with tasks A (readable) and B
                    // (throwing), only B is copied.
                    taskList[uuid] = task.copy(inputData = inputData)
                }
            }
            return taskList
        }

        /**
         * Both save keys get the user id appended, so each user's list and id map are stored
         * separately.
         */
        const val saveKeyList = "UploadManager:list:"
        const val saveKeyIdMap = "UploadManager:idMap:"

        /**
         * Produces tags like addedTime:12345, where the number is epoch milliseconds; getAddedTime
         * reads the part after the colon.
         */
        const val addedTimeTagPrefix = "addedTime:"
        /**
         * Every error key gets a work id appended; the finished-work observer removes the status
         * code, custom code and message keys.
         */
        const val workHttpStatusCodeKeyPrefix = "UploadManager:httpStatusCode:"
        const val workCustomErrorBodyKeyPrefix = "UploadManager:customErrorBody:"
        const val workCustomErrorCodeKeyPrefix = "UploadManager:customErrorCode:"
        const val customErrorMessageKeyPrefix = "UploadManager:customErrorMessage:"
        /**
         * The user id is appended to this prefix to tag requests; in Kotlin string concatenation a
         * null id becomes the text null.
         */
        const val tagUserIdPrefix = "UploadManager:userId:"
        /**
         * buildAndEnqueue writes both params into each request's input data, and
         * isCreatedByCurrentUser compares them with the session.
         */
        const val paramTenant = "sessionTenant"
        const val paramUserId = "sessionUserId"
    }

    /**
     * Every request from buildAndEnqueue carries this tag, and the constructor's observer watches
     * all work with it.
     */
    internal val uploadTagName = "upload"

    /**
     * Maps the caller's uniqueId to the id of the request currently enqueued under that name, so
     * each uniqueId has at most one entry.
     */
    internal var idMap: MutableMap<String, UUID> = mutableMapOf()
    /**
     * Maps each WorkManager request id to the task shown to the user; save and restore keep it
     * alongside idMap.
     */
    internal var list: MutableMap<UUID, UploadTask> = mutableMapOf()
    /**
     * A BehaviorSubject replays its most recent list to each new subscriber, so a listener gets
     * current state as soon as it subscribes.
     */
    private val publisher: BehaviorSubject<List<UploadTask>> = BehaviorSubject.create()

    init {
        restore()

        // The maps reload only when a user is present; on sign-out the in-memory maps are kept as
        // they are.
        SessionManager.shared.addOnChangeListener {
            if (it.user != null) {
                restore()
            }
        }

        val workManager = WorkManager.getInstance(AtomApplication.context())
        // LiveData.observeForever must be called on the main thread, so registration runs in a
        // coroutine on Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            val registerObserver: (List<WorkInfo>?) -> Unit = { workList ->
                workList?.forEach {
                    // isFinished covers succeeded, failed and cancelled work. Once this observer
                    // sees the finished state it removes the error keys, so the getters below
                    // return the defaults after that.
                    if (it.state.isFinished) {
                        val httpErrorCodeKey = getHttpStatusCodeKey(workInfo = it)
                        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(httpErrorCodeKey)
                        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(getCustomErrorCodeKey(workInfo = it))
                        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(getCustomErrorMessageKey(workInfo = it))

                        // Removal goes through the task's uniqueId. idMap.remove returns the id
                        // currently mapped, and that id is the one removed from list.
                        list[it.id]?.let { task ->
                            idMap.remove(task.uniqueId)?.let { uuid ->
                                list.remove(uuid)
                            }
                        }
                    }
                }
                save()
            }
            val workListLiveData = workManager.getWorkInfosByTagLiveData(uploadTagName)
            // observeForever is never paired with a removal, so the observer lasts as long as the
            // process.
            workListLiveData.observeForever(registerObserver)
        }
    }

    // A key to represent the $httpStatusCode which is worked as the last$httpStatusCode
    internal fun getHttpStatusCodeKey(workInfo: WorkInfo) = workHttpStatusCodeKeyPrefix + workInfo.id

    // Check the $httpStatusCode which is worked as the last$httpStatusCode
    fun getHttpErrorCodeResult(context: Context, workInfo: WorkInfo?): Int {
        return if (workInfo != null) {
            SharePreferenceUtils.sharedPrefs(context).getInt(getHttpStatusCodeKey(workInfo), 0)
        } else {
            0
        }
    }

    // A key to represent the $customErrorCode which is worked as the last$customErrorCode
    internal fun getCustomErrorCodeKey(workInfo: WorkInfo) = workCustomErrorCodeKeyPrefix + workInfo.id

    // A key to represent the $customErrorMessage which is worked as the message uploading task
    internal fun getCustomErrorMessageKey(workInfo: WorkInfo) = customErrorMessageKeyPrefix + workInfo.id

    // Check the $customErrorCode which is worked as the last$customErrorCode
    fun getCustomErrorCodeResult(context: Context, workInfo: WorkInfo?): Int {
        // A null workInfo gives -1 while a missing key gives 0, so callers can tell no work apart
        // from no stored code; neither maps to a CustomErrorCode.
        return if (workInfo != null) {
            SharePreferenceUtils.sharedPrefs(context).getInt(getCustomErrorCodeKey(workInfo), 0)
        } else {
            -1
        }
    }

    /**
     * Returns null when workInfo is null or no message was stored.
     */
    fun getCustomErrorMessage(context: Context, workInfo: WorkInfo?): String? {
        return if (workInfo != null) {
            SharePreferenceUtils.sharedPrefs(context).getString(getCustomErrorMessageKey(workInfo), null)
        } else {
            null
        }
    }

    /**
     * Cancels work tagged with the current user's tag, then empties both maps and saves the empty
     * state under that user's keys.
     */
    fun cancelAllUploads() {
        val workManager = WorkManager.getInstance(AtomApplication.context())
        workManager.cancelAllWorkByTag(tagUserIdPrefix + SessionManager.shared.currentSession.user?.id)
        list.clear()
        idMap.clear()
        save()
    }

    /**
     * Values reach the listener on the Android main thread; the returned Disposable has to be
     * disposed to stop delivery.
     */
    fun addOnUploadsListener(listener: (List<UploadTask>) -> Unit): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(it)
        }
    }

    fun hasPendingUploads(): Boolean {
        return list.isNotEmpty()
    }

    /**
     * Returns false when workOrderLocalId is null. For example, with tasks of this type for
     * subjects 3 and 7, asking for 7 returns true.
     */
    fun hasPendingUploads(subjectType: UploadSubjectType, workOrderLocalId: Long?): Boolean {
        val pendingUploads = list.values.filter { it.subjectType == subjectType }
        for (task in pendingUploads) {
            val subjectId = task.subjectId
            if (workOrderLocalId != null && subjectId == workOrderLocalId) {
                return true
            }
        }
        return false
    }

    fun hasPendingUploads(subjectType: UploadSubjectType): Boolean {
        return list.values.any { task ->
            task.subjectType == subjectType
        }
    }

    /**
     * Checks only the extra tags stored in UploadTask.tags, not the upload, user, time or subject
     * tags that buildAndEnqueue adds to the request.
     */
    fun hasPendingUploads(tag: String): Boolean {
        return list.values.any { task ->
            task.tags?.contains(tag) == true
        }
    }

    /**
     * Cancels through WorkManager only; the matching entries leave list when the observer sees the
     * cancelled work as finished.
     */
    fun cancelAllPendingUploadsOfInventoryAsset(assetLocalId: Long?) {
        assetLocalId ?: return
        val workManager = WorkManager.getInstance(AtomApplication.context())
        workManager.cancelAllWorkByTag(getUploadTagBySubject(assetLocalId, UploadSubjectType.Inventory))
    }

    /**
     * As above for work orders; does nothing for a null id.
     */
    fun cancelAllPendingUploadsOfWork(workOrderLocalId: Long?) {
        workOrderLocalId ?: return
        val workManager = WorkManager.getInstance(AtomApplication.context())
        workManager.cancelAllWorkByTag(getUploadTagBySubject(workOrderLocalId, UploadSubjectType.WorkOrder))
    }

    /**
     * For example, subject 42 of type WorkOrder gives "workOrder: 42", with a space after the
     * colon.
     */
    fun getUploadTagBySubject(subjectId: Long, subjectType: UploadSubjectType): String {
        return when (subjectType) {
            UploadSubjectType.WorkOrder -> "workOrder: $subjectId"
            UploadSubjectType.Inventory -> "inventory: $subjectId"
        }
    }

    /**
     * This is the same tag that cancelAllUploads cancels by.
     */
    fun getCurrentUserTag(): String {
        return tagUserIdPrefix + SessionManager.shared.currentSession.user?.id
    }

    fun buildAndEnqueue(
        cls: Class<out ListenableWorker>,
        subjectType: UploadSubjectType,
        subjectId: Long,
        uploadItemType: UploadItemType,
        title: String,
        subTitle: String?,
        input: Data,
        uniqueId: String,
        tags: List<String>? = null
    ): UUID {
        // Every request gets four tags: upload, current user, added time and subject; the optional
        // extra tags follow.
        val uploadRequestBuilder = OneTimeWorkRequest.Builder(cls)
            .addTag(uploadTagName)
            .addTag(getCurrentUserTag())
            .addTag(addedTimeTagPrefix + Calendar.getInstance().time.time)
            .addTag(getUploadTagBySubject(subjectId, subjectType))
        (tags ?: emptyList()).forEach { uploadRequestBuilder.addTag(it) }

        // The user id and tenant are written after input is copied, so they replace any values the
        // caller passed under the same keys.
        val inputData = Data.Builder().also { dataBuilder ->
            dataBuilder.putAll(input)
            dataBuilder.putString(paramUserId, SessionManager.shared.currentSession.user?.id)
            dataBuilder.putString(paramTenant, SessionManager.shared.currentSession.domain)
        }.build()

        // No constraints are set, so the work can run without conditions; when the worker asks to
        // retry, WorkManager waits with linear backoff starting at 10 seconds.
        val uploadRequest = uploadRequestBuilder
            .setConstraints(
                constraints = Constraints.Builder()
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10, TimeUnit.SECONDS
            )
            .setInputData(inputData)
            .build()
        // Re-enqueuing an existing uniqueId drops the older task from list before the new id is
        // mapped, so only one task per uniqueId remains.
        idMap[uniqueId]?.also {
            list.remove(it)
        }
        idMap[uniqueId] = uploadRequest.id
        list[uploadRequest.id] = UploadTask(
            subjectType = subjectType,
            subjectId = subjectId,
            uniqueId = uniqueId,
            title = title,
            subTitle = subTitle,
            tags = tags,
            itemType = uploadItemType,
            inputData = inputData
        )

        // ExistingWorkPolicy.REPLACE cancels any unfinished work under the same unique name and
        // enqueues this request in its place.
        WorkManager.getInstance(AtomApplication.context()).enqueueUniqueWork(
            uniqueId,
            ExistingWorkPolicy.REPLACE,
            uploadRequest
        )

        // save returns early without a signed-in user, so the task then stays in memory only and
        // is not published.
        save()
        return uploadRequest.id
    }

    /**
     * Returns false when no one is signed in. A worker with no stored user id passes; one with a
     * user id fails if either the id or the tenant differs from the session. For example, stored
     * u1/t1 against session u1/t2 gives false.
     */
    fun isCreatedByCurrentUser(worker: Worker): Boolean {
        val currentSession = SessionManager.shared.currentSession
        if (currentSession.user != null) {
            val userId = worker.inputData.getString(paramUserId)
            if (userId != null &&
                (
                        currentSession.user?.id != userId
                            || currentSession.domain != worker.inputData.getString(paramTenant)
                        )
            ) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Reads the first tag with the time prefix and converts the part after the colon, so
     * addedTime:12345 gives 12345; work without that tag gives null.
     */
    fun getAddedTime(workInfo: WorkInfo): Long? {
        val addedTagList = workInfo.tags.filter { it.startsWith(addedTimeTagPrefix) }
        return if (addedTagList.isNotEmpty()) {
            val addedTime = addedTagList[0].split(":")[1]
            addedTime.toLong()
        } else {
            null
        }
    }

    /**
     * Does nothing without a user id, not even publish. Otherwise it writes both maps as JSON
     * under the user's keys and then emits the current task values.
     */
    internal fun save() {
        if (SessionManager.shared.currentSession.user?.id == null) {
            return
        }

        val listJSONStr = AtomGson.instance.toJson(list)
        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(
            saveKeyList + SessionManager.shared.currentSession.user?.id,
            listJSONStr
        )

        val mapJSONStr = AtomGson.instance.toJson(idMap)
        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(
            saveKeyIdMap + SessionManager.shared.currentSession.user?.id,
            mapJSONStr
        )
        publisher.onNext(list.values.toList())
    }

    /**
     * Replaces both maps from the current user's keys. A missing key or a null parse gives an
     * empty map, and the result is always published once a user id exists.
     */
    private fun restore() {
        if (SessionManager.shared.currentSession.user?.id == null) {
            return
        }

        val mapJSONStr: String? = SharePreferenceUtils.sharedPrefs(AtomApplication.context()).get(
            saveKeyIdMap + SessionManager.shared.currentSession.user?.id,
            null
        )
        idMap = if (mapJSONStr == null) {
            mutableMapOf()
        } else {
            AtomGson.instance.fromJson<MutableMap<String, UUID>?>(
                mapJSONStr,
                object : TypeToken<MutableMap<String, UUID>>() {}.type
            ) ?: mutableMapOf()
        }

        val listJSONStr: String? = SharePreferenceUtils.sharedPrefs(AtomApplication.context()).get(
            saveKeyList + SessionManager.shared.currentSession.user?.id,
            null
        )
        list =
            if (listJSONStr == null) {
                mutableMapOf()
            } else {
                parseTaskList(listJSONStr)
                    ?: mutableMapOf()
            }
        publisher.onNext(list.values.toList())
    }

    /**
     * Maps the integer codes stored under the custom error key to string resources. Each entry
     * supplies one message for notifications and one for the uploads screen.
     */
    enum class CustomErrorCode(val rawValue: Int) {
        CreateAssetWithUnpublishedSchema(4001) {
            override fun messageForNotification(): Int = R.string.error_background_inventory_type_unpublished
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_inventory_type_unpublished
        },

        UpdateAssetUneditableAttribute(4002) {
            override fun messageForNotification(): Int = R.string.error_background_upload_uneditable_asset_attribute_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_uneditable_asset_attribute
        },

        UpdateWorkAssetUneditableAttribute(4003) {
            override fun messageForNotification(): Int = R.string.error_background_upload_uneditable_asset_attribute_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_uneditable_asset_attribute
        },

        UpdateFormAssetUneditableAttribute(4004) {
            override fun messageForNotification(): Int = R.string.error_background_upload_uneditable_asset_attribute_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_uneditable_asset_attribute
        },

        TaskValidationError(4005) {
            override fun messageForNotification(): Int = R.string.error_background_task_validation_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_task_validation
        },

        WorkValidationError(4006) {
            override fun messageForNotification(): Int = R.string.error_background_work_validation_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_work_validation
        },

        CreatedAssetWithMissingRequiredAttributes(4007) {
            override fun messageForNotification(): Int = R.string.error_background_inventory_asset_created_with_missing_required_attributes
            override fun messageForUploadsScreen(): Int = R.string.error_background_inventory_asset_created_with_missing_required_attributes
        },

        CreatedAssetWithUneditableAttributes(4008) {
            override fun messageForNotification(): Int = R.string.error_background_upload_uneditable_asset_attribute_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_uneditable_asset_attribute
        },

        StockUsageDateError(4009) {
            override fun messageForNotification(): Int = R.string.error_background_stock_usage_date_error
            override fun messageForUploadsScreen(): Int = R.string.error_background_stock_usage_date_error
        },

        StockExceedRemaining(4010) {
            override fun messageForNotification(): Int = R.string.error_background_task_exceed_remaining
            override fun messageForUploadsScreen(): Int = R.string.label_exceed_remaining
        },

        AssetDeleteErrorWorkExist(4011) {
            override fun messageForNotification(): Int = R.string.asset_delete_work_order_exists
            override fun messageForUploadsScreen(): Int = R.string.asset_delete_work_order_exists
        },

        UpdateAssetAttributeMissingRequiredFields(4012) {
            override fun messageForNotification(): Int = R.string.error_background_upload_asset_attribute_missing_required_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_upload_asset_attribute_missing_required
        },

        CreateWorkValidationError(4013) {
            override fun messageForNotification(): Int = R.string.error_background_create_work_validation_notification
            override fun messageForUploadsScreen(): Int = R.string.error_background_create_work_validation
        },
        ;

        abstract fun messageForNotification(): Int

        abstract fun messageForUploadsScreen(): Int

        companion object {
            /**
             * Returns null for any value with no entry, including the defaults 0 and -1 from
             * getCustomErrorCodeResult.
             */
            fun fromRawValue(rawValue: Int): CustomErrorCode? {
                return entries.firstOrNull {
                    it.rawValue == rawValue
                }
           }
        }
    }
}
