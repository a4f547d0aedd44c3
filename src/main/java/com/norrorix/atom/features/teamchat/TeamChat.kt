package com.norrorix.atom.features.teamchat

import android.app.NotificationManager
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.teamchat.bridge.BridgeChannel
import com.norrorix.atom.models.TeamChatUnread
import io.reactivex.subjects.PublishSubject
import java.io.File
import timber.log.Timber

/** Shared state and helpers of the Team Chat feature. */
object TeamChat {

    /** The notification setting that turns Team Chat message pushes on. */
    const val NOTIFICATION_KEY = "TeamChatMessageMobile"

    /** The tenant path of the chat page. */
    const val PATH = "/chat"

    /** True while the chat is on screen; read when a push arrives to decide whether to hold it back. */
    @Volatile
    var isOnScreen = false

    /** The conversation currently open in the chat, if any. */
    @Volatile
    var openConversationId: String? = null

    /** Owner of the hidden page's ViewModel, kept apart from any screen's own. */
    val pageOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        // This store lives for the whole process; its ViewModels are cleared only by
        // releasePage().
        override val viewModelStore: ViewModelStore = ViewModelStore()
    }

    /** Releases the hidden page's ViewModels. */
    fun releasePage() {
        pageOwner.viewModelStore.clear()
    }

    /** Emits when the unread state of a conversation may have changed. */
    val unreadChanged: PublishSubject<Unit> = PublishSubject.create()

    /** The unread summary reported by the page. */
    val unreadSummary: PublishSubject<TeamChatUnread> = PublishSubject.create()

    /** What a tap on a chat push should do. */
    enum class TapRoute {
        /** Cold start: open the dashboard. */
        Dashboard,

        /** Warm: open the chat over the app. */
        Overlay,

        /** Warm and unable to open the chat. */
        None,
    }

    /** Where a tap on a chat push goes. */
    fun tapRoute(isAppClosed: Boolean, canOpen: Boolean): TapRoute = when {
        // A cold start always goes to the dashboard, even when the chat could be opened.
        isAppClosed -> TapRoute.Dashboard
        canOpen -> TapRoute.Overlay
        else -> TapRoute.None
    }

    /**
     * Whether a message push for [conversationId] should be held back because that
     * conversation is open on screen.
     */
    fun isPushHeldBack(
        conversationId: String,
        isOnScreen: Boolean = this.isOnScreen,
        openConversationId: String? = this.openConversationId,
    ): Boolean = isOnScreen && openConversationId == conversationId

    /** Signals that the unread state changed. */
    fun notifyUnreadChanged() {
        // A PublishSubject does not replay, so subscribers that join after this call miss the
        // signal.
        unreadChanged.onNext(Unit)
    }

    /** Whether the user's preferences turn Team Chat on. */
    fun isEnabled(session: UserSession): Boolean =
        session.user?.preferences?.teamChat?.enabled == true

    /**
     * Key marking that this tenant+user has had Team Chat notifications turned on by
     * default once.
     */
    fun notificationDefaultedKey(tenant: String, userId: String): String =
        "TeamChat:notificationDefaulted:${tenant}_$userId"

    /**
     * The notification settings with Team Chat added, or null if Team Chat is already among them.
     */
    fun notificationsWithChatOn(notifications: Set<String>?): List<String>? =
        if (notifications != null && notifications.contains(NOTIFICATION_KEY)) null
        else notifications.orEmpty().toList() + NOTIFICATION_KEY

    /** A delivered notification reduced to what selecting one for cancellation needs. */
    data class DeliveredNotification(val tag: String?, val id: Int, val postTime: Long)

    /**
     * The delivered notifications to dismiss once [conversationId] has been read through
     * [lastReadDate] (epoch millis): tagged with the conversation and not newer than what was read.
     */
    fun readNotifications(
        delivered: List<DeliveredNotification>,
        conversationId: String,
        lastReadDate: Long,
    ): List<DeliveredNotification> = delivered.filter {
        /**
         * Untagged notifications never match. The comparison is inclusive: with lastReadDate 1000,
         * posts at 900 and 1000 are dismissed and one at 1001 is kept.
         */
        it.tag == conversationId && it.postTime <= lastReadDate
    }

    /** Cancels the active notifications of a conversation that has been read. */
    fun cancelReadNotifications(context: Context, conversationId: String, lastReadDate: Long) {
        // Without a notification service, nothing is cancelled.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // This lists only notifications posted by this app.
        val delivered = manager.activeNotifications.map {
            DeliveredNotification(it.tag, it.id, it.postTime)
        }
        // Cancelling by tag and id together, since one id can be reused under different tags.
        readNotifications(delivered, conversationId, lastReadDate)
            .forEach { manager.cancel(it.tag, it.id) }
    }

    /** The Team Chat cache folder, created if missing. */
    fun cacheFolder(context: Context): File = File(context.cacheDir, "teamchat").apply { mkdirs() }

    /** Deletes the Team Chat cache folder. */
    fun clearCache(context: Context) {
        // This does not recreate the folder; cacheFolder() creates it again on its next call.
        File(context.cacheDir, "teamchat").deleteRecursively()
    }

    /** Clears the cache and all WebView cookies and web storage, which are process-wide. */
    fun clearWebData(context: Context) {
        // The cache is deleted first, so it is gone even if the WebView calls below throw.
        clearCache(context)
        // Any failure in the WebView calls is only logged, so callers never see an exception.
        try {
            CookieManager.getInstance().removeAllCookies(null)
            // flush() writes the cookie removal to persistent storage right away.
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** Whether the WebView bridge is supported on this device. */
    val isWebViewSupported: Boolean by lazy { BridgeChannel.isSupported() }
}
