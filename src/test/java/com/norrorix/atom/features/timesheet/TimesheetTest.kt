package com.norrorix.atom.features.timesheet

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The timesheet jobs from the app's start, against the stand-in server (stubs/server/seed.json: pay periods of 14
 *  days from @day-7, Finn Field's draft entry te-1 of one hour on @day-1, the 7th day of the period). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp") // room for the timesheet header and the rows below it
class TimesheetTest {

    /** The drawer's timesheet item shows the signed-in user's current pay period and, on the entry's day, the entry;
     *  the total opens the hours breakdown by work order. */
    @Test
    fun drawerShowsMyTimesheetOfTheCurrentPeriod() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        assertEquals("1 Hour", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
        assertEquals("Draft", dashboard.findViewById<TextView>(R.id.statusView)!!.text.toString())
        assertEquals("Fill pothole on Oak Ave", entryRow(dashboard).findViewById<TextView>(R.id.titleView)!!.text.toString())
        dashboard.findViewById<View>(R.id.totalTimeView)!!.performClick()
        settle(1)
        val breakdown = sheet(dashboard, "breakdown").findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)
        assertEquals("Fill pothole on Oak Ave", breakdown.findViewById<TextView>(R.id.nameView)!!.text.toString())
        assertEquals("1 Hour", breakdown.findViewById<TextView>(R.id.valueView)!!.text.toString())
    }

    /** From the entry's row: its work order's status (the sheet offers the moves allowed), then the entry's menu,
     *  Delete. */
    @Test
    fun entryRowChangesWorkStatusAndDeletes() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        entryRow(dashboard).findViewById<View>(R.id.statusView)!!.performClick()
        settle(1)
        pick(sheet(dashboard, "workStatusUpdate"), "Assigned")
        assertEquals("2", StubServer.start().store().get("workOrders", "wo-1002")["statusId"].toString())
        assertEquals("Assigned", entryRow(dashboard).findViewById<TextView>(R.id.statusView)!!.text.toString())
        entryRow(dashboard).findViewById<View>(R.id.menuButton)!!.performClick()
        settle(1)
        pick(sheet(dashboard, "timeEntryMenu"), "Delete")
        confirm()
        assertNull(StubServer.start().store().get("timeEntries", "te-1"))
        assertEquals("0 Hours", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
    }

    /** Submit asks to confirm, then sends the period's entries for approval: the stand-in holds them pending. */
    @Test
    fun submitSendsThePeriodForApproval() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        dashboard.findViewById<View>(R.id.menu_submit)!!.performClick()
        confirm()
        assertEquals("pending", StubServer.start().store().get("timeEntries", "te-1")["status"])
        assertEquals("Pending", dashboard.findViewById<TextView>(R.id.statusView)!!.text.toString())
    }

    /** A tapped entry opens its detail; Edit opens the editor, whose save reaches the stand-in and the open detail. */
    @Test
    fun timeEntryViewAndEdit() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        entryRow(dashboard).performClick()
        settle()
        val detail = fragment(dashboard, "timeEntryDetail").requireView()
        detail.findViewById<View>(R.id.menu_edit)!!.performClick()
        settle()
        val edit = fragment(dashboard, "editTimeEntry").requireView()
        val hours = lastRow(edit).findViewById<EditText>(R.id.hoursInputView)!!
        hours.requestFocus()
        hours.setText("2")
        edit.findViewById<View>(R.id.menu_save)!!.performClick()
        settle()
        assertEquals(7_200_000L, (StubServer.start().store().get("timeEntries", "te-1")["duration"] as Number).toLong())
        // The detail in view mode follows the change that the editor published.
        assertEquals("2 Hours", lastRow(detail).findViewById<TextView>(R.id.valueView)!!.text.toString())
    }

    /** The add button's form: work type, work order (its one task and the user's group follow), hours; Create
     *  stores the entry on the stand-in and the timesheet's total grows. */
    @Test
    fun createTimeEntries() {
        val dashboard = openTimesheet("field@demo.test", "Field#Pass1234")
        dashboard.findViewById<View>(R.id.floatingButton)!!.performClick()
        settle()
        val form = fragment(dashboard, "createTimeEntry").requireView()
        pick(form, "Select work type")
        pick(fragment(dashboard, "workType").requireView(), "Roads")
        pick(fragment(dashboard, "workType").requireView(), "Pothole repair")
        pick(form, "Select work order")
        pick(fragment(dashboard, "selectWork").requireView(), "Fill pothole on Oak Ave")
        val hours = lastRow(form, 2).findViewById<EditText>(R.id.hoursInputView)!! // the hours row, above "Add time"
        hours.requestFocus()
        hours.setText("3")
        form.findViewById<View>(R.id.menu_create)!!.performClick()
        settle()
        val created = StubServer.start().store().where("timeEntries") { it["id"] !in setOf("te-1", "te-2", "te-3") }
        assertEquals(listOf("u-field/wo-1002/t-1002-1/g-crew-b/10800000"),
            created.map { "${it["userId"]}/${it["workOrderId"]}/${it["taskId"]}/${it["userGroupId"]}/${it["duration"]}" })
        assertEquals("4 Hours", dashboard.findViewById<TextView>(R.id.totalTimeView)!!.text.toString())
    }

    /** As an approver: the Team tab, a group, a member checked; reject in this period, approve in the one before,
     *  whose only entry (te-3) is on closed work (open work orders block approval). */
    @Test
    fun teamApprovalsRejectAndApprove() {
        val dashboard = openTimesheet("manager@demo.test", "Manager#Pass1234")
        dashboard.findViewById<View>(R.id.navigation_team_timesheet)!!.performClick()
        settle()
        pick(dashboard.window.decorView, "All crews / Crew B")
        val users = fragment(dashboard, "timesheetUserList").requireView()
        val list = users.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox)!!.performClick()
        users.findViewById<View>(R.id.rejectButton)!!.performClick()
        confirm()
        users.findViewById<View>(R.id.previousButton)!!.performClick()
        settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox)!!.performClick()
        users.findViewById<View>(R.id.approveButton)!!.performClick()
        confirm()
        val store = StubServer.start().store()
        assertEquals("rejected", store.get("timeEntries", "te-1")["status"])
        assertEquals("approved", store.get("timeEntries", "te-3")["status"])
    }

    /** An approver opens a member's timesheet from the team list and rejects a pending entry from its menu. */
    @Test
    fun approverRejectsAnEntryOnAnotherUsersTimesheet() {
        val dashboard = openTimesheet("manager@demo.test", "Manager#Pass1234")
        dashboard.findViewById<View>(R.id.navigation_team_timesheet)!!.performClick()
        settle()
        pick(dashboard.window.decorView, "All crews / Crew B")
        val users = fragment(dashboard, "timesheetUserList").requireView()
        users.findViewById<View>(R.id.previousButton)!!.performClick()
        settle()
        pick(users, "Finn Field")
        val timesheet = fragment(dashboard, "userTimesheetDetail").requireView()
        assertEquals("Pending", timesheet.findViewById<TextView>(R.id.statusView)!!.text.toString())
        entryRow(timesheet, 9).findViewById<View>(R.id.menuButton)!!.performClick() // te-3, 10th day of period 25
        settle(1)
        pick(sheet(dashboard, "timeEntryMenu"), "Reject")
        confirm()
        assertEquals("rejected", StubServer.start().store().get("timeEntries", "te-3")["status"])
        assertEquals("Rejected", timesheet.findViewById<TextView>(R.id.statusView)!!.text.toString())
    }

    private fun openTimesheet(email: String, password: String): FragmentActivity {
        val dashboard = Launcher.signIn(email, password) as FragmentActivity
        dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!.menu.performIdentifierAction(R.id.menu_timesheet, 0)
        settle()
        return dashboard
    }

    /** The first entry of the period's day [day] (te-1's is the 7th) on [activity]'s timesheet: the day picked in the
     *  day strip, then the row below its work type's. */
    private fun entryRow(activity: FragmentActivity, day: Int = 6) = entryRow(activity.window.decorView, day)

    private fun entryRow(timesheet: View, day: Int): View {
        val days = timesheet.findViewById<RecyclerView>(R.id.dateListView)!!
        days.scrollToPosition(day)
        settle(1)
        days.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        settle(1)
        return timesheet.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(1)!!.itemView
    }

    /** The window of the bottom sheet shown under [tag]. */
    private fun sheet(activity: FragmentActivity, tag: String): View =
        (fragment(activity, tag) as DialogFragment).requireDialog().window!!.decorView

    /** Clicks the list row that shows [text], then lets its work run. */
    private fun pick(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(root) ?: error("no row \"$text\"")
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settle()
    }

    private fun confirm() {
        settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** The row [fromEnd] rows from the end of [root]'s list, scrolled into view. */
    private fun lastRow(root: View, fromEnd: Int = 1): View {
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        val position = list.adapter!!.itemCount - fromEnd
        list.scrollToPosition(position)
        settle(1)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun fragment(activity: FragmentActivity, tag: String): Fragment {
        fun find(fragments: List<Fragment>): Fragment? =
            fragments.firstNotNullOfOrNull { if (it.tag == tag) it else find(it.childFragmentManager.fragments) }
        return find(activity.supportFragmentManager.fragments) ?: error("no fragment $tag")
    }

    /** Runs the main looper while the network and Rx threads answer. */
    private fun settle(seconds: Int = 3) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
