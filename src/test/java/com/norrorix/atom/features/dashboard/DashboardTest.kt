package com.norrorix.atom.features.dashboard

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.EditText
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dev.QAConfigActivity
import com.norrorix.atom.features.dev.QAConfigFragment
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.rowWithText
import com.norrorix.atom.features.workorder.until
import com.norrorix.atom.repository.domain.sync.SyncWorker
import com.norrorix.atom.repository.domain.workorder.workers.CreateWorkOrderWorker
import com.norrorix.atom.stubs.host.ShadowAppUpdateManagerFactory
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The dashboard's jobs from the app's start, signed in, against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class DashboardTest {

    /** Work search, List tab: all open work orders (seed.json) under all work; under my work only the one the manager leads. */
    @Test
    fun listTabShowsUsersWork() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234")
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        val work = listOf("Fill pothole on Oak Ave", "Inspect stop sign on 1st St")
        assertEquals(work, awaitTexts(dashboard, R.id.titleView) { texts -> texts.filter { it in work } == work }.filter { it in work })
        dashboard.findViewById<View>(R.id.navigation_my_work)!!.performClick()
        assertEquals(listOf("More work (1)", "Inspect stop sign on 1st St"),
            awaitTexts(dashboard, R.id.titleView) { it.size == 3 && "Fill pothole on Oak Ave" !in it }.drop(1))
    }

    /** Filter → priority: High only → apply: the list keeps only the high-priority work order. */
    @Test
    fun priorityFilterNarrowsTheList() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        applyFilter(dashboard, "Priority", "priority", "High priority")
        assertEquals(listOf("More work (1)", "Inspect stop sign on 1st St"),
            awaitTexts(dashboard, R.id.titleView) { it.size == 3 && "Fill pothole on Oak Ave" !in it }.drop(1))
    }

    /** Filter → assigned to → users: Mia Manager → apply: only the work she leads is listed (nav_search_filter_select_user_and_group). */
    @Test
    fun assignedToFilterNarrowsTheList() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        applyFilter(dashboard, "Assigned to", "assignedTo", "Mia Manager")
        assertEquals(listOf("More work (1)", "Inspect stop sign on 1st St"),
            awaitTexts(dashboard, R.id.titleView) { it.size == 3 && "Fill pothole on Oak Ave" !in it }.drop(1))
    }

    /** List tab → filter → [row] → [choice] in the picker [tag], which reports it when closed from its toolbar's navigation button → apply. */
    private fun applyFilter(dashboard: FragmentActivity, row: String, tag: String, choice: String) {
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        awaitTexts(dashboard, R.id.titleView) { "Fill pothole on Oak Ave" in it }
        dashboard.findViewById<View>(R.id.filterButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val filter = fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "filter" } as DialogFragment
        click(filter.dialog!!.window!!.decorView, R.id.nameView, row)
        pick(dashboard, tag, choice)
        val picker = filter.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        views(picker.dialog!!.window!!.decorView).first { it is ImageButton && it.parent is Toolbar }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        filter.dialog!!.findViewById<View>(R.id.bottomButton)!!.performClick()
    }

    /** Search box → Work tab, keyword "pothole": the stand-in's name search lists the one match. */
    @Test
    fun keywordSearchListsMatchingWork() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        dashboard.findViewById<View>(R.id.searchTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "search" } as DialogFragment
        val root = search.dialog!!.window!!.decorView
        root.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        root.findViewById<EditText>(R.id.searchTextView)!!.setText("pothole")
        assertEquals(listOf("Fill pothole on Oak Ave"), awaitTexts(root, R.id.titleView) { "Fill pothole on Oak Ave" in it }.filter { it.isNotEmpty() })
    }

    /** List → add → work order: a named order without template or tasks, created anyway, is saved online and opened. */
    @Test
    fun createdWorkOrderIsSavedOnline() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        createWorkOrder(dashboard, "Replace bench in park")
        val detail = Launcher.awaitNext(dashboard)
        assertTrue(detail is WorkOrderDetailActivity)
        assertEquals("u-field", savedWorkOrders("Replace bench in park").single()["createdBy"])
        // The detail shows the order before the test ends: its answer would else reach the next test's screens.
        await { (detail as WorkOrderDetailActivity).presenter.workOrder != null }
    }

    /** Offline, the order is kept as a local copy (listed under downloads) and CreateWorkOrderWorker uploads it. */
    @Test
    fun workOrderCreatedOfflineIsUploaded() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        goOffline()
        createWorkOrder(dashboard, "Replace bench offline")
        assertTrue(Launcher.awaitNext(dashboard) is WorkOrderDetailActivity)
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_downloads, 0)
        awaitTexts(dashboard, R.id.titleView) { it.any(String::isNotEmpty) }
        // Work downloaded by an earlier test of this JVM may be listed first (the app's database is a static instance).
        (views(dashboard.window.decorView).first { it.id == R.id.recyclerView && it.isShown } as RecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        assertTrue("Replace bench offline" in awaitTexts(dashboard, R.id.titleView) { "Replace bench offline" in it })
        val deadline = System.currentTimeMillis() + 30_000
        while (savedWorkOrders("Replace bench offline").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("u-field", savedWorkOrders("Replace bench offline").single()["createdBy"])
    }

    private fun goOffline() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
    }

    /** List tab → add: the create-new sheet. */
    private fun createNew(dashboard: FragmentActivity): Dialog {
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        awaitTexts(dashboard, R.id.titleView) { "Fill pothole on Oak Ave" in it }
        views(dashboard.window.decorView).first { it.id == R.id.floatingButton && it.isShown }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "createNew" } as DialogFragment).dialog!!
    }

    /** List tab → add ([sheet]) → work order: names the new order and creates it without tasks ("create anyway"). */
    private fun createWorkOrder(dashboard: FragmentActivity, name: String, sheet: Dialog = createNew(dashboard)) {
        sheet.findViewById<View>(R.id.createNewWorkButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = dashboard.supportFragmentManager.findFragmentByTag("createWorkOrder") as DialogFragment
        form.dialog!!.findViewById<EditText>(R.id.editTextView)!!.setText(name)
        form.dialog!!.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create, 0)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }

    private fun savedWorkOrders(name: String) = StubServer.start().store().where("workOrders") { it["name"] == name }

    /** List → add → asset: type Road paint (searched; "No search results" and its icon show only while a search finds nothing), then folder Materials, then a name: saved online in that folder and opened. */
    @Test
    fun createdAssetIsSavedOnline() {
        val dashboard = Launcher.signIn("admin@demo.test", "Admin#Pass1234") as FragmentActivity
        createNew(dashboard).findViewById<View>(R.id.createNewAssetButton)!!.performClick()
        await { row(dashboard, "schemaSelect", "Sign") != null }
        val search = row(dashboard, "schemaSelect", "Sign")!!.rootView.findViewById<TextInputLayout>(R.id.searchTextLayout)!!.editText!!
        val noResults = listOf(R.id.messageView, R.id.photoView).map { search.rootView.findViewById<View>(it)!! }
        assertFalse(noResults.any { it.isShown })
        search.setText("zzz")
        await { row(dashboard, "schemaSelect", "Sign") == null && noResults.all { it.isShown } }
        search.setText("")
        await { row(dashboard, "schemaSelect", "Sign") != null }
        assertFalse(noResults.any { it.isShown })
        search.setText("paint")
        await { row(dashboard, "schemaSelect", "Sign") == null }
        pick(dashboard, "schemaSelect", "Road paint")
        pick(dashboard, "folderSelect", "Materials")
        (fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "createNewAsset" } as DialogFragment)
            .dialog!!.findViewById<View>(R.id.menu_create)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val name = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the dialog takes focus
        name.findViewById<TextInputLayout>(R.id.nameTextInput)!!.editText!!.setText("Blue paint")
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Launcher.awaitNext(dashboard) is AssetDetailActivity)
        val saved = StubServer.start().store().where("assets") { it["name"] == "Blue paint" }.single()
        assertEquals(listOf("s-paint", "c-materials", "u-admin"), listOf(saved["schemaId"], saved["categoryId"], saved["createdBy"]))
    }

    /** Drawer → uploads lists the failed upload of work made offline; once the server answers, WorkManager's retry sends it. */
    @Test
    fun failedUploadIsRetried() {
        val dashboard = failUpload("Paint crosswalk")
        assertEquals("1", awaitBadge(dashboard, R.id.menu_uploads, "1"))
        StubServer.start().offline = false
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); savedWorkOrders("Paint crosswalk").isNotEmpty() }
        assertEquals(listOf("No uploads"), awaitTexts(dashboard, R.id.messageView) { it.isNotEmpty() })
        assertEquals(null, awaitBadge(dashboard, R.id.menu_uploads, null))
    }

    /** Drawer → downloads → row menu → remove → confirm: the work's failed upload is cancelled and never sent. */
    @Test
    fun removingWorkCancelsItsFailedUpload() {
        val dashboard = failUpload("Paint stop bar")
        val drawer = dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!
        drawer.menu.performIdentifierAction(R.id.menu_downloads, 0)
        awaitTexts(dashboard, R.id.titleView) { it.any(String::isNotEmpty) }
        (views(dashboard.window.decorView).first { it.id == R.id.recyclerView && it.isShown } as RecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        awaitTexts(dashboard, R.id.titleView) { "Paint stop bar" in it }
        val row = views(dashboard.window.decorView).first { it.id == R.id.titleView && (it as TextView).text == "Paint stop bar" }
        (row.parent as View).findViewById<View>(R.id.menuButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "bottomMenu" } as DialogFragment
        sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("Paint stop bar" !in awaitTexts(dashboard, R.id.titleView) { "Paint stop bar" !in it })
        drawer.menu.performIdentifierAction(R.id.menu_uploads, 0)
        assertEquals(listOf("No uploads"), awaitTexts(dashboard, R.id.messageView) { it.isNotEmpty() })
        StubServer.start().offline = false
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertTrue(savedWorkOrders("Paint stop bar").isEmpty())
    }

    /** Creates [name] offline while the stand-in drops every connection: its upload runs, fails and waits to retry; drawer → uploads lists it. */
    private fun failUpload(name: String): FragmentActivity {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        // The list tab's add sheet opens while the server still answers (offline, the list it waits for never loads).
        val sheet = createNew(dashboard)
        StubServer.start().offline = true
        goOffline()
        createWorkOrder(dashboard, name, sheet)
        Launcher.awaitNext(dashboard)
        await { WorkManager.getInstance(dashboard).getWorkInfosByTag(CreateWorkOrderWorker.taskTag).get().any { it.runAttemptCount > 0 } }
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_uploads, 0)
        assertTrue("Created work order ”$name”" in awaitTexts(dashboard, R.id.titleView) { "Created work order ”$name”" in it })
        return dashboard
    }

    /** Taps the row showing [text] in the dialog [tag] once listed. */
    private fun pick(activity: FragmentActivity, tag: String, text: String) {
        var row: View? = null
        await { row = row(activity, tag, text); row != null }
        (row!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row showing [text] in the dialog [tag], if listed (a bottom sheet's list is laid out as on a device). */
    private fun row(activity: FragmentActivity, tag: String, text: String): View? {
        val root = (fragments(activity.supportFragmentManager.fragments).firstOrNull { it.tag == tag } as? DialogFragment)?.dialog?.window?.decorView
        root?.let(::views)?.filter { it is RecyclerView && it.height == 0 }?.toList()?.forEach {
            it.measure(MeasureSpec.makeMeasureSpec(411, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1400, MeasureSpec.AT_MOST))
            it.layout(0, 0, 411, it.measuredHeight)
        }
        return root?.let(::views)?.firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
    }

    /** Runs the main looper and waits (network threads) until [done] holds, at most 30 s. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "not done in 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Calendar tab: tapping the day wo-1001 is due (tomorrow in seed.json) in the week strip lists it. */
    @Test
    fun calendarTabListsWorkOfTheTappedDay() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(2)!!.select()
        val due = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        if (due.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) views(dashboard.window.decorView).first { it.id == R.id.nextButton && it.isShown }.performClick()
        val day = due.get(Calendar.DAY_OF_MONTH).toString()
        awaitTexts(dashboard, R.id.dateView) { day in it }
        click(views(dashboard.window.decorView).first { it.id == R.id.dateListView && it.isShown }, R.id.dateView, day)
        assertEquals(listOf("Inspect stop sign on 1st St"), awaitTexts(dashboard, R.id.titleView) { it.isNotEmpty() }.filter { it.isNotEmpty() })
    }

    /** Drawer → schedule: the month calendar marks the day wo-1001 is due; tapping the day lists it. */
    @Test
    fun scheduleCalendarListsDueWorkOfADay() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_schedule, 0)
        // seed.json: wo-1001 is due tomorrow.
        val due = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        val month = SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(Date())
        assertEquals(listOf(month), awaitTexts(dashboard, R.id.dateView) { true }.take(1))
        if (due.get(Calendar.DAY_OF_MONTH) == 1) dashboard.findViewById<ViewPager2>(R.id.viewPager2)!!.currentItem++
        val cell = awaitCell(dashboard, due.get(Calendar.DAY_OF_MONTH).toString())
        cell.findViewById<View>(R.id.maskView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val day = dashboard.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
            .childFragmentManager.findFragmentByTag("calendarList") as DialogFragment
        assertEquals(listOf("Inspect stop sign on 1st St"), awaitTexts(day.dialog!!.window!!.decorView, R.id.titleView) { it.isNotEmpty() })
    }

    /** Schedule: while tomorrow's list is open, wo-1002 (due in three days) gets tomorrow as its due date on its info tab
     *  (due date → the day in the picker): tomorrow's list adds it. */
    @Test
    fun scheduleDayListAddsWorkMovedToItsDay() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234") as FragmentActivity
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_schedule, 0)
        val due = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        awaitTexts(dashboard, R.id.dateView) { it.isNotEmpty() }
        if (due.get(Calendar.DAY_OF_MONTH) == 1) dashboard.findViewById<ViewPager2>(R.id.viewPager2)!!.currentItem++
        awaitCell(dashboard, due.get(Calendar.DAY_OF_MONTH).toString()).findViewById<View>(R.id.maskView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val day = dashboard.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
            .childFragmentManager.findFragmentByTag("calendarList") as DialogFragment

        val detail = Launcher.follow(WorkOrderDetailActivity.newIntent(dashboard, 0L, "wo-1002")) as FragmentActivity
        val info = until { views(detail.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 2 } }
        val picker = until { fragments(detail.supportFragmentManager.fragments).firstOrNull { it.tag == "calendarFragment" } as DialogFragment?
            ?: run { rowWithText(info, "Due date").performClick(); null } }
        val root = until { picker.dialog?.window?.decorView }
        val utcDay = LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // The picker opens on the month of the old due date: back a month when tomorrow is in the one before.
        val (grid, position) = until { views(root).filterIsInstance<GridView>().filter { it.isShown }
            .firstNotNullOfOrNull { g -> (0 until g.adapter.count).firstOrNull { g.adapter.getItem(it) == utcDay }?.let { g to it } }
            ?: run { root.findViewById<View>(com.google.android.material.R.id.month_navigation_previous)!!.performClick(); null } }
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        root.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        assertTrue("Fill pothole on Oak Ave" in awaitTexts(day.dialog!!.window!!.decorView, R.id.titleView) { "Fill pothole on Oak Ave" in it })
    }

    /** List row menu → download (DownloadWorkOrderWorker); drawer → downloads lists it; drawer → uploads has nothing pending. */
    @Test
    fun downloadedWorkIsListedUnderDownloads() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        awaitTexts(dashboard, R.id.titleView) { "Fill pothole on Oak Ave" in it }
        val row = views(dashboard.window.decorView).first { it.id == R.id.titleView && (it as TextView).text == "Fill pothole on Oak Ave" }
        (row.parent as View).findViewById<View>(R.id.menuButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "bottomMenu" } as DialogFragment
        sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val drawer = dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!
        val deadline = System.currentTimeMillis() + 30_000
        while (AtomApplication.workDownloadManager()!!.getLocalId("wo-1002").let { it == null || it < 0 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("1", awaitBadge(dashboard, R.id.menu_downloads, "1"))
        drawer.menu.performIdentifierAction(R.id.menu_downloads, 0)
        assertEquals(listOf("Fill pothole on Oak Ave"), awaitTexts(dashboard, R.id.titleView) { "Fill pothole on Oak Ave" in it }.filter { it.isNotEmpty() })
        drawer.menu.performIdentifierAction(R.id.menu_uploads, 0)
        assertEquals(listOf("No uploads"), awaitTexts(dashboard, R.id.messageView) { it.isNotEmpty() })
        // Downloads → the row's menu → remove → confirm: the local copy is gone and the badge with it.
        drawer.menu.performIdentifierAction(R.id.menu_downloads, 0)
        awaitTexts(dashboard, R.id.titleView) { "Fill pothole on Oak Ave" in it }
        val downloaded = views(dashboard.window.decorView).first { it.id == R.id.titleView && (it as TextView).text == "Fill pothole on Oak Ave" && it.isShown }
        (downloaded.parent as View).findViewById<View>(R.id.menuButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (fragments(dashboard.supportFragmentManager.fragments).first { it.tag == "bottomMenu" } as DialogFragment)
            .dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("No downloaded work orders" in awaitTexts(dashboard, R.id.messageView) { "No downloaded work orders" in it })
        assertEquals(null, AtomApplication.workDownloadManager()!!.getLocalId("wo-1002"))
        assertEquals(null, awaitBadge(dashboard, R.id.menu_downloads, null))
    }

    /** The drawer's badge on [item] once it shows [text] (null: hidden), at most 30 s; its text, or null while hidden. */
    private fun awaitBadge(dashboard: Activity, item: Int, text: String?): String? {
        val badge = (dashboard as DashboardActivity).binding.leftmenuView.menu.findItem(item).actionView!!.findViewById<TextView>(R.id.badgeView)!!
        await { if (text == null) badge.visibility != View.VISIBLE else badge.visibility == View.VISIBLE && badge.text.toString() == text }
        return badge.text.toString().takeIf { badge.visibility == View.VISIBLE }
    }

    /** A team on a test host ("qa-" tenant, typed on the team list) is told so. Once QA config's sync date clears the
     *  last sync, the dashboard it restarts reminds to sync and marks settings; Sync opens data sync. */
    @Test
    fun testTenantAndStaleSyncAreNoticed() {
        val dashboard = Launcher.signInOnDomain("field@demo.test", "Field#Pass1234", "qa-demo") as DashboardActivity
        assertEquals("You are using the test environment.", dialogMessage())
        assertEquals(View.VISIBLE, dashboard.binding.testEnvMarkView.visibility)
        val prefs = PreferenceManager.getDefaultSharedPreferences(dashboard)
        await { prefs.getLong(SyncWorker.lastSyncedDateKey("u-field"), 0) > 0 } // the sign-in's first sync
        repeat(5) { dashboard.binding.versionTextView.performClick() }
        val qa = Launcher.awaitNext(dashboard) as QAConfigActivity
        (qa.supportFragmentManager.findFragmentById(R.id.childFragment) as QAConfigFragment).findPreference<Preference>("syncDateKey")!!.performClick()
        qa.findViewById<View>(R.id.menu_apply)!!.performClick()
        val restarted = Launcher.awaitNext(qa) as DashboardActivity
        assertEquals("You have data that is not synced. Sync now?", dialogMessage())
        assertEquals("1", awaitBadge(restarted, R.id.menu_settings, "1"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dataSyncFragment, restarted.navHostFragment.navController.currentDestination!!.id)
    }

    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The drawer's header shows the signed-in user and opens the profile; the knowledge item opens the user's own
     *  knowledge centre link (seed.json). */
    @Test
    fun drawerHeaderAndKnowledgeItem() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_knowledge, 0)
        assertEquals("https://www.workapp.example/help", shadowOf(dashboard).nextStartedActivity.dataString)
        val header = dashboard.binding.leftmenuView.getHeaderView(0)
        assertEquals("Mia Manager", header.findViewById<TextView>(R.id.nameView)!!.text.toString())
        header.findViewById<View>(R.id.profilePhotoView)!!.performClick()
        val profile = Launcher.awaitNext(dashboard) as UserProfileActivity
        assertEquals(listOf("manager@demo.test"), awaitTexts(profile, R.id.emailView) { "manager@demo.test" in it })
    }

    /** Clicks the row holding the view [id] with [text]. */
    private fun click(root: View, id: Int, text: String) {
        (views(root).first { it.id == id && (it as TextView).text == text }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The month grid's cell of [day], once work is listed in it. */
    private fun awaitCell(activity: Activity, day: String): ViewGroup {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val cell = views(activity.window.decorView).firstOrNull { it.id == R.id.dateView && (it as TextView).text == day }?.parent as ViewGroup?
            if ((cell?.findViewById<RecyclerView>(R.id.dateListView)?.adapter?.itemCount ?: 0) > 0 || System.currentTimeMillis() > deadline) return cell!!
            Thread.sleep(50)
        }
    }

    private fun awaitTexts(activity: Activity, id: Int, done: (List<String>) -> Boolean) = awaitTexts(activity.window.decorView, id, done)

    /** Texts of the visible views with [id], once [done] holds for them (main looper and network threads run meanwhile). */
    private fun awaitTexts(root: View, id: Int, done: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val texts = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }.toList()
            if (done(texts) || System.currentTimeMillis() > deadline) return texts
            Thread.sleep(50)
        }
    }

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The Play Store's update check: with no update the dashboard starts nothing; back on it with one, it starts the flexible flow, and the finished download is installed. */
    @Test
    fun updateCheckStartsAndCompletesFlexibleUpdate() {
        val store = ShadowAppUpdateManagerFactory.manager
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        assertFalse(store.isConfirmationDialogVisible)
        store.setUpdateAvailable(2)
        // The user leaves the dashboard for a moment and comes back: it checks again as it resumes.
        ReflectionHelpers.callInstanceMethod<Unit>(dashboard, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(dashboard, "performResume", from(Boolean::class.javaPrimitiveType, false), from(String::class.java, "back"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(store.isConfirmationDialogVisible)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        assertTrue(store.isInstallSplashScreenVisible)
    }

    /** Signs out as the app does and lets the stand-in answer again (Launcher.start puts its seed data back). */
    @After
    fun signOut() {
        StubServer.start().offline = false
        SessionManager.shared.logout()
    }
}
