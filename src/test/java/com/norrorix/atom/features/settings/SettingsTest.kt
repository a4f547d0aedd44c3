package com.norrorix.atom.features.settings

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dev.QAConfigActivity
import com.norrorix.atom.features.dev.QAConfigFragment
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.push.MessageService
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.teamchat.TeamChatActivity
import com.norrorix.atom.repository.domain.sync.SyncWorker
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import java.lang.reflect.Proxy
import java.time.Duration
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/** Screens from the dashboard's drawer: profile, settings (notifications, location, sync), QA config, team chat (push, page, unread badge), offline maps. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Robolectric's WebView has no support-library glue: androidx.webkit finds the test's (org.chromium.support_lib_glue). */
    @Before
    fun webViewGlue() {
        val factory = ReflectionHelpers.callStaticMethod<Any>(ShadowWebView::class.java, "getFactory")
        val loader = SupportLibReflectionUtil::class.java.classLoader
        val type = Class.forName("android.webkit.WebViewFactoryProvider")
        ReflectionHelpers.setStaticField(ShadowWebView::class.java, "webViewFactoryProvider",
            Proxy.newProxyInstance(loader, arrayOf(type)) { _, m, a -> if (m.name == "getWebViewClassLoader") loader else m.invoke(factory, *(a ?: arrayOf())) })
    }

    private fun openSettings(): DashboardActivity {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_settings, 0)
        idle()
        return dashboard
    }

    /** Settings' profile row opens the user's profile, loaded from the server. */
    @Test
    fun profileRowOpensUserProfile() {
        val dashboard = openSettings()
        row(dashboard, 0).performClick()
        val profile = Launcher.awaitNext(dashboard) as UserProfileActivity
        until { profile.findViewById<TextView>(R.id.nameView)!!.text.toString() == "Finn Field" }
        assertEquals("field@demo.test", profile.findViewById<TextView>(R.id.emailView)!!.text.toString())
    }

    /** Notifications: a tap on a key's switch row saves the user's notification list on the server. */
    @Test
    fun notificationToggleSavesOnServer() {
        val dashboard = openSettings()
        row(dashboard, 2).performClick()
        idle()
        until { (dashboard.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.itemCount ?: 0) > 1 }
        row(dashboard, 1).performClick()
        until { SessionManager.shared.currentSession.user!!.notifications!!.contains("WorkOrderStatusChange") }
        assertTrue(Store.values(StubServer.start().store().get("users", "u-field")["notifications"]).contains("WorkOrderStatusChange"))
    }

    /** Location: the share-location switch turns sharing off and keeps the choice. */
    @Test
    fun locationSharingSwitch() {
        val dashboard = openSettings()
        row(dashboard, 5).performClick()
        idle()
        val before = UserLocationPresenter.shared.setting.shareMyLocation
        row(dashboard, 1).performClick()
        idle()
        assertEquals(!before, UserLocationPresenter.shared.setting.shareMyLocation)
    }

    /** Data sync: "Sync data" runs SyncWorker, which stamps a newer last-synced date. */
    @Test
    fun syncNowRunsSyncWorker() {
        val dashboard = openSettings()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val key = SyncWorker.lastSyncedDateKey("u-field")
        until { prefs.getLong(key, 0) > 0 }  // the sign-in's automatic first sync
        val first = prefs.getLong(key, 0)
        row(dashboard, 3).performClick()
        idle()
        row(dashboard, 2).findViewById<View>(R.id.buttonView)!!.performClick()
        until { prefs.getLong(key, 0) > first }
    }

    /** QA config: five quick taps on the drawer's version text open it; team chat switched on there shows in the restarted dashboard. */
    @Test
    fun fiveTapsOpenQaConfig() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        assertFalse(dashboard.binding.leftmenuView.menu.findItem(R.id.menu_chat).isVisible)
        repeat(5) { dashboard.binding.versionTextView.performClick() }
        val qa = Launcher.awaitNext(dashboard) as QAConfigActivity
        val config = qa.supportFragmentManager.findFragmentById(R.id.childFragment) as QAConfigFragment
        config.findPreference<CheckBoxPreference>("teamChatEnabled")!!.performClick()
        assertEquals(true, SessionManager.shared.currentSession.user!!.preferences!!.teamChat!!.enabled)
        qa.findViewById<View>(R.id.menu_apply)!!.performClick()
        val restarted = Launcher.awaitNext(qa) as DashboardActivity
        assertTrue(restarted.binding.leftmenuView.menu.findItem(R.id.menu_chat).isVisible)
    }

    /** A chat push for a chat-enabled user shows a notification that opens its conversation in team chat; so does the launcher for a chat push tapped while the app was closed. */
    @Test
    fun chatPushOpensTeamChat() {
        Launcher.signIn("manager@demo.test", "Manager#Pass1234")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val data = arrayOf("category" to "teamchatmessage", "conversationId" to "c-ops")
        Robolectric.buildService(MessageService::class.java).create().get().onMessageReceived(
            RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Mia Manager", "gcm.n.body" to "Crew at Oak Ave?", *data)))
        idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("c-ops", tap.getStringExtra("conversationId"))
        assertTrue(opensConversation(tap))
        assertTrue(opensConversation(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtras(bundleOf(*data))))
    }

    /** Team chat from the drawer loads <domain>/chat signed in by cookie; an unread summary the page posts shows on the drawer's chat badge. */
    @Test
    fun teamChatPageShowsUnreadBadge() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_chat, 0)
        val chat = Launcher.awaitNext(dashboard) as TeamChatActivity
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        val web = find(chat.window.decorView)!!
        assertEquals("https://demo.norrorix.com/chat", shadowOf(web).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("https://demo.norrorix.com")
            .contains("access_token=${SessionManager.shared.currentSession.token}"))
        idle()
        SupportLibReflectionUtil.post(web, "AtomBridge", "https://demo.norrorix.com",
            """{"specversion":"1.0","id":"1","source":"/chat","type":"UNREAD_SUMMARY","data":{"badgeCount":3,"hasUnread":true}}""")
        val badge = dashboard.binding.leftmenuView.menu.findItem(R.id.menu_chat).actionView!!.findViewById<TextView>(R.id.badgeView)!!
        until { badge.visibility == View.VISIBLE && badge.text.toString() == "3" }
    }

    /** Whether [intent] ends in team chat on conversation c-ops (a tap with nothing behind goes there through the dashboard). */
    private fun opensConversation(intent: Intent): Boolean {
        val shown = Launcher.follow(intent)
        return shown is TeamChatActivity || generateSequence { shadowOf(shown).nextStartedActivity }.any {
            it.component?.className == TeamChatActivity::class.java.name && it.getStringExtra("chatPath") == "/chat/c-ops"
        }
    }

    /** Offline maps: draw an area on the map (four corners, then a tap by the first to close it), estimate it, download it through the worker; its details sync it again and delete it. */
    @Test
    fun offlineMapAreaDownloads() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        // The device has free disk space (Robolectric's disk has none until told); the map screen's network callbacks hear it is online.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 1_000_000, 500_000, 500_000)
        Launcher.online()
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_offline_map, 0)
        idle()
        dashboard.findViewById<View>(R.id.buttonDownload)!!.performClick()
        idle()
        val map = dashboard.findViewById<MapView>(R.id.mapView)!!
        until { map.mapboxMap.style != null }
        val c = map.mapboxMap.cameraState.center
        val d = 0.002
        for ((dx, dy) in listOf(-d to d, d to d, d to -d, -d to -d, -d * 0.95 to d * 0.95)) {
            val at = map.mapboxMap.pixelForCoordinate(Point.fromLngLat(c.longitude() + dx, c.latitude() + dy))
            tap(map, at.x, at.y)
        }
        val download = dashboard.findViewById<View>(R.id.buttonDownload)!!
        until { download.isEnabled && download.isShown }
        download.performClick()
        val provider = OfflineMapDownloadInfoProvider.shared()
        until { provider.info?.isDownloaded == true }
        until { dashboard.findViewById<TextView>(R.id.lastSyncedTextView)!!.text.startsWith("Last synced") }
        // Its details (the toolbar item shows once the download work ends): sync again stamps a newer date; delete, confirmed, removes the area and goes back.
        val synced = provider.info!!.lastSyncedDate!!
        val toolbar = dashboard.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        until { toolbar.menu.findItem(R.id.menu_info) != null }
        toolbar.menu.performIdentifierAction(R.id.menu_info, 0)
        idle()
        dashboard.findViewById<View>(R.id.btnSync)!!.performClick()
        until { provider.info!!.lastSyncedDate!!.after(synced) }
        dashboard.findViewById<View>(R.id.btnDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { provider.info == null && dashboard.findViewById<View>(R.id.btnSync) == null }
    }

    private fun tap(view: View, x: Double, y: Double) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun row(dashboard: DashboardActivity, position: Int): View {
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle()
            Thread.sleep(50)
        }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
