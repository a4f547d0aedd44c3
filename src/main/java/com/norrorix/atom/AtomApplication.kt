/*
 * Sets up the app's shared objects when the process starts, rebuilds the per-user objects whenever
 * the session changes, and tracks whether the app is in the foreground and which activities exist.
 * onCreate registers for process lifecycle events and activity callbacks, installs a global RxJava
 * error handler, sets up logging, and then builds the network, sync and schema objects. If a user
 * is already logged in, it also builds the repository and the download and inventory managers. A
 * session listener tears these down on logout or rebuilds them for the new user. The companion
 * accessors read from the single instance assigned at construction, and most of them read lateinit
 * fields that only exist once onCreate has run.
 */
package com.norrorix.atom

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.espresso.idling.CountingIdlingResource
import androidx.work.WorkManager
import com.norrorix.atom.common.NotificationUtil
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.view.LoginActivity
import com.norrorix.atom.features.inventory.LocalInventoryManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.push.DeviceTokenManager
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.features.teamchat.TeamChatUnreadStore
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.foundation.parser.AtomJson
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.InventoryDatabase
import com.norrorix.atom.repository.repo.dao.SyncDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import timber.log.Timber

open class AtomApplication: Application(), LifecycleEventObserver, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set true on process ON_START and false on ON_STOP, but setAppActive lets other code
         * overwrite it at any time.
         */
        private var appActive = false

        /**
         * Assigned in the init block, so companion accessors fail if called before the application
         * object is constructed; syncManager() and schemaManager() also throw until initInstances
         * has assigned their lateinit fields.
         */
        private lateinit var instance: AtomApplication
        /**
         * A new idling resource is created each time an application object is constructed.
         */
        lateinit var countingIdlingResource: CountingIdlingResource

        fun context(): Context = instance.applicationContext

        fun syncManager() = instance.syncManager

        @Suppress("MemberVisibilityCanBePrivate")
        fun schemaManager() = instance.schemaManager

        fun workDownloadManager() = instance.workDownloadManager

        fun localInventoryManager() = instance.localInventoryManager

        fun repository() = instance.repository

        fun isAppActive(): Boolean {
            return appActive
        }

        fun setAppActive(active: Boolean){
            appActive = active
        }
    }

    init {
        instance = this
        countingIdlingResource = CountingIdlingResource("testing")
    }

    open fun isTest(): Boolean {
        return false
    }

    /**
     * Held weakly so remembering the last resumed activity does not keep it from being garbage
     * collected.
     */
    var lastResumedActivity: WeakReference<Activity>? = null
        private set
    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed, so it counts
     * activities that are currently alive.
     */
    var numOfActivity = 0

    lateinit var syncManager: SyncManager
    lateinit var networkStatusProvider: NetworkStatusProvider

    open lateinit var schemaManager: SchemaPresenter
    /**
     * Stays null until a session has a user, and is replaced with a fresh instance on each session
     * change that has a user.
     */
    var workDownloadManager: WorkOrderDownloadManager? = null
    var localInventoryManager: LocalInventoryManager? = null
    var repository: Repository? = null
    lateinit var deviceTokenManager: DeviceTokenManager

    private var
            workListToNavigate: List<Pair<Long, String>>? = null

    fun setWorkListToNavigate(workList: List<Pair<Long, String>>?) {
        workListToNavigate = workList
    }

    /**
     * Reads the list only once: the first call returns it and clears it, so a second call returns
     * null until setWorkListToNavigate is called again.
     */
    fun getWorkListToNavigate() : List<Pair<Long, String>>? {
        val workList = workListToNavigate
        workListToNavigate = null
        return workList
    }

    override fun onCreate() {
        super.onCreate()
        // Receives process-wide events, where ON_START means the first activity became visible and
        // ON_STOP means the last one left the screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)
        // UndeliverableException means an Rx error arrived after its subscriber was gone, so it is
        // only logged; any other error is passed to the thread's uncaught-exception handler, if
        // one is set.
        RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable is UndeliverableException) {
                Timber.e(throwable)
            } else {
                Thread.currentThread().apply {
                    uncaughtExceptionHandler?.uncaughtException(this, throwable)
                }
            }
        }
        // Logging is set up before initInstances so that crash-report keys and the Timber tree
        // already exist when the later setup code logs.
        initLogging()
        initInstances()
        AtomJson.shared.warmUpForOfflineMapAssetDownload()
    }

    private fun initInstances() {
        networkStatusProvider = NetworkStatusProvider(context())
        networkStatusProvider.start()
        GraphQLProvider.shared.init(this)
        NetworkApiProvider.instance.init(this)
        // Order matters: SchemaPresenter takes syncManager, and initRepository passes
        // schemaManager on to Repository.
        syncManager = SyncManager(this, SessionManager.shared, AtomGson.instance)
        schemaManager = SchemaPresenter(syncManager = syncManager)
        val currentSession = SessionManager.shared.currentSession
        // Runs only when the stored session has a user; otherwise the repository and both managers
        // stay null.
        currentSession.user?.let {
            workDownloadManager =WorkOrderDownloadManager(AppDatabase.getInstance(this).appDataDao())
            initRepository(it,workDownloadManager!!)
            OfflineMapDownloadInfoProvider.init(this, currentSession.domain, it.id)
            // Created after initRepository because it reads repository?.inventoryUseCases; if the
            // repository is null, null is passed.
            localInventoryManager = LocalInventoryManager(OfflineMapDownloadInfoProvider.shared(), SessionManager.shared, repository?.inventoryUseCases)
        }

        deviceTokenManager = DeviceTokenManager(this, AtomGson.instance, SessionManager.shared)
        // Clears the team chat cache on an IO thread; a failure is logged and does not stop
        // startup.
        Completable.fromAction {
            TeamChat.clearCache(this)
        }.subscribeOn(Schedulers.io())
            .subscribe({
                // complete
            },{
                Timber.e(it)
            })

        // Called on every session change; a null user means logout, and any other user means a
        // switch to another account or domain.
        SessionManager.shared.addOnChangeListener{
            when (it.user) {
                null -> { //logout
                    // Only the repository is cleared here; workDownloadManager and
                    // localInventoryManager keep their old instances until another user logs in.
                    repository = null
                    AppDatabase.release()
                    SyncDatabase.release()
                    NotificationUtil.cancelAll(this)
                    TeamChat.releasePage()
                    TeamChat.clearWebData(this)
                    TeamChatUnreadStore.clear()
                    val intent = Intent(this, LoginActivity::class.java)
                    // NEW_TASK is needed because this starts from the application context, not an
                    // activity; CLEAR_TASK drops the existing back stack so the old screens cannot
                    // be reached again.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
                else -> { //switch to another domain/account
                    val user = it.user
                    // Repeats the startup sequence from initInstances for the new session's user
                    // and domain, then updates the crash-report keys for that user.
                    workDownloadManager =WorkOrderDownloadManager(AppDatabase.getInstance(this).appDataDao())
                    initRepository(user!!,workDownloadManager!!)
                    OfflineMapDownloadInfoProvider.init(this, it.domain, it.user?.id)
                    localInventoryManager = LocalInventoryManager(OfflineMapDownloadInfoProvider.shared(), SessionManager.shared, repository?.inventoryUseCases)
                    setCrashlyticsCustomKeys()
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged: ${event.name}")
        when {
            event == Lifecycle.Event.ON_START -> {
                appActive = true
                UserLocationPresenter.shared.start()
                deviceTokenManager.checkStatus()
                // Passing true shows the "sync started" notification for an unfinished download;
                // on stop, false shows a background notice only for manual downloads.
                updateOfflineMapNotification(true)
                TeamChatUnreadStore.refresh()
            }
            event == Lifecycle.Event.ON_RESUME -> {
                UserLocationPresenter.shared.retryIfNotFound()
            }
            event == Lifecycle.Event.ON_STOP -> {
                appActive = false
                UserLocationPresenter.shared.stop()
                updateOfflineMapNotification(false)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated: ${activity.localClassName}")
        numOfActivity++
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        lastResumedActivity =  WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        numOfActivity--
        if(lastResumedActivity?.get() == activity){
            lastResumedActivity = null
        }
    }

    /**
     * Builds the repository from the shared providers and databases; it is called at startup and
     * on each account switch, and each call replaces the previous repository.
     */
    protected fun initRepository(user: AtomUser,workOrderDownloadManager: WorkOrderDownloadManager) {
        repository = Repository(
                context(),
                user,
                GraphQLProvider.shared.client,
                NetworkApiProvider.instance,
                AtomGson.instance,
                AppDatabase.getInstance(this),
                SyncDatabase.getInstance(this),
                InventoryDatabase.getInstance(this),
                workOrderDownloadManager,
                schemaManager
        )
    }

    open fun getBaseUrl(): String {
        // Falls back to a fixed host when the current session has no domain.
        return SessionManager.shared.currentSession.domain ?: "www.workapp.example"
    }

    private fun initLogging() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        setCrashlyticsCustomKeys()
        Timber.plant(CrashReportingTree())
    }

    /**
     * Does nothing without a user; the AtomUserId key uses the email, or the full name when the
     * email is null, and missing values become "no email" or "no domain".
     */
    private fun setCrashlyticsCustomKeys() {
        SessionManager.shared.currentSession.apply {
            user?.let {
                FirebaseCrashlytics.getInstance().setUserId(it.id)
                FirebaseCrashlytics.getInstance().setCustomKey("AtomUserId", it.email ?: it.fullName)
                FirebaseCrashlytics.getInstance().setCustomKey("email", it.email ?: "no email")
                FirebaseCrashlytics.getInstance().setCustomKey("tenant", domain ?: "no domain")

                FirebaseAnalytics.getInstance(this@AtomApplication).setUserId(it.id)
                FirebaseAnalytics.getInstance(this@AtomApplication).setUserProperty("email", it.email ?: "no email")
                FirebaseAnalytics.getInstance(this@AtomApplication).setUserProperty("tenant", domain ?: "no domain")
            }
        }
    }

    /** A tree which logs important information for crash reporting. */
    class CrashReportingTree: Timber.Tree(){

        /**
         * Verbose and debug messages become Crashlytics log lines; every higher priority is
         * recorded as a non-fatal exception.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                FirebaseCrashlytics.getInstance().log(message)
                return
            }

            // With no throwable, the message is wrapped, so Timber.w("x") records Exception("x")
            // with a stack trace that starts here.
            val throwable = t ?: Exception(message)
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    private fun updateOfflineMapNotification(isAppStarted: Boolean){
        // Skipped when the provider was never initialized, which happens when no user was logged
        // in, or when it has no download info.
        if (OfflineMapDownloadInfoProvider.isInitialized() && OfflineMapDownloadInfoProvider.shared().info != null) {
            Completable.fromAction {
                // get() blocks the calling IO thread until WorkManager returns the work infos.
                val workInfo = WorkManager.getInstance(context()).getWorkInfosForUniqueWork("offlineMapDownloadWorker:onetime").get()
                // Only the first WorkInfo of the unique work is checked; any finished state
                // (succeeded, failed or cancelled) shows no notification.
                if (!workInfo.isNullOrEmpty() && !workInfo[0].state.isFinished) {
                    val isManual = workInfo[0].tags.contains("isManual")
                    // On start, the "sync started" notification shows whatever the tags are; on
                    // stop, only work tagged isManual gets the background notification, and other
                    // work gets none.
                    when {
                        isAppStarted -> {
                            NotificationUtil.showOfflineMapSyncStarted(applicationContext)
                        }
                        isManual -> {
                            NotificationUtil.showOfflineMapSyncInBackground(applicationContext)
                        }
                    }
                }
            }.subscribeOn(Schedulers.io())
                .subscribe({
                    // complete
                },{
                    Timber.e(it)
                })
        }
    }

}
