/*
 * Keeps per-user sync settings and status in memory. It saves them as JSON in shared preferences
 * under a key built from the prefix and the user id, and pushes each change through a
 * BehaviorSubject. The init block reacts to session changes. A logged-in user runs initSettings,
 * which restores the stored data, publishes it, watches that user's WorkManager jobs, and
 * schedules or starts a sync in automatic mode. Worker state flows back through the LiveData
 * observer into status and lastSyncedDate, then save. Public setters change data in place and call
 * save, which stamps the version and notifies subscribers.
 */
package com.norrorix.atom.features.settings.sync

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.GlobalConfig
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.getHoursBetween
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.repository.domain.sync.SyncWorker
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class SyncManager(
    private val context: Context,
    private val sessionManager: SessionManager,
    private val gson: Gson,
) {
    /** Change [saveKeyPrefix] to reset all properties */
    private val saveKeyPrefix = "SyncManager:data:dbv26:"

    /**
     * Only holds until restore replaces it for a user. Unlike restore's fallback, this starts with
     * isAutomatic false.
     */
    var data = Data(lastSavedAppVersion = 527, isAutomatic = false)
    /**
     * The same mutable Data instance is emitted every time, so subscribers holding it also see
     * later in-place changes.
     */
    val publisher = BehaviorSubject.create<Data>()
    /**
     * observeForever has no lifecycle owner, so the pair is kept to remove the previous observer
     * when another user's settings load.
     */
    private var workInfosObservation: Pair<LiveData<List<WorkInfo>>, Observer<List<WorkInfo>>>? = null

    /** Calls handler with the latest values when it freshly subscribes. */
    fun addOnLoadListener(listener: (Data) -> Unit): Disposable {
        // The BehaviorSubject hands a new subscriber the last emitted Data at once, delivered on
        // the main thread.
        return publisher.observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener(it) }
    }

    data class Data(
            var lastSavedAppVersion: Int?,
            var isAutomatic: Boolean = true,
            var lastSyncedDate: Date? = null,
            var status: Status = Status.Idle,
            var enableReminder: Boolean = true,
            var reminderDisplayedTime: Date? = Date(), // better default to now, so it won't show at first install
            var badgeDismissTime: Date? = Date(), // better default to now, so it won't show at first install
    )

    enum class Status {
        Syncing,
        Idle,
    }

    /**
     * Restore must run before publishing so subscribers get the stored values rather than the
     * defaults.
     */
    private fun initSettings(userId: String) {
        restore(userId)
        publisher.onNext(data)

        observeWorkerChanges(userId)

        if (data.isAutomatic) {
            scheduleAutomaticSync(userId)
        }
        // Sync right away when never synced or the last sync is 24 hours or more ago.
        if (data.isAutomatic && data.lastSyncedDate.let { it == null || it.getHoursBetween(Date()) >= GlobalConfig.syncOutdatedHours }) {
            syncNow(isByUserAction = true)
        }
    }

    /** Cancels current work and reschedule it. */
    fun cancelAndReschedule() {
        sessionManager.currentSession.user?.id?.let { userId ->
            WorkManager.getInstance(context).cancelAllWorkByTag("syncWorker")
            if (data.isAutomatic) {
                scheduleAutomaticSync(userId)
            }
        }
    }

    private fun save() {
        // With no user the change stays in memory only and no one is notified.
        val user = sessionManager.currentSession.user ?: return
        data.lastSavedAppVersion = 527
        val json = gson.toJson(data)
        SharePreferenceUtils.sharedPrefs(context).setAndCommit(saveKeyPrefix + user.id, json)
        publisher.onNext(data) // Notify publisher after writing data
    }

    private fun restore(forUserId: String) {
        val json = SharePreferenceUtils.sharedPrefs(context).get(saveKeyPrefix + forUserId, null)
        // Missing JSON gives a fresh Data that is automatic, has reminders on and has both display
        // times set to now.
        data = (if (json == null) null else gson.fromJson(json, Data::class.java))
                ?: Data(lastSavedAppVersion = 527)
        // when new app version is detected, reset the last synced date
        if (data.lastSavedAppVersion != 527) {
            data.lastSyncedDate = null
            save()
        }
    }

    /** Change automatic \ manual update mode.
     * Starts periodic timer \ or cancels. */
    fun setUpdateMode(auto: Boolean) {
        sessionManager.currentSession.user?.id?.let { userId ->
            data.isAutomatic = auto
            // Switching to manual turns the reminder on.
            data.enableReminder = !auto // click "Automatic" disables reminder
            save()
            if (data.isAutomatic) {
                scheduleAutomaticSync(userId)
            } else {
                // Only the periodic job is cancelled; a one-time sync already queued or running
                // continues.
                WorkManager.getInstance(context).cancelUniqueWork("syncWorker:periodic")
            }
        }
    }

    fun updateReminderSetting(enable: Boolean) {
        data.enableReminder = enable
        save()
    }

    fun isAutomatic(): Boolean {
        // Gives false whenever no one is logged in, whatever the stored flag says.
        return data.isAutomatic && sessionManager.isLoggedIn()
    }

    private fun observeWorkerChanges(userId: String) {
        workInfosObservation?.let { (liveData, observer) -> liveData.removeObserver(observer) }
        // This local val shadows the data property, hence this.data inside the observer.
        val data = WorkManager.getInstance(context).getWorkInfosByTagLiveData(SyncWorker.uniqueTagForUser(userId))
        val observer = Observer<List<WorkInfo>> { workInfos ->
            val status = if (workInfos.any {
                        // Enqueued work only counts as syncing when it is one-time work.
                        it.state == WorkInfo.State.RUNNING
                                || (it.state == WorkInfo.State.ENQUEUED && it.tags.contains("onetime"))
                    }) Status.Syncing else Status.Idle
            val lastSyncDate = SharePreferenceUtils.sharedPrefs(context)
                .getLong(SyncWorker.lastSyncedDateKey(userId), 0).let {
                    // A stored 0 or a missing key means never synced and maps to null.
                    if (it > 0) Date(it) else null
                }
            // Saving only on a real change avoids repeated writes and emissions. A status change
            // with no stored timestamp also sets lastSyncedDate to null.
            if (this.data.status != status
                    || (lastSyncDate != null && this.data.lastSyncedDate != lastSyncDate)) {
                this.data.status = status
                this.data.lastSyncedDate = lastSyncDate
                save()
            }
        }
        data.observeForever(observer)
        workInfosObservation = data to observer
    }

    private fun scheduleAutomaticSync(userId: String) {
        // Cancelling first lets the newly started periodic work replace any existing schedule.
        WorkManager.getInstance(context).cancelUniqueWork("syncWorker:periodic")
        SyncWorker.startPeriodicWork(context, userId)
    }

    fun syncNow(isByUserAction: Boolean) {
        sessionManager.currentSession.user?.id?.let {
            SyncWorker.startOneTimeWork(context, it, isManual = isByUserAction)
        }
    }

    fun setReminderDisplayed() {
        data.reminderDisplayedTime = Date()
        save()
    }

    fun dismissBadge() {
        data.badgeDismissTime = Date()
        save()
    }

    private fun isReminderEnabled(): Boolean {
        return data.enableReminder
    }

    /**
     * The 99 fallback makes a missing date count as outdated whenever syncOutdatedHours is at most
     * 99.
     */
    private fun isOutdated() = (data.lastSyncedDate?.getHoursBetween(Date())
            ?: 99) >= GlobalConfig.syncOutdatedHours // Returns true when 24 hours have passed (>= 24) or no date is set.

    fun shouldReminderDisplay(): Boolean {
        // Example: a reminder shown 10 hours ago gives 10 < 24, so it stays hidden even when
        // outdated.
        return isOutdated() && isReminderEnabled() && (data.reminderDisplayedTime?.getHoursBetween(Date())
                ?: 99) >= 24 // Returns true when 24 hours have passed (>= 24) or no date is set.
    }

    fun shouldDisplayBadge(): Boolean {
        return isOutdated() && isReminderEnabled() && (data.badgeDismissTime?.getHoursBetween(Date())
                ?: 99) >= 24 // Returns true when 24 hours have passed (>= 24) or no date is set.
    }

    fun clearSyncInfo() {
        data.lastSyncedDate = null
        // With both times null, the 99 fallback passes the 24-hour checks, so reminder and badge
        // show once outdated and enabled.
        data.badgeDismissTime = null
        data.reminderDisplayedTime = null
        save()
    }

    init {
        sessionManager.addOnChangeListener {
            if (it.user == null) {
                WorkManager.getInstance(context).cancelAllWorkByTag("syncWorker")
                // Logging out also cancels the one-time offline map download.
                WorkManager.getInstance(context).cancelUniqueWork("offlineMapDownloadWorker:onetime")
            } else {
                initSettings(it.user!!.id)
            }
        }
        // Covers a user already logged in when the manager is created.
        sessionManager.currentSession.user?.id?.let { initSettings(it) }
    }
}
