package com.norrorix.atom.features.teamchat

import android.content.Context
import android.os.SystemClock
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.teamchat.bridge.AppMessage
import com.norrorix.atom.features.teamchat.bridge.WebEnvelope
import com.norrorix.atom.features.teamchat.bridge.WebMessage
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.livedata.SingleLiveEvent
import com.norrorix.atom.models.TeamChatUnread
import com.norrorix.atom.repo.domain.usecases.SessionCheck
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Owns the team chat web page and drives it through the bridge. It lives on
 * [TeamChat.pageOwner] and is obtained through [shared], so every host drives
 * the same page.
 *
 * The page is the authority on its own state: messages are only sent to it once
 * it has reported `READY` since its last load.
 */
class TeamChatViewModel(
    private val sessionManager: SessionManager,
    private val userUseCases: UserUseCases?,
    private val timerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val now: () -> Long = { SystemClock.elapsedRealtime() }
) : ViewModel(), TeamChatWebView.Listener {

    /** A file the page asked the host to download or show. */
    sealed class FileAction {
        data class Download(val url: String, val fileName: String) : FileAction()

        /** Hand the file to a viewer. */
        data class ViewMedia(val url: String, val fileName: String) : FileAction()
    }

    /** The state of the current video fetch; null when none is running. */
    val videoObservable: MutableLiveData<LiveDataResult<TeamChatFiles.FetchedFile>> by lazy {
        MutableLiveData()
    }

    /** Download progress of the current video in percent; null when unknown or just reset. */
    val videoProgressObservable: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /** Asks the host to restore the soft keyboard. */
    val restoreKeyboardEvent = SingleLiveEvent<Unit>()

    /** The path the page currently shows. Null until the page reports its route. */
    val pagePathObservable: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /** Tells the host the WebView was replaced after its render process died. */
    val webViewReplacedEvent = SingleLiveEvent<Unit>()

    val canGoBackObservable: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val pageObservable: MutableLiveData<LiveDataResult<Boolean>> by lazy { MutableLiveData() }

    /** A link the host should open itself. */
    val linkEvent = SingleLiveEvent<LinkRoute>()

    /** A file the host should download or show. */
    val fileEvent = SingleLiveEvent<FileAction>()

    // Null until `createPage` succeeds, and replaced when the render process dies.
    private var page: TeamChatWebView? = null

    private val disposable = CompositeDisposable()

    /** Replaceable through their setters. */
    var isVideo: (String) -> Boolean = {
        TeamChatFiles.isVideo(it, MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
    }
    var fetchVideo: (String, File) -> Observable<TeamChatFiles.FetchProgress> = TeamChatFiles::fetchWithProgress
    var mediaFolderFor: (Context, String) -> File = TeamChatFiles::mediaFolderFor
    var cachedVideo: (File) -> TeamChatFiles.FetchedFile? = {
        TeamChatFiles.cachedFile(it, MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
    }
    var createWebView: (Context, String, ChatLinkRouter, TeamChatWebView.Listener) -> TeamChatWebView = ::TeamChatWebView

    /** One fetch at a time: true while a video fetch or its result is pending. */
    val isVideoBusy: Boolean
        get() = videoObservable.value != null
    /** True while a host shows the page. */
    private var isOnScreen = false

    /** True once the page has reported `READY` since the last load. */
    private var isWebReady = false

    /** The host that last showed the page. Only this host may hide it. */
    private var shownBy: Any? = null

    /** A path requested while the page was hidden, opened when it is next shown. */
    private var pendingPushPath: String? = null

    private var router: ChatLinkRouter? = null
    private var appContext: Context? = null

    private var readyFallback: Disposable? = null
    private var loaderDeadline: Disposable? = null

    private var videoDownload: Disposable? = null

    /** The folder of the running video download, deleted if the user cancels it. */
    private var videoFolder: File? = null

    /** When the last recovery reload started: a second one inside the window is a loop. */
    private var recoveryReloadAt: Long? = null

    /** True while a session check is running. */
    private var isCheckingSession = false

    private val isLoading: Boolean
        get() = pageObservable.value is LiveDataResult.Loading

    /** Builds the page on the first call and returns it afterwards. */
    fun page(context: Context, path: String? = null): TeamChatWebView? {
        // An existing page is reused. A path given while it is hidden replaces any earlier pending
        // path, so only the latest is opened.
        page?.let {
            when {
                path == null -> Unit
                isOnScreen -> openPushed(path)
                // A hidden page opens the path when it is next shown.
                else -> pendingPushPath = path
            }
            return it
        }

        // The application context is kept because this instance outlives the hosts that call it.
        appContext = context.applicationContext

        return createPage(path)
    }

    private fun createPage(launchWith: String?): TeamChatWebView? {
        // Returns null without creating a page when there is no context or the session has no
        // domain. `page` stays null, so the next call tries again.
        val context = appContext ?: return null
        val serverHost = sessionManager.currentSession.domain?.takeIf { it.isNotEmpty() } ?: return null
        val webRouter = ChatLinkRouter(serverHost, "/chat")

        router = webRouter
        page = createWebView(context, serverHost, webRouter, this)

        // A freshly created page (after onRenderProcessGone) carries its launch path
        // into the load turn, so the reloaded page lands on the chat it was showing.
        val startPath = launchWith?.takeIf { webRouter.isNavigablePath(it) } ?: "/chat"

        load(startPath)
        return page
    }

    /** Called when a host begins to show the page. */
    fun onShown(host: Any) {
        shownBy = host
        setOnScreen(true)
        val pendingPath = pendingPushPath
        pendingPushPath = null

        // Any state but a failure keeps the current page and only tells it that it is visible.
        when ((pageObservable.value is LiveDataResult.Error<Boolean>).not()) {
            true -> {
                send(
                    AppMessage.Visible(true)
                )
                pendingPath?.let {
                    openPushed(it)
                }
            }
            // After a failure, a pending navigable path is loaded directly;
            // otherwise the current route is reloaded.
            else -> when {
                // A pending path the router rejects falls back to reloading the current route.
                pendingPath != null && router?.isNavigablePath(pendingPath) == true ->
                    load(pendingPath)
                else -> reload()
            }
        }
    }

    /** Called when that same host stops showing it. */
    fun onHidden(host: Any) {
        // A host that lost the page to another host cannot hide it.
        if (shownBy != host) return
        shownBy = null
        setOnScreen(false)
        send(
            AppMessage.Visible(false)
        )
        TeamChat.notifyUnreadChanged()
    }

    fun goBack() {
        if (canGoBackObservable.value == true) send(AppMessage.GoBack)
    }

    /** Takes the page back to the chat list. Returns whether a navigation was sent. */
    fun showChatList(): Boolean =
        when {
            // Returns false when the page is not ready, has no path yet, or already shows the
            // list.
            !isWebReady || page?.currentPagePath() == null || isShowingChatList() -> false
            else -> {
                send(
                    AppMessage.Navigate("/chat")
                )
                true
            }
        }

    fun isShowingChatList(): Boolean = page?.currentPagePath() == "/chat"

    /**
     * Fetches a video into the chat's media folder, reporting progress as it goes,
     * or uses the copy fetched before. One at a time: [isVideoBusy] guards it.
     */
    private fun downloadVideo(url: String, fileName: String) {
        // A second request is dropped while a fetch runs or its result has not been handled
        // through `onVideoHandled`.
        if (isVideoBusy) return
        val context = appContext ?: return

        val folder = mediaFolderFor(context, url)
        val target = File(folder, TeamChatFiles.safeFileName(fileName, null))
        val cached = cachedVideo(target)

        when {
            // Already fetched once, so it is not downloaded again.
            cached != null -> videoObservable.value = LiveDataResult.Success(cached)

            else -> {
                // Set only for a real download, so cancelling after a cached hit deletes nothing.
                videoFolder = target.parentFile
                // Clears the progress left behind by a previous download.
                videoProgressObservable.value = null
                videoObservable.value = LiveDataResult.Loading()
                // Fetched on an IO thread, reported on the main thread.
                videoDownload = fetchVideo(url, target)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ progress ->
                        when (progress) {
                            is TeamChatFiles.FetchProgress.Downloading ->
                                videoProgressObservable.value = progress.percent
                            is TeamChatFiles.FetchProgress.Done ->
                                videoObservable.value = LiveDataResult.Success(progress.file)
                        }
                    }, {
                        Timber.e(it)
                        videoObservable.value = LiveDataResult.Error(it)
                    })
            }
        }
    }

    /** Stops a running video download and deletes its partial files. */
    fun cancelVideoDownload() {
        // Disposed before deleting, so the fetch stops writing into the folder being removed.
        videoDownload?.dispose()
        videoFolder?.deleteRecursively()
        onVideoHandled()
    }

    /** Resets the video state once the host has handled the result. */
    fun onVideoHandled() {
        // Clearing `videoObservable` frees `isVideoBusy` for the next fetch.
        videoDownload = null
        videoFolder = null
        videoProgressObservable.value = null
        videoObservable.value = null
    }

    /** Tells the page the keyboard was restored. */
    fun onKeyboardRestored() {
        send(AppMessage.RestoreKeyboard)
    }

    /** Runs [block] only while the page is on screen, and logs when it is not. */
    private fun whenOnScreen(block: () -> Unit) = when {
        isOnScreen -> block()
        else -> Timber.d("ignored while off screen")
    }

    /** Mirrors the on-screen state into [TeamChat]. */
    private fun setOnScreen(value: Boolean) {
        isOnScreen = value
        TeamChat.isOnScreen = value
    }

    private fun setCanGoBack(value: Boolean) {
        // Skips the update when the value is unchanged, so observers are not notified again.
        if (canGoBackObservable.value != value) {
            canGoBackObservable.value = value
        }
    }

    /** The user retry from the failure state: reloads the current route. */
    fun retry() {
        reload()
    }

    private fun reload() {
        // Falls back to the chat list when the page has no current path.
        val current = page?.currentPagePath() ?: "/chat"
        load(current)
    }

    /** Loads [path] into the page, with the loader deadline running. */
    private fun load(path: String) {
        val webView = page ?: return
        // Until the new document reports READY, `send` drops every message.
        isWebReady = false
        setCanGoBack(false)
        pageObservable.value = LiveDataResult.Loading()
        // The previous deadline is not disposed here. It is replaced in `loaderDeadline`.
        startTimer(LOADER_DEADLINE_SECONDS) { loaderDeadline = it }

        // The callback runs when the page cannot be signed in, and it turns into a non-offline
        // failure.
        webView.load(sessionManager.currentSession.token, path) {
            fail(isOffline = false, reason = "no session to sign the page in with")
        }
    }

    private fun openPushed(path: String) {
        // Returns to the chat list first, then opens the pushed path.
        if (isWebReady && router?.isNavigablePath(path) == true && isShowingChatList().not()) {
            send(AppMessage.Navigate("/chat"))
        }

        navigate(path)
    }

    /**
     * Takes the page to [path] when the router allows it: through the bridge once
     * the page is ready, otherwise by loading it.
     */
    fun navigate(path: String) {
        when {
            // Paths the router rejects are dropped, whether or not the page is ready.
            router?.isNavigablePath(path) != true ->
                Timber.d("navigate ignored, $path is not on /chat")
            isWebReady ->
                send(AppMessage.Navigate(path))
            else -> load(path)
        }
    }

    /** Messages are only sent once the page has reported READY; others are dropped. */
    private fun send(message: AppMessage) {
        when {
            // Messages sent before READY are dropped, not queued.
            !isWebReady -> Timber.d("$message not sent, web is not ready")
            else -> page?.send(message)
        }
    }

    private fun showPage(reason: String) {
        when {
            // The loader is lifted only from a loading state, and never during a session check. A
            // late READY or timer is then a no-op.
            !isLoading || isCheckingSession -> Unit
            else -> {
                cancelTimers()
                Timber.d("chat loader lifted: $reason")
                pageObservable.value = LiveDataResult.Success(true)
            }
        }
    }

    private fun fail(isOffline: Boolean, reason: String) {
        cancelTimers()
        Timber.d("chat load failed: $reason")
        pageObservable.value = LiveDataResult.Error(PageException(isOffline))
    }

    private fun openLink(url: String) {
        when (val route = router?.route(url)) {
            null -> Unit
            is LinkRoute.SamePage -> navigate(route.path)
            LinkRoute.Ignored -> Timber.d("link ignored")
            else -> linkEvent.value = route
        }
    }

    private fun startTimer(seconds: Long, keep: (Disposable) -> Unit) {
        // Both timers only lift the loader. Neither reports a failure, so a page that never sends
        // READY is still shown.
        keep(Completable.timer(seconds, TimeUnit.SECONDS, timerScheduler).subscribe {
            showPage("no READY after ${seconds}s")
        })
    }

    private fun cancelTimers() {
        // Nulling `readyFallback` lets the next `onPageFinished` start a fresh fallback.
        readyFallback?.dispose()
        loaderDeadline?.dispose()
        loaderDeadline = null
        readyFallback = null
    }

    /** A new document is not ready until it reports READY. */
    override fun onPageStarted() {
        // Each new document must report READY again before messages reach it.
        isWebReady = false
        setCanGoBack(false)
    }

    /** Starts a fallback timer that lifts the loader for a page that never sends READY. */
    override fun onPageFinished() {
        // `onPageFinished` may fire more than once per load. The null check keeps a single
        // fallback, and `cancelTimers` clears it for the next load.
        if (isLoading && readyFallback == null) startTimer(READY_FALLBACK_SECONDS) { readyFallback = it }
    }

    override fun onPagePathChanged(path: String) {
        // Tells the app which conversation is open.
        TeamChat.openConversationId = TeamChatPush.conversationIdOf(path)
        // Posts only on a change, so observers see each route once.
        if (pagePathObservable.value != path) pagePathObservable.value = path
    }

    override fun onLoadError(isOffline: Boolean) {
        fail(isOffline, if (isOffline) "offline" else "server error")
    }

    override fun onWebMessage(envelope: WebEnvelope) {
        val message = envelope.message
        Timber.d("bridge message $message, id=${envelope.id}, source=${envelope.source}")

        when (message) {
            is WebMessage.Ready -> {
                isWebReady = true
                // A bridge version other than 1 is only logged, and the page is still used.
                if (message.bridgeVersion != 1) {
                    Timber.d("web bridge version ${message.bridgeVersion}, app 1")
                }
                showPage("READY")
                // Tells a page that became ready while hidden that it is hidden.
                if (isOnScreen.not()) send(AppMessage.Visible(false))
            }
            is WebMessage.Unauthorized -> onUnauthorized(message.reason)
            is WebMessage.OpenUrl -> openLink(message.url)
            is WebMessage.NavigationState -> setCanGoBack(message.canGoBack)
            is WebMessage.Download -> whenOnScreen {
                fileEvent.value = FileAction.Download(message.url, message.fileName)
            }
            is WebMessage.ViewMedia -> whenOnScreen {
                when {
                    // Videos are fetched here before the host plays them.
                    isVideo(message.fileName) -> downloadVideo(message.url, message.fileName)
                    else -> fileEvent.value = FileAction.ViewMedia(message.url, message.fileName)
                }
            }
            WebMessage.RestoreKeyboard -> whenOnScreen { restoreKeyboardEvent.value = Unit }
            is WebMessage.ConversationRead -> appContext?.let {
                TeamChat.cancelReadNotifications(it, message.conversationId, message.lastReadDate)
            }
            is WebMessage.UnreadSummary -> TeamChat.unreadSummary.onNext(
                TeamChatUnread(message.badgeCount, message.hasUnread)
            )
        }
    }

    override fun onLinkIntercepted(url: String) {
        openLink(url)
    }

    override fun onAuthPageIntercepted() {
        onUnauthorized("NAVIGATION")
    }

    /**
     * The page reported a bad session, or navigated to the sign-in page. The
     * session is checked against the server before the user is logged out.
     */
    private fun onUnauthorized(reason: String) {
        Timber.d("web reported a bad session, reason=$reason")
        when {
            // While a check runs, further reports are dropped, so only one check is ever in
            // flight.
            isCheckingSession -> return
            // Example: a recovery reload stamped at 10_000 ms and a new bad-session report at
            // 50_000 ms gives 40_000 < 60_000, so the user is logged out. A report at 80_000 ms
            // falls outside the window and is checked again.
            recoveryReloadAt != null && now.invoke().minus(recoveryReloadAt!!) < RECOVERY_WINDOW_MS -> {
                // Rejected again right after a recovery reload: reloading again would loop.
                Timber.e("Team chat reported a bad session again right after a recovery reload")
                sessionManager.logout()
                return
            }
        }

        // With no repository, the page shows a failure rather than logging the user out unchecked.
        val repository = userUseCases ?: return fail(isOffline = false, reason = "no repository to check the session with")
        // The timers are cancelled so the loader deadline cannot lift the loader in the middle of
        // the check.
        cancelTimers()
        isCheckingSession = true
        // The loader covers the page until the verdict. `showPage` ignores READY while
        // `isCheckingSession` is true.
        pageObservable.value = LiveDataResult.Loading()
        disposable.add(repository.checkSession(::onSessionChecked))
    }

    private fun onSessionChecked(result: SessionCheck) {
        isCheckingSession = false
        Timber.d("chat session check: $result")

        when (result) {
            // The session is fine: reload the page with the current token.
            SessionCheck.Valid -> {
                // Stamped before the reload, so a rejection from the reloaded page is caught by
                // the recovery window.
                recoveryReloadAt = now.invoke()
                reload()
            }
            SessionCheck.Rejected -> sessionManager.logout()
            // An unknown verdict must not send the user back to a login that may
            // be perfectly valid.
            SessionCheck.Unavailable -> fail(isOffline = false, reason = "the session could not be checked")
        }
    }

    override fun onRenderProcessGone() {
        // The path is read before the page is destroyed, so the new page starts where the old one
        // was.
        val launchPath = page?.currentPagePath() ?: "/chat"
        page?.destroy()
        page = null
        // Cleared until the new page reports its route.
        TeamChat.openConversationId = null

        createPage(launchPath)
        // Fired even when `createPage` returned null, so the host drops the dead view either way.
        webViewReplacedEvent.value = Unit
    }

    /** Releases the page and all running work. */
    override fun onCleared() {
        super.onCleared()
        // Clears the on-screen state mirrored in `TeamChat`, which outlives this instance.
        setOnScreen(false)
        TeamChat.openConversationId = null
        videoDownload?.dispose()
        cancelTimers()
        disposable.clear()
        page?.destroy()
        page = null
    }

    /** The page failed to load; [isOffline] tells a lost connection from a server error. */
    class PageException(val isOffline: Boolean) : Exception()

    companion object {
        /** How long after onPageFinished the loader waits for READY. */
        const val READY_FALLBACK_SECONDS = 3L

        /** How long the loader may cover a loading page before it is lifted. */
        const val LOADER_DEADLINE_SECONDS = 20L

        /**
         * A bad session reported within this time after a recovery reload logs
         * the user out instead of checking the session again.
         */
        const val RECOVERY_WINDOW_MS = 60_000L

        /** The one shared instance, so every host drives the same page. */
        fun shared(
            sessionManager: SessionManager,
            userUseCases: UserUseCases?,
            owner: ViewModelStoreOwner = TeamChat.pageOwner
        ): TeamChatViewModel =
            ViewModelProvider(owner, Factory(sessionManager, userUseCases))
                .get(TeamChatViewModel::class.java)
    }

    class Factory(
        private val sessionManager: SessionManager,
        private val userUseCases: UserUseCases?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a `TeamChatViewModel`, whatever `modelClass` is asked for.
            @Suppress("UNCHECKED_CAST")
            return TeamChatViewModel(sessionManager, userUseCases) as T
        }
    }
}
