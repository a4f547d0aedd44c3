package com.norrorix.atom.features.timesheet

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.push.MessageService
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneOffset

/** The timesheet jobs from the app's start, against the stand-in server (stubs/server/seed.json: pay periods of 14
 *  days from @day-7, Finn Field's draft entry te-1 of one hour on @day-1, the 7th day of the period). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp") // room for the timesheet header and the rows below it
class TimesheetTest {

    /** The drawer's timesheet item shows the signed-in user's current pay period and, on the entry's day, the entry;
     *  the total opens the hours breakdown by work order; the previous button shows the period before. */
    @Test
    fun drawerShowsMyTimesheetOfTheCurrentPeriod() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        assertEquals("1 Hour", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
        assertEquals("Draft", dashboard.findViewById<TextView>(R.id.statusView)!!.text.toString())
        assertEquals("Fill pothole on Oak Ave", entryRow(dashboard).findViewById<TextView>(R.id.titleView)!!.text.toString())
        dashboard.findViewById<View>(R.id.totalTimeView)!!.performClick()
        val breakdown = sheet(dashboard, "breakdown").findViewById<RecyclerView>(R.id.recyclerView)!!
        until { breakdown.childCount > 0 }
        assertEquals("Fill pothole on Oak Ave", breakdown.getChildAt(0).findViewById<TextView>(R.id.nameView)!!.text.toString())
        assertEquals("1 Hour", breakdown.getChildAt(0).findViewById<TextView>(R.id.valueView)!!.text.toString())
        // The period before holds te-3, pending.
        previousPeriod(dashboard.window.decorView)
        assertEquals("1.50 Hours", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
        assertEquals("Pending", dashboard.findViewById<TextView>(R.id.statusView)!!.text.toString())
    }

    /** From the entry's row: its work order's status (the sheet offers the moves allowed), then the entry's menu,
     *  Delete. */
    @Test
    fun entryRowChangesWorkStatusAndDeletes() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        entryRow(dashboard).findViewById<View>(R.id.statusView)!!.performClick()
        pick(sheet(dashboard, "workStatusUpdate"), "Assigned")
        assertSoon("2") { StubServer.start().store().get("workOrders", "wo-1002")["statusId"].toString() }
        assertSoon("Assigned") { entryRow(dashboard).findViewById<TextView>(R.id.statusView)!!.text.toString() }
        entryRow(dashboard).findViewById<View>(R.id.menuButton)!!.performClick()
        pick(sheet(dashboard, "timeEntryMenu"), "Delete")
        confirm()
        assertSoon(null) { StubServer.start().store().get("timeEntries", "te-1") }
        assertSoon("0 Hours") { dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString() }
    }

    /** An entry whose work order is gone (its id names none) is listed on its day with no work order shown, and its
     *  menu's Delete removes it, the only row of its day. */
    @Test
    fun entryWithoutWorkOrderListsAndDeletes() {
        val day = LocalDate.now(ZoneOffset.UTC).minusDays(2).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234") {
            StubServer.start().store().insert("timeEntries", mutableMapOf<String, Any?>("id" to "te-9", "userId" to "u-field", "workOrderId" to "wo-gone",
                "taskId" to "t-gone", "userGroupId" to "g-crew-b", "date" to day, "duration" to 1_800_000L, "status" to "draft", "type" to null))
        }
        assertEquals("1.50 Hours", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
        entryRow(dashboard.window.decorView, 5, row = 0).findViewById<View>(R.id.menuButton)!!.performClick() // @day-2
        pick(sheet(dashboard, "timeEntryMenu"), "Delete")
        confirm()
        assertSoon(null) { StubServer.start().store().get("timeEntries", "te-9") }
        assertSoon("1 Hour") { dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString() }
    }

    /** Submit asks to confirm, then sends the period's entries for approval: the stand-in holds them pending. */
    @Test
    fun submitSendsThePeriodForApproval() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        dashboard.findViewById<View>(R.id.menu_submit)!!.performClick()
        confirm()
        assertSoon("pending") { StubServer.start().store().get("timeEntries", "te-1")["status"] }
        assertSoon("Pending") { dashboard.findViewById<TextView>(R.id.statusView)!!.text.toString() }
    }

    /** A tapped entry opens its detail; Edit opens the editor, whose save reaches the stand-in and the open detail. */
    @Test
    fun timeEntryViewAndEdit() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        val (detail, edit) = editToTwoHours(dashboard)
        edit.findViewById<View>(R.id.menu_save)!!.performClick()
        assertSoon(7_200_000L) { (StubServer.start().store().get("timeEntries", "te-1")["duration"] as Number).toLong() }
        // The detail in view mode follows the change that the editor published.
        assertSoon("2 Hours") { lastRow(detail).findViewById<TextView>(R.id.valueView)!!.text.toString() }
    }

    /** An entry of a group the user has since left still saves: that group's status check finds no such member. */
    @Test
    fun entryOfAGroupLeftSinceSaves() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        val edit = editToTwoHours(dashboard).second
        StubServer.start().store().get("users", "u-field")["userGroupIds"] = listOf<String>() // te-1's group is Crew B
        edit.findViewById<View>(R.id.menu_save)!!.performClick()
        assertSoon(7_200_000L) { (StubServer.start().store().get("timeEntries", "te-1")["duration"] as Number).toLong() }
    }

    /** The add button's form: work type, work order (its one task and the user's group follow), hours; Create
     *  stores the entry on the stand-in and the timesheet's total grows. */
    @Test
    fun createTimeEntries() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        dashboard.findViewById<View>(R.id.floatingButton)!!.performClick()
        val form = fragment(dashboard, "createTimeEntry").requireView()
        pick(form, "Select work type")
        pick(fragment(dashboard, "workType").requireView(), "Roads")
        pick(fragment(dashboard, "workType").requireView(), "Pothole repair")
        until { find(form, "Pothole repair") != null } // the form holds the type that the work order list filters by
        pick(form, "Select work order")
        pick(fragment(dashboard, "selectWork").requireView(), "Fill pothole on Oak Ave")
        until { find(form, "Repair") != null && find(form, "Crew B") != null }
        val hours = hoursInput(form, 2) // the hours row, above "Add time"
        hours.requestFocus()
        hours.setText("3")
        form.findViewById<View>(R.id.menu_create)!!.performClick()
        val created = { StubServer.start().store().where("timeEntries") { it["id"] !in setOf("te-1", "te-2", "te-3") } }
        assertSoon(listOf("u-field/wo-1002/t-1002-1/g-crew-b/10800000")) {
            created().map { "${it["userId"]}/${it["workOrderId"]}/${it["taskId"]}/${it["userGroupId"]}/${it["duration"]}" }
        }
        assertSoon("4 Hours") { dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString() }
    }

    /** As an approver: the Team tab, a group; a member checked and rejected in this period; in the one before, all
     *  members checked and approved: its only entry (te-3) is on closed work (open work orders block approval). */
    @Test
    fun teamApprovalsRejectAndApprove() {
        val dashboard = openTimesheet("manager@demo.test", "Manager#Pass1234")
        val users = teamList(dashboard)
        val list = users.findViewById<RecyclerView>(R.id.recyclerView)!!
        until { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox)!!.performClick()
        users.findViewById<View>(R.id.rejectButton)!!.performClick()
        confirm()
        assertSoon("rejected") { StubServer.start().store().get("timeEntries", "te-1")["status"] }
        // the period reloaded, and so did the own timesheet under this dialog, which the reject set off: its answer
        // re-publishes the period it loaded
        fun loading(view: View): Boolean = view.id == R.id.progressView && view.isShown ||
            view is ViewGroup && (0 until view.childCount).any { loading(view.getChildAt(it)) }
        until { !loading(users.rootView) && !loading(dashboard.window.decorView) }
        previousPeriod(users)
        until { users.findViewById<View>(R.id.checkBoxAll)!!.isEnabled } // te-3 pending: Finn can be checked
        users.findViewById<View>(R.id.checkBoxAll)!!.performClick() // all members with pending time: Finn
        users.findViewById<View>(R.id.approveButton)!!.performClick()
        confirm()
        assertSoon("approved") { StubServer.start().store().get("timeEntries", "te-3")["status"] }
    }

    /** An approver opens a member's timesheet from the team list and rejects a pending entry from its menu. */
    @Test
    fun approverRejectsAnEntryOnAnotherUsersTimesheet() {
        val dashboard = openTimesheet("manager@demo.test", "Manager#Pass1234")
        val users = teamList(dashboard)
        previousPeriod(users)
        until { users.findViewById<View>(R.id.checkBoxAll)!!.isEnabled } // the period's members loaded
        pick(users, "Finn Field")
        val timesheet = fragment(dashboard, "userTimesheetDetail").requireView()
        assertSoon("Pending") { timesheet.findViewById<TextView>(R.id.statusView)!!.text.toString() }
        entryRow(timesheet, 9).findViewById<View>(R.id.menuButton)!!.performClick() // te-3, 10th day of period 25
        pick(sheet(dashboard, "timeEntryMenu"), "Reject")
        confirm()
        assertSoon("rejected") { StubServer.start().store().get("timeEntries", "te-3")["status"] }
        assertSoon("Rejected") { timesheet.findViewById<TextView>(R.id.statusView)!!.text.toString() }
    }

    /** A rejected-timesheet push names its year and period (here the one before, te-3's); its notification's tap opens
     *  the dashboard on my timesheet at that period. */
    @Test
    fun rejectedTimesheetPushOpensItsPeriod() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234") as DashboardActivity
        previousPeriod(dashboard.window.decorView)
        val periods = dashboard.timeSheetDataProvider.payPeriodProvider
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MessageService::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Timesheet rejected", "gcm.n.body" to "Check your hours", "category" to "mytimesheetrejected",
            "year" to periods.currentYear.toString(), "period" to periods.currentPayPeriod!!.period.toString())))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opened = Launcher.follow(shadowOf(shown.contentIntent).savedIntent) as DashboardActivity
        assertEquals(R.id.nav_home_timesheet, opened.navHostFragment.navController.graph.id)
        assertSoon("1.50 Hours") { opened.findViewById<TextView>(R.id.totalTimeView)?.text?.toString() }
    }

    /** Signs in, runs [seed] (stand-in data added after the sign-in's reset), and opens the drawer's timesheet item:
     *  the current pay period, once loaded. */
    private fun openTimesheet(email: String, password: String, seed: () -> Unit = {}): FragmentActivity {
        val dashboard = Launcher.signIn(email, password) as FragmentActivity
        seed()
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_timesheet, 0)
        until { !dashboard.findViewById<TextView>(R.id.periodView)?.text.isNullOrEmpty() }
        return dashboard
    }

    /** The timesheet's Team tab → the group Crew B: its members' list. */
    private fun teamList(dashboard: FragmentActivity): View {
        until { dashboard.findViewById<View>(R.id.navigation_team_timesheet) != null }
        dashboard.findViewById<View>(R.id.navigation_team_timesheet)!!.performClick()
        pick(dashboard.window.decorView, "All crews / Crew B")
        val users = fragment(dashboard, "timesheetUserList").requireView()
        until { !users.findViewById<TextView>(R.id.periodView)!!.text.isNullOrEmpty() }
        return users
    }

    /** The period navigation's previous button in [root], then the period before, once loaded. */
    private fun previousPeriod(root: View) {
        val period = root.findViewById<TextView>(R.id.periodView)!!
        val shown = period.text.toString()
        root.findViewById<View>(R.id.previousButton)!!.performClick()
        until { period.text.toString() != shown }
    }

    /** The first entry of the period's day [day] (te-1's is the 7th) on [activity]'s timesheet: the day picked in the
     *  day strip, then the row below its work type's ([row] 0 where the entry has no work type). */
    private fun entryRow(activity: FragmentActivity, day: Int = 6) = entryRow(activity.window.decorView, day)

    private fun entryRow(timesheet: View, day: Int, row: Int = 1): View {
        val days = timesheet.findViewById<RecyclerView>(R.id.dateListView)!!
        until { days.scrollToPosition(day); days.findViewHolderForAdapterPosition(day) != null }
        days.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        val list = timesheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        until { list.findViewHolderForAdapterPosition(row) != null }
        return list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** The window of the bottom sheet shown under [tag]. */
    private fun sheet(activity: FragmentActivity, tag: String): View =
        (fragment(activity, tag) as DialogFragment).requireDialog().window!!.decorView

    /** The shown text view under [root] that reads [text]. */
    private fun find(root: View, text: String): View? = if (root is TextView && root.isShown && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Clicks the list row that shows [text], once listed. */
    private fun pick(root: View, text: String) {
        until { find(root, text) != null }
        var row = find(root, text) ?: error("no row \"$text\"")
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Confirms the alert dialog once shown. */
    private fun confirm() {
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row [fromEnd] rows from the end of [root]'s list, scrolled into view. */
    private fun lastRow(root: View, fromEnd: Int = 1): View {
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        val position = list.adapter!!.itemCount - fromEnd
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first entry's detail → Edit → 2 hours typed; returns the detail and the editor. */
    private fun editToTwoHours(dashboard: FragmentActivity): Pair<View, View> {
        entryRow(dashboard).performClick()
        val detail = fragment(dashboard, "timeEntryDetail").requireView()
        until { detail.findViewById<View>(R.id.menu_edit) != null }
        detail.findViewById<View>(R.id.menu_edit)!!.performClick()
        val edit = fragment(dashboard, "editTimeEntry").requireView()
        val hours = hoursInput(edit, 1)
        hours.requestFocus()
        hours.setText("2")
        return detail to edit
    }

    /** The hours field of the row [fromEnd] rows from the end of [root]'s form, once listed. */
    private fun hoursInput(root: View, fromEnd: Int): EditText {
        until { runCatching { lastRow(root, fromEnd).findViewById<EditText>(R.id.hoursInputView) }.getOrNull() != null }
        return lastRow(root, fromEnd).findViewById(R.id.hoursInputView)!!
    }

    /** The fragment shown under [tag], once its view exists. */
    private fun fragment(activity: FragmentActivity, tag: String): Fragment {
        fun find(fragments: List<Fragment>): Fragment? =
            fragments.firstNotNullOfOrNull { if (it.tag == tag) it else find(it.childFragmentManager.fragments) }
        until { find(activity.supportFragmentManager.fragments)?.view != null }
        return find(activity.supportFragmentManager.fragments) ?: error("no fragment $tag")
    }

    /** Asserts that [value] gives [expected] once the app has answered (see [until]). */
    private fun <T> assertSoon(expected: T, value: () -> T) {
        until { runCatching(value).getOrNull() == expected }
        assertEquals(expected, value())
    }

    /** Runs the main looper while the network and Rx threads answer, until [done] holds (at most 30 s). */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(50)
        }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
