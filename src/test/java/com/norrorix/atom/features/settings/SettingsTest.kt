package com.norrorix.atom.features.settings

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.messaging.RemoteMessage
import com.mapbox.maps.MapView
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.stubs.host.ShadowWorkerFilter
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dev.QAConfigActivity
import com.norrorix.atom.features.dev.QAConfigFragment
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.push.MessageService
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.teamchat.TeamChatActivity
import com.norrorix.atom.repository.domain.sync.SyncWorker
import com.norrorix.atom.stubs.host.ShadowLocationServices
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import java.time.Duration
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** Screens from the dashboard's drawer: profile, settings (notifications, location, sync), QA config, team chat (push, page, unread badge), offline maps. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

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
        val data = arrayOf("category" to "teamchatmessage", "conversationId" to "c-ops")
        push(*data)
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
        val web = openChatPage(dashboard)
        assertEquals("https://demo.norrorix.com/chat", shadowOf(web).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("https://demo.norrorix.com")
            .contains("access_token=${SessionManager.shared.currentSession.token}"))
        idle()
        SupportLibReflectionUtil.post(web, "AtomBridge", "https://demo.norrorix.com",
            """{"specversion":"1.0","id":"1","source":"/chat","type":"UNREAD_SUMMARY","data":{"badgeCount":3,"hasUnread":true}}""")
        val badge = dashboard.binding.leftmenuView.menu.findItem(R.id.menu_chat).actionView!!.findViewById<TextView>(R.id.badgeView)!!
        until { badge.visibility == View.VISIBLE && badge.text.toString() == "3" }
    }

    /** A conversation the page reports read through a date loses its chat notifications posted by then; its newer one and another conversation's stay. */
    @Test
    fun conversationReadDismissesItsNotifications() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234") as DashboardActivity
        val app = RuntimeEnvironment.getApplication()
        for (conversation in listOf("c-ops", "c-ops", "c-yard")) {
            push("category" to "teamchatmessage", "conversationId" to conversation)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))  // the next one posts later
        }
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val posted = manager.activeNotifications.sortedBy { it.postTime }.map { it.tag to it.postTime }
        val web = openChatPage(dashboard)
        idle()
        SupportLibReflectionUtil.post(web, "AtomBridge", "https://demo.norrorix.com",
            """{"specversion":"1.0","id":"1","source":"/chat","type":"CONVERSATION_READ","data":{"conversationId":"c-ops","lastReadDate":${posted[0].second}}}""")
        until { manager.activeNotifications.size < 3 }
        assertEquals(posted.drop(1), manager.activeNotifications.sortedBy { it.postTime }.map { it.tag to it.postTime })
    }

    /** A chat push with [data] delivered to the app's messaging service, notifications allowed. */
    private fun push(vararg data: Pair<String, String>) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MessageService::class.java).create().get().onMessageReceived(
            RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Mia Manager", "gcm.n.body" to "Crew at Oak Ave?", *data)))
    }

    /** Team chat from the drawer: its page's web view. */
    private fun openChatPage(dashboard: DashboardActivity): WebView {
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_chat, 0)
        val chat = Launcher.awaitNext(dashboard) as TeamChatActivity
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        return find(chat.window.decorView)!!
    }

    /** Whether [intent] ends in team chat on conversation c-ops (a tap with nothing behind goes there through the dashboard). */
    private fun opensConversation(intent: Intent): Boolean {
        val shown = Launcher.follow(intent)
        return shown is TeamChatActivity || generateSequence { shadowOf(shown).nextStartedActivity }.any {
            it.component?.className == TeamChatActivity::class.java.name && it.getStringExtra("chatPath") == "/chat/c-ops"
        }
    }

    /** Opened with no internet, the dashboard says so; "Switch to offline map" opens the offline maps. */
    @Test
    fun noInternetDialogSwitchesToOfflineMap() {
        Launcher.signIn("field@demo.test", "Field#Pass1234")
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        val dashboard = Launcher.follow(RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.norrorix.atom")!!) as DashboardActivity
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(dashboard.getString(R.string.offline_map_dialog_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(dashboard.findViewById<View>(R.id.buttonDownload)!!.isShown)
    }

    /** Offline maps → download: the address search suggests a seeded place (through the Places stand-in); picking it centres the area on it. */
    @Test
    @Config(shadows = [ShadowWorkerFilter::class])
    fun offlineMapSearchCentresArea() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        val map = openDownloadMap(dashboard)
        val search = dashboard.findViewById<AutoCompleteTextView>(R.id.searchEditText)!!
        search.requestFocus()
        search.setText("Main Street")
        until { search.adapter.count == 1 }
        // Robolectric's window reports itself gone, where the field drops its suggestions down by itself: shown here.
        search.showDropDown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A tap on the first suggestion, laid out in the drop-down.
        ReflectionHelpers.getField<ListPopupWindow>(search, "mPopup").performItemClick(0)
        until { map.mapboxMap.cameraState.center.let { it.latitude() == 30.2663 && it.longitude() == -97.7418 } }
    }

    private fun row(dashboard: DashboardActivity, position: Int): View {
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Location sharing from the app's start: signed in and back in the foreground, the app looks up the device's fix and the server stores it. */
    @Test
    fun sharedLocationStoredAtStart() {
        returnWithFix(share = true)
        until { storedLocation() == listOf(-97.71, 30.31) }
    }

    /** With sharing off, the start's look-up sends nothing: the server keeps the seeded location. */
    @Test
    fun unsharedLocationNotSent() {
        returnWithFix(share = false)
        Thread.sleep(1000)
        idle()
        assertEquals(listOf(-97.75, 30.27), storedLocation())
    }

    /** A push token that came while signed out is registered for the user at the app's next start (its device token check). */
    @Test
    fun pushTokenRegisteredAtStart() {
        Robolectric.buildService(MessageService::class.java).create().get().onNewToken("fcm-token-2")
        leaveAndReturn(Launcher.signIn("field@demo.test", "Field#Pass1234"))
        until { StubServer.start().store().where("deviceRegistrations") { it["registrationToken"] == "fcm-token-2" }.any { it["userId"] == "u-field" } }
    }

    /** With location allowed, the device at a fix and sharing [share]d, signs in, then leaves the app and comes back to it. */
    private fun returnWithFix(share: Boolean) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowLocationServices.fix = Location("fused").apply { latitude = 30.31; longitude = -97.71 }
        // The saved choice: the presenter outlives a test here (one per JVM), so each test sets it.
        UserLocationPresenter.shared.setShareMyLocation(share)
        leaveAndReturn(Launcher.signIn("field@demo.test", "Field#Pass1234"))
    }

    /** The field user's location as the server keeps it ([longitude, latitude]). */
    private fun storedLocation() = Store.values(Store.map(StubServer.start().store().get("users", "u-field")["location"])["coordinates"])

    /**
     * The user leaves the app and comes back to [activity]: every activity on screen pauses and stops, the process
     * lifecycle's delay passes (ON_STOP), and [activity] starts and resumes again (ON_START: the app's start jobs).
     */
    private fun leaveAndReturn(activity: Activity) {
        for (shown in ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).toList()) {
            ReflectionHelpers.callInstanceMethod<Unit>(shown, "performPause")
            ReflectionHelpers.callInstanceMethod<Unit>(shown, "performStop", from(Boolean::class.javaPrimitiveType, false), from(String::class.java, "left"))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performRestart", from(Boolean::class.javaPrimitiveType, true))
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performResume", from(Boolean::class.javaPrimitiveType, false), from(String::class.java, "back"))
        idle()
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}

/** A tap at ([x], [y]) on [view] (down, up), then the main looper runs past the tap's timeout. */
internal fun tap(view: View, x: Double, y: Double) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The drawer's offline maps → download: the map to draw the area on, once its style has loaded. */
internal fun openDownloadMap(dashboard: DashboardActivity): MapView {
    dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_offline_map, 0)
    idle()
    dashboard.findViewById<View>(R.id.buttonDownload)!!.performClick()
    idle()
    val map = dashboard.findViewById<MapView>(R.id.mapView)!!
    until { map.mapboxMap.style != null }
    return map
}

/** Runs the main looper until [done] holds (the network and worker threads answer meanwhile), at most 60 s. */
internal fun until(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        idle()
        Thread.sleep(50)
    }
}
