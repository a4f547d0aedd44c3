/*
 * Runs a background sync for the signed-in user under WorkManager: the companion enqueues either a
 * daily periodic request with a random early-morning first run or a replaceable one-time request,
 * and doWork refreshes the user profile, may start the offline map worker, then makes two download
 * passes. Each pass posts a SyncRequest, saves the response as a zip in a per-domain cache folder,
 * unzips it, parses the JSON entries into SyncDatabase through SyncDataDao and deletes each entry
 * once read. The pass with isAlpha false handles groups, users, categories, custom fields,
 * favourites and the schema, then pages through inventory assets to build the material tree; the
 * pass with isAlpha true replaces work and task templates. The last synced time is written to
 * shared preferences only when both passes succeed.
 */
package com.norrorix.atom.repository.domain.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.api
import com.norrorix.atom.foundation.extension.appDB
import com.norrorix.atom.foundation.extension.copy
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.gson
import com.norrorix.atom.foundation.extension.isRunning
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.foundation.extension.resultByHttpStatusCode
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.unzip
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.norrorix.atom.models.sync.SyncFavoriteFileResponse
import com.norrorix.atom.models.sync.SyncFavoriteFolder
import com.norrorix.atom.models.sync.SyncInventoryFolder
import com.norrorix.atom.models.sync.SyncUser
import com.norrorix.atom.models.sync.SyncUserGroup
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplateFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import com.norrorix.atom.repository.repo.dao.SyncDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Extends the synchronous Worker, so doWork runs on a WorkManager background thread and every
 * network and database call below blocks with blockingFirst or blockingAwait instead of
 * suspending.
 */
class SyncWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        const val tagSyncWorker = "syncWorker"
        /**
         * Neither unique name contains a user id, so there is at most one periodic and one
         * one-time sync per install, whichever user enqueued it.
         */
        const val uniquePeriodicWorkerName = "$tagSyncWorker:periodic"
        /**
         * Combined by uniqueTagForUser, e.g. userId "42" gives "syncWorker:user:42".
         */
        private const val uniqueTagPrefixForUser = "$tagSyncWorker:user:"
        const val uniqueOneTimeWorkerName = "$tagSyncWorker:onetime"
        private const val preferenceKeyForLastSyncedPrefix = "lastSyncedDate"
        private const val intervalDays = 1L
        /**
         * Checked in doWork to decide whether the offline map kick-off first looks at the last
         * synced date.
         */
        private const val periodicWorkerTag = "periodic"
        /**
         * doWork checks this tag to drop a one-time run while the periodic work is running.
         */
        const val onetimeWorkerTag = "onetime"

        // Marks a one-time sync that was started by the user
        const val TAG_IS_MANUAL = "isManual"

        fun uniqueTagForUser(userId: String) = "$uniqueTagPrefixForUser$userId"

        /**
         * No separator is added, so userId "42" gives the key "lastSyncedDate42"; doWork writes
         * epoch milliseconds under it.
         */
        fun lastSyncedDateKey(userId: String) = "$preferenceKeyForLastSyncedPrefix$userId"


        /**
         * Calculate the delay to a random time between 1:00am and 5:59am for the next sync
         */
        private fun calculateDelayForPeriodic(): Long {
            val calNow = Calendar.getInstance()
            val calSpecified = Calendar.getInstance()

            // Both ranges are inclusive, so the target falls between 01:00 and 05:59 of today's
            // date before the past-time check below.
            val hour = (1..5).random()
            val minute = (0..59).random()
            calSpecified.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
            }

            // Example: at 03:30 a pick of 02:15 is in the past and moves to 02:15 tomorrow, a
            // delay of 22h45m; a pick of 04:10 stays today, a delay of 40 minutes.
            if (calSpecified.before(calNow)) {
                // add 24h to the calendar on the next day, so it's not at the past time
                calSpecified.add(Calendar.HOUR_OF_DAY, 24)
            }

            Timber.d("sync scheduled at ${calSpecified.time.formatDateTime()}")
            // Always zero or positive after the adjustment above, as setInitialDelay expects.
            return calSpecified.timeInMillis - calNow.timeInMillis
        }

        fun startPeriodicWork(context: Context, userId: String) {

            // The random delay only shifts the first run; later runs follow the one-day interval
            // from there.
            val workRequest =
                PeriodicWorkRequestBuilder<SyncWorker>(intervalDays, TimeUnit.DAYS)
                    .addTag(tagSyncWorker)
                    .addTag(uniqueTagForUser(userId))
                    .addTag(periodicWorkerTag)
                    .setInitialDelay(calculateDelayForPeriodic(), TimeUnit.MILLISECONDS)
                    // Apply 1 minute backoff between retries
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                    .build()
            // if the Periodic Work is a new work, it is just enqueued.
            // if there is an existing Periodic Work, it is updated with this request
            val wm = WorkManager.getInstance(context)
            // Passing a different userId only changes the tags of the same single unique periodic
            // work.
            wm.enqueueUniquePeriodicWork(
                uniquePeriodicWorkerName, ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
        }

        /**
         * One off sync, tagged as manual when started by the user
         */
        fun startOneTimeWork(context: Context, userId: String, isManual: Boolean) {
            // An empty Constraints sets no requirement, so the run can start without a network; a
            // failing request then throws into doWork's catch and retries with the 10 second
            // backoff.
            val constraints =
                Constraints.Builder()
                    .build()
            val workRequestBuilder =
                OneTimeWorkRequestBuilder<SyncWorker>()
                    .addTag(tagSyncWorker)
                    .addTag(uniqueTagForUser(userId))
                    .addTag(onetimeWorkerTag)
                    .setConstraints(constraints)
                    // Apply 10 second backoff between retries
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)

            // doWork reads this tag and forwards it to OfflineMapDownloadWorker.start.
            if (isManual) {
                workRequestBuilder.addTag(TAG_IS_MANUAL)
            }

            val workRequest = workRequestBuilder.build()
            val wm = WorkManager.getInstance(context)
            // if there is an existing One time work, it is canceled and replaced with this one

            wm.enqueueUniqueWork(
                uniqueOneTimeWorkerName, ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    /**
     * Returns failure without retry when there is no user or repository, on a 401, or once retries
     * are past the first one while auto sync is off; any thrown exception becomes retry; success
     * only when both download passes succeed.
     */
    override fun doWork(): Result {
        // No signed-in user means nothing to sync, so the work ends as failure and is not retried.
        val currentUser = SessionManager.shared.currentSession.user ?: return Result.failure()

        Timber.d(tags.toString())
        Timber.d("runAttemptCount: $runAttemptCount")

        // If we're doing a one-time sync, but there's already a periodic sync running,
        // just skip this one-time sync
        if (tags.contains(onetimeWorkerTag) && isRunning(uniquePeriodicWorkerName)) {
            // Reported as success so WorkManager neither retries nor backs off this request.
            return Result.success()
        }

        val isManual = tags.contains(TAG_IS_MANUAL)

        // runAttemptCount is 0 on the first run, so the first retry (count 1) always proceeds and
        // the auto-sync check only applies from the second retry onward.
        if (runAttemptCount > 1) {
            val norroRix = applicationContext as AtomApplication
            if (!norroRix.syncManager.isAutomatic()) {
                // If autoSync is off, we don't need to retry the sync.
                return Result.failure()
            }
        }

        // A null from getRepository ends the work as failure, with no retry.
        val atomApplication = getRepository() ?: return Result.failure()
        return try {
            // Any error from this blocking profile fetch is thrown and turned into Result.retry by
            // the catch below.
            val userInfo = atomApplication.userRepo.currentUserProfile.blockingFirst()
            SessionManager.shared.updateUserProfile(userInfo)
            // Runs before the downloads so the notification default is applied even if a download
            // pass later fails.
            turnOnTeamChatNotificationOnce(userInfo, atomApplication.userRepo)

            // Only on the first attempt, so retries never start the offline map worker a second
            // time.
            if (runAttemptCount == 0) {
                // kickoff offline map download worker if sync
                // was triggered on startup or on periodic schedule
                var shouldStartOfflineMapWorker = true

                // Check if we already synced once today
                if (tags.contains(periodicWorkerTag)) {
                    // Only periodic runs go through this check; one-time runs start the worker
                    // whenever runAttemptCount is 0.
                    try {
                        val offlineProvider = OfflineMapDownloadInfoProvider.shared()
                        // With no download info at all, a periodic run does not start the offline
                        // map worker.
                        if (offlineProvider.info == null) {
                            shouldStartOfflineMapWorker = false
                        } else {
                            // A null lastSyncedDate leaves the flag true, so the worker starts.
                            val lastSyncedDate = offlineProvider.info?.lastSyncedDate
                            if (lastSyncedDate != null) {
                                val calendarLastSynced =
                                    Calendar.getInstance().apply { time = lastSyncedDate }
                                val calendarNow = Calendar.getInstance().apply { time = Date() }
                                // Skips the start when isSameDay reports the stored date and now
                                // on the same day.
                                if (calendarLastSynced.isSameDay(calendarNow)) {
                                    Timber.d("Skipping OfflineMapDownloadWorker kick-off - already synced today")
                                    shouldStartOfflineMapWorker = false
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Errors here are only logged; the flag keeps whatever value it had when
                        // the exception was thrown.
                        Timber.e(e, "Error checking last synced date for OfflineMapDownloadWorker")
                    }
                }

                if (shouldStartOfflineMapWorker) {
                    OfflineMapDownloadWorker.start(applicationContext, isManual)
                }
            }

            // first use normal sync
            val firstDownloadResult = download(currentUser, false)
            // after the normal sync done then use 2nd sync to retrieve workTemplate files
            val secondDownloadResult = download(currentUser, true)
            // Both passes always run first; if either is not success the first pass's result wins
            // when it failed, otherwise the second's, e.g. first retry and second success returns
            // retry.
            if (firstDownloadResult != Result.success() || secondDownloadResult != Result.success()) {
                if (firstDownloadResult == Result.success()) {
                    secondDownloadResult
                } else {
                    firstDownloadResult
                }
            } else {
                // Stored per user id as epoch milliseconds, and only when both passes succeeded.
                SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(
                    lastSyncedDateKey(currentUser.id),
                    Date().time
                )
                Result.success()
            }
        } catch (ex: Exception) {
            // Any exception, including network, parsing or database errors from either pass, is
            // retried with the backoff set on the request.
            Timber.e(ex)
            Result.retry()
        }
    }

    /**
     * Defaults team chat notifications on once per domain and user, remembered by a shared
     * preference flag.
     */
    private fun turnOnTeamChatNotificationOnce(userInfo: AtomUser, userRepo: UserRepository) {
        // Check if notifications have been enabled for this user on this domain yet. If not, set them
        val session = SessionManager.shared.currentSession
        // A null or empty domain skips everything, leaving the flag unset.
        session.domain?.takeIf { it.isNotEmpty() }?.let { domain ->
            if (!TeamChat.isEnabled(session)) {
                // Returns before setting the flag, so a later sync checks again once chat becomes
                // enabled.
                return
            }
            val sharePref = SharePreferenceUtils.sharedPrefs(applicationContext)
            val notificationsDefaultedKey = TeamChat.notificationDefaultedKey(domain, userInfo.id)
            if (!sharePref.getBoolean(notificationsDefaultedKey, false)) {
                try {
                    val notificationsWithChatOn = TeamChat.notificationsWithChatOn(userInfo.notifications)
                    // A null result skips the server update, yet the flag below is still set, so
                    // this is not attempted again.
                    notificationsWithChatOn?.let {
                        userRepo.updateUser(userInfo.id, it).blockingAwait()
                        userInfo.notifications = it.toMutableSet()
                        SessionManager.shared.updateUserProfile(userInfo)
                    }
                    // Reached only if the update did not throw; on error the flag stays unset so a
                    // later run retries, and the exception is swallowed so the sync continues.
                    sharePref.setAndCommit(notificationsDefaultedKey, true)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Entry names expected inside the unzipped archive; each parser returns early when its entry
     * is absent.
     */
    private val downloadFolderName = "sync"
    private val downloadFileName = "sync.zip"
    private val userFileName = "users.json"
    private val groupFileName = "userGroups.json"
    private val inventoryCategoriesFileName = "categories.json"
    private val schemaFileName = "schemas.json"
    private val workTemplateFileName = "workTemplates.json"
    private val workTemplateFoldersFileName = "workTemplatesFolderTree.json"
    private val taskTemplateFileName = "taskTemplates.json"
    private val customFieldTruncatedFileName = "customFields.json"
    private val favoritesUserFileName = "favoritesListTreeUser.json"
    private val favoritesMaterialFileName = "favoritesListTreeMaterial.json"

    /**
     * The two passes request complementary data: arguments passed !isAlpha are on in the first
     * pass, those passed isAlpha in the second, and the seventh is always null.
     */
    private fun download(user: AtomUser, isAlpha: Boolean): Result {
        val response = api.downloadSyncFiles(
            SyncRequest(
                !isAlpha,
                !isAlpha,
                !isAlpha,
                !isAlpha,
                isAlpha,
                isAlpha,
                null,
                !isAlpha,
                !isAlpha
            )
        ).blockingFirst()
        // A thrown network error escapes blockingFirst into doWork's catch; HTTP errors instead
        // map to a Result here.
        return if (response.isSuccessful) {
            val downloadSuccess = unzipDownloadedFile(response)

            // If the body cannot be saved the pass is failure, which doWork returns without retry.
            if (downloadSuccess) {
                parseDownloadedFilesAndSave(isAlpha)
                if (!isAlpha)
                    // Only the first pass builds the material asset tree, reusing the same
                    // per-domain folder.
                    syncMaterialAssets(getDownloadPath())
                Result.success()
            } else Result.failure()
        } else if (response.code() == 401) {
            // A 401 is failure so WorkManager does not retry with the same session.
            Result.failure()
        } else resultByHttpStatusCode(response.code())
    }

    /**
     * Resolves to cacheDir/sync/<domain>, shared by both passes; a null domain throws here, which
     * doWork turns into a retry.
     */
    private fun getDownloadPath(): File {
        val sync = File(applicationContext.cacheDir, downloadFolderName)
        val dir = File(sync, SessionManager.shared.currentSession.domain!!)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }


    private fun getDownloadFilePath() = File(getDownloadPath(), downloadFileName)

    private fun unzipDownloadedFile(response: Response<ResponseBody>): Boolean {
        val downloadPath = getDownloadFilePath()
        Timber.d("downloadPath: ${downloadPath.path}")
        // On a successful save the archive is extracted next to itself and then deleted, so only
        // the JSON entries remain in the folder.
        return if (response.saveAsFile(downloadPath)) {
            downloadPath.unzip(getDownloadPath())
            downloadPath.delete()
            true
        } else {
            false
        }
    }

    /**
     * Each saver reads its own entry from the shared folder and deletes it after a successful
     * parse.
     */
    private fun parseDownloadedFilesAndSave(isAlpha: Boolean) {
        val gson = gson
        val downloadPath = getDownloadPath()

        val db = SyncDatabase.getInstance(AtomApplication.context())

        if (!isAlpha) {
            saveGroups(gson, downloadPath, db.dao())
            saveUsers(gson, downloadPath, db.dao())
            saveInventoryCategories(gson, downloadPath, db.dao())
            saveCustomFieldTruncated(gson, downloadPath, db.dao())
            saveFavorites(gson, downloadPath, db.dao())
            // Returns before the schema copy finishes, because saveSchema hands the copy to a
            // coroutine.
            saveSchema(applicationContext, downloadPath)
        } else {
            saveWorkTemplateFolders(gson, downloadPath, db.dao())
            saveWorkAndTaskTemplates(gson, downloadPath, db.dao())
            // Runs after templates are stored so it compares against the freshly saved template
            // fields.
            updateDownloadedFieldsViewAs(db.dao())
        }


    }

    /**
     * Reads the whole array into memory and inserts it; if parsing throws, the file is not deleted
     * and the exception reaches doWork's catch.
     */
    private fun saveUsers(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        val userFile = File(unZipFolder, userFileName)
        if (!userFile.exists()) {
            return
        }
        BufferedReader(FileReader(userFile)).use {
            val usersListType: Type = object : TypeToken<List<SyncUser?>?>() {}.type
            val result: List<SyncUser> = gson.fromJson(it, usersListType)
            database.insertAllUsers(result)
        }
        userFile.delete()
    }

    private fun saveInventoryCategories(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        val categoryFile = File(unZipFolder, inventoryCategoriesFileName)
        if (!categoryFile.exists()) {
            return
        }
        BufferedReader(FileReader(categoryFile)).use {
            // The categories entry has a single object root rather than an array.
            val result = gson.fromJson(it, SyncInventoryFolder::class.java)
            database.saveInventoryFolderTree(result)
        }
        categoryFile.delete()
    }

    /**
     * Same flow as saveUsers: parse the full array, save, then delete the entry.
     */
    private fun saveGroups(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        val groupFile = File(unZipFolder, groupFileName)
        if (!groupFile.exists()) {
            return
        }
        BufferedReader(FileReader(groupFile)).use {
            val listType: Type = object : TypeToken<List<SyncUserGroup?>?>() {}.type
            val result: List<SyncUserGroup> = gson.fromJson(it, listType)
            database.saveUserGroups(result)
        }
        groupFile.delete()
    }

    private fun saveWorkTemplateFolders(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        val folderFile = File(unZipFolder, workTemplateFoldersFileName)
        if (!folderFile.exists()) {
            return
        }
        BufferedReader(FileReader(folderFile)).use {
            // Like categories, the folder tree entry is one root object.
            val result = gson.fromJson(it, SyncWorkTemplateFolder::class.java)
            database.saveWorkTemplateFolders(result)
        }
        folderFile.delete()
    }

    /**
     * Clears template custom fields, work templates and task templates before reading, so a
     * missing entry leaves those tables empty rather than stale.
     */
    private fun saveWorkAndTaskTemplates(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {

        database.deleteTemplateCustomFields()
        database.deleteWorkTemplates()
        database.deleteWorkTaskTemplates()

        val workTemplateFile = File(unZipFolder, workTemplateFileName)

        if (workTemplateFile.exists()) {
            val workTemplateQueue = arrayListOf<SyncWorkTemplate>()

            // Streams the array one element at a time with JsonReader instead of loading the whole
            // list, keeping memory bounded for large template sets.
            JsonReader(FileReader(workTemplateFile)).use { reader ->
                reader.beginArray()
                while (reader.hasNext()) {
                    val template = gson.fromJson<SyncWorkTemplate>(
                        reader, SyncWorkTemplate::class.java
                    )
                    //parent folder id is the last item in the folderPath
                    template.parentFolderId = template.folderPath.last()
                    // An empty folderPath makes last() above throw, which ends in doWork's retry.
                    workTemplateQueue.add(template)
                    // Flushes every 50 items; e.g. 120 templates are saved as 50, 50 and then 20
                    // after the loop.
                    if (workTemplateQueue.size >= 50) {
                        database.saveWorkTemplates(workTemplateQueue)
                        workTemplateQueue.clear()
                    }
                }
                reader.endArray()
            }
            // Saves the remainder smaller than 50 left after the loop.
            if (workTemplateQueue.isNotEmpty()) {
                database.saveWorkTemplates(workTemplateQueue)
            }
        }

        val taskTemplateFile = File(unZipFolder, taskTemplateFileName)
        if (taskTemplateFile.exists()) {
            val taskTemplateQueue = arrayListOf<SyncWorkTaskTemplate>()

            JsonReader(FileReader(taskTemplateFile)).use { reader ->
                reader.beginArray()
                while (reader.hasNext()) {
                    val template = gson.fromJson<SyncWorkTaskTemplate>(
                        reader, SyncWorkTaskTemplate::class.java
                    )
                    taskTemplateQueue.add(template)
                    if (taskTemplateQueue.size >= 50) {
                        database.saveWorkTaskTemplates(taskTemplateQueue)
                        taskTemplateQueue.clear()
                    }
                }
                reader.endArray()
            }
            if (taskTemplateQueue.isNotEmpty()) {
                database.saveWorkTaskTemplates(taskTemplateQueue)
            }
        }
        // Both entries are deleted only after both have been read.
        if (workTemplateFile.exists())
            workTemplateFile.delete()
        if (taskTemplateFile.exists())
            taskTemplateFile.delete()
    }

    private fun updateDownloadedFieldsViewAs(
        database: SyncDataDao
    ) {
        // Compares template field settings in SyncDatabase with the app database's current
        // matches; TemplateFieldViewAs.updates decides what changes.
        val atomDB = appDB()
        val existing = database.selectTemplateFieldsViewAs()
        val current = atomDB.appDataDao().selectCustomFieldTemplateMatches()
        val updates = TemplateFieldViewAs.updates(existing, current)
        // Writes to the app database only when there is at least one change.
        if (updates.isNotEmpty()) {
            atomDB.appDataDao().updateCustomFieldsViewAs(updates)
        }
    }

    private fun saveSchema(
        context: Context,
        unZipFolder: File
    ) {
        // Callers pass applicationContext, which must be an AtomApplication for this cast.
        val schemaPresenter = (context as AtomApplication).schemaManager
        val schemaFile = File(unZipFolder, schemaFileName)
        val domain = SessionManager.shared.currentSession.domain

        // With a null domain nothing happens and the schema entry stays in the folder.
        domain?.let {
            // Launched on the main dispatcher without waiting, so the copy and delete happen after
            // this method returns.
            GlobalScope.launch(Dispatchers.Main) {
                if (schemaFile.exists()) {
                    schemaFile.copy(schemaPresenter.getFilePath(it))
                    schemaFile.delete()
                }
            }
        }
    }


    /**
     * Replaces the whole custom field table, but only when the entry exists.
     */
    private fun saveCustomFieldTruncated(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        val customFieldTruncatedFile = File(unZipFolder, customFieldTruncatedFileName)
        if (!customFieldTruncatedFile.exists()) {
            return
        }
        BufferedReader(FileReader(customFieldTruncatedFile)).use {
            val listType: Type = object : TypeToken<List<SyncCustomFieldTruncated?>?>() {}.type
            val result: List<SyncCustomFieldTruncated> = gson.fromJson(it, listType)
            database.clearCustomFieldTruncated()
            // Entries with a null dataType are dropped before insert.
            database.insertCustomFieldTruncated(
                result.filter { custom -> custom.dataType != null }
            )
        }
        customFieldTruncatedFile.delete()
    }

    /**
     * Builds the material asset tree from a cached category tree plus all asset pages; cached
     * files are deleted only at the end, so a failed attempt leaves them for reuse.
     */
    private fun syncMaterialAssets(unZipFolder: File) {
        if (!unZipFolder.exists()) {
            unZipFolder.mkdirs()
        }
        val treeCacheFile = File(unZipFolder, "material_tree.json")
        // A tree file left by an earlier failed attempt is reused instead of downloaded again.
        if (!treeCacheFile.exists()) {
            downloadMaterialAssetFolderTree(treeCacheFile)
        }
        val tree: InventoryTreeFolder =
            BufferedReader(FileReader(treeCacheFile)).use { reader ->
                gson.fromJson(
                    reader,
                    InventoryTreeFolder::class.java
                )
            }

        // Pull one page first
        val perPage = 250
        // Holds the first page index, not a size; perPage is the number of assets per page.
        val pageSize = 1
        val firstPageResponse = api.getInventoryAssets(
            null,
            pageSize,
            perPage,
            true,
            true,
            false
        ).blockingFirst()
        // A failed first page throws, which doWork turns into a retry.
        if (!firstPageResponse.isSuccessful) {
            throw ResponseException(firstPageResponse)
        }
        // Figure out how many more pages and pull the remaining
        val headerTotal =
            (firstPageResponse.headers().get("x-atom-total") ?: "0").toInt()
        // Example: a total of 600 gives ceil(600 / 250) = 3 pages; a missing header counts as 0
        // pages.
        val totalPages =
            Math.ceil(headerTotal.toDouble() / perPage.toDouble()).toInt()
        // If more pages are expected but the first page held fewer than 250 items, the server's
        // page size differs and paging would skip assets, so the run fails into a retry.
        if (totalPages > pageSize && (firstPageResponse.body()?.size ?: 0) < perPage) {
            throw RuntimeException("mismatch page size between mobile and BE")
        }

        val assetFileBaseName = "material_asset"
        val assetPageFile = File(unZipFolder, "${assetFileBaseName}_${pageSize}.json")
        if (assetPageFile.exists()) assetPageFile.delete()
        assetPageFile.createNewFile()
        // Page 1 is always fetched and rewritten, unlike later pages.
        assetPageFile.writeText(
            gson.toJson(
                firstPageResponse.body()
                    ?: listOf<InventoryTreeAsset>()
            )
        )

        // Fetches pages 2..totalPages; the range is empty when totalPages is 1 or less.
        val assetPageFiles =
            Observable.fromIterable(((pageSize + 1)..totalPages).toList())
                .flatMap { index ->
                    val treeFile = File(unZipFolder, "${assetFileBaseName}_${index}.json")
                    // A page file kept from an earlier failed attempt is reused instead of
                    // fetched.
                    if (treeFile.exists()) {
                        Observable.just(treeFile)
                    } else {
                        api.getInventoryAssets(
                            null,
                            index,
                            perPage,
                            true,
                            true,
                            false
                        ).map { response ->
                            if (!response.isSuccessful) {
                                // One failing page throws out of blockingIterable and aborts the
                                // whole sync into a retry, keeping pages already written.
                                throw ResponseException(response)
                            }
                            return@map saveAssetListResponse(treeFile, response.body() ?: listOf())
                        }
                    }
                }
                .blockingIterable().toMutableList()
        // Puts page 1 first so it is read and deleted with the others.
        assetPageFiles.add(0, assetPageFile)
        val totalCountMap = mutableListOf<InventoryTreeAsset>()
        // Merges every page into one list; a page that parses to null adds nothing.
        assetPageFiles.forEach { pageFile ->
            (BufferedReader(FileReader(pageFile)).use { reader ->
                gson.fromJson<List<InventoryTreeAsset>>(
                    reader,
                    object : TypeToken<List<InventoryTreeAsset?>?>() {}.type
                )
            })?.map { it }?.let {
                totalCountMap.addAll(it)
            }
        }
        buildMaterialAssetTreeAndSave(tree, totalCountMap)
        // Cleanup runs only after the tree is saved, so a failure above keeps the cache for the
        // next attempt.
        if (treeCacheFile.exists()) treeCacheFile.delete()
        assetPageFiles.forEach { pageFile ->
            if (pageFile.exists())
                pageFile.delete()
        }
    }


    private fun downloadMaterialAssetFolderTree(treeCacheFile: File) {
        val response =
            api.getInventoryCategoriesTree(true).blockingFirst()
        // A non-success response throws ResponseException, ending in doWork's retry.
        if (response.isSuccessful) {
            val body = response.body()!!
            val json = gson.toJson(body)
            treeCacheFile.mkdirs()
            if (treeCacheFile.exists()) {
                treeCacheFile.delete()
            }
            treeCacheFile.createNewFile()
            treeCacheFile.writeText(json)
        } else
            throw ResponseException(response)
    }


    /**
     * Overwrites any earlier file and returns it so the flatMap emits the file for the merge step.
     */
    private fun saveAssetListResponse(
        cacheFile: File,
        list: List<InventoryTreeAsset>
    ): File {
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        cacheFile.createNewFile()
        cacheFile.writeText(gson.toJson(list))
        return cacheFile
    }

    /**
     * Attaches each asset to the folder matching the last id of its categories, then saves the
     * whole tree.
     */
    private fun buildMaterialAssetTreeAndSave(
        tree: InventoryTreeFolder,
        assets: List<InventoryTreeAsset>
    ) {
        // Records the full chain of category ids, in the order the asset lists them.
        assets.forEach { asset ->
            asset.categoryPath = asset.categories?.map { it.id }
        }
        // offer adds at the tail and pop removes from the head, so folders are visited breadth
        // first from the root.
        val folderQueue = ArrayDeque<InventoryTreeFolder>()
        folderQueue.offer(tree)
        while (folderQueue.isNotEmpty()) {
            val first = folderQueue.pop()
            // Each folder scans the full asset list; e.g. an asset with categories [A, B] lands
            // only in B, and one with null or empty categories lands in no folder.
            first.assets = assets.filter {
                it.categories?.lastOrNull()?.id == first.id
            }.toMutableList()
            first.categories?.forEach { folderQueue.offer(it) }
        }
        // Save the fully populated tree
        appDB().workAssetDao().insertMaterialFolderTree(tree)
    }

    /**
     * Clears all favourites and favourite folders before reading, so a missing entry leaves the
     * tables empty.
     */
    private fun saveFavorites(
        gson: Gson,
        unZipFolder: File,
        database: SyncDataDao
    ) {
        database.removeAllFavorites()
            .andThen(database.removeAllFavoriteFolders())
            .blockingAwait()
        // USER reads the user favourites entry and MATERIAL the material one; a missing entry is
        // just skipped.
        listOf(FavoriteSubjectType.USER, FavoriteSubjectType.MATERIAL)
            .forEach { subjectType ->
                val filename = if (subjectType == FavoriteSubjectType.USER) {
                    favoritesUserFileName
                } else {
                    favoritesMaterialFileName
                }
                val usersFavoritesFile = File(unZipFolder, filename)
                if (!usersFavoritesFile.exists()) {
                    return@forEach
                }
                BufferedReader(FileReader(usersFavoritesFile)).use { reader ->
                    val response = gson.fromJson(
                        reader,
                        SyncFavoriteFileResponse::class.java
                    )
                    (response.favoritesLists ?: emptyList()).let { lists ->
                        val folderCompletable = database.insertFavoriteFolders(
                            lists.map { SyncFavoriteFolder.from(subjectType, it) }
                        )
                        // Filter duplicate favorite ids
                        val favorites = lists.mapNotNull { it.favorites }
                            .flatten()
                            .distinctBy { it.id }
                        // Folders are inserted before favourites; distinctBy keeps the first
                        // occurrence of an id within one file, not across the two files.
                        folderCompletable.andThen(database.insertFavorites(favorites)).blockingAwait()
                    }
                }
                // Deleted only after both inserts completed; a failure keeps the entry and
                // propagates to doWork.
                usersFavoritesFile.delete()
            }
    }
}
