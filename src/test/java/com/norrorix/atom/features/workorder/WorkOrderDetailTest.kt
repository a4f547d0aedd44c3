package com.norrorix.atom.features.workorder

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.files.FilesTabFragment
import com.norrorix.atom.features.workorder.detail.info.InfoFragment
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.detail.team.TeamFragment
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.page.FormPageFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.add.inventory.material.SelectMaterialNavDialogFragmentViewModel
import com.norrorix.atom.features.workorder.task.add.team.group.detail.UserGroupDetailViewModel
import com.norrorix.atom.features.workorder.task.material.StockUsageEditFragmentAdapter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderStatusWorker
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Work order jobs from the app's start: the dashboard's List tab opens a seeded work order (stubs/server/seed.json) in its detail screen. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderDetailTest {

    private lateinit var detail: WorkOrderDetailActivity
    private val store get() = StubServer.start().store()

    /** Signs in (the field user unless [manager] or [admin]) and opens the work order named [name] from the dashboard's List tab. */
    private fun open(name: String, manager: Boolean = false, admin: Boolean = false) {
        val dashboard = if (admin) Launcher.signIn("admin@demo.test", "Admin#Pass1234")
            else if (manager) Launcher.signIn("manager@demo.test", "Manager#Pass1234") else Launcher.signIn("field@demo.test", "Field#Pass1234")
        detail = openFromList(dashboard, name)
    }

    private fun openTasksTab(): Fragment {
        detail.findViewById<View>(R.id.navigation_tasks)!!.performClick()
        return until { detail.supportFragmentManager.fragments.firstOrNull { it is TaskFragment } }
    }

    /** Taps the task named [name] on the tasks tab: its detail dialog and the dialog's list, once loaded. */
    private fun openTask(tasks: Fragment, name: String): Pair<TaskDetailFragment, RecyclerView> {
        tap(until { withText(tasks.requireView(), name) })
        val taskDetail = until { fragment("taskDetail") as? TaskDetailFragment }
        return taskDetail to until { views(taskDetail.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && (it.adapter?.itemCount ?: 0) > 2 } }
    }

    /** The status changed on the info tab (status chip → sheet → "In progress") is stored by the stand-in. */
    @Test
    fun statusChangedInAppIsChangedOnServer() {
        open("Inspect stop sign on 1st St")
        tap(withText(detail.window.decorView, "Assigned")!!)
        val sheet = until { fragment("workStatusUpdate") }
        tap(until { withText(sheet.requireView(), "In progress") })
        until { Store.num(store.get("workOrders", "wo-1001")["statusId"], 0) == 3L }
        until { withText(detail.window.decorView, "In progress") }
    }

    /** Info tab: Summary's edit button → title and details → save adds the summary on the server and lists it. */
    @Test
    fun summaryAddedOnInfoTabIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        rowWithText(info, "Summary").findViewById<View>(R.id.editButton)!!.performClick()
        val add = until { fragment("addSummary") }.requireView()
        add.findViewById<EditText>(R.id.titleView)!!.setText("Access")
        add.findViewById<EditText>(R.id.detailsView)!!.setText("Gate code 1234")
        add.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { Store.list(store.get("workOrders", "wo-1001")["summary"]).any { it["title"] == "Access" && it["contents"] == "Gate code 1234" } }
        until { runCatching { rowWithText(info, "Gate code 1234") }.getOrNull() }
    }

    /** Info tab custom fields: a text field through its input dialog, a select field through its option list. */
    @Test
    fun customFieldsEditedOnInfoTabAreStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        rowWithText(info, "REF-77").performClick()
        val text = until { fragment("editText") }.requireView()
        text.findViewById<EditText>(R.id.editTextView)!!.setText("REF-78")
        text.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        val field = { id: String -> Store.list(store.get("workOrders", "wo-1001")["fields"]).first { it["id"] == id }["value"] }
        until { field("wf-ref") == "REF-78" }
        until { runCatching { rowWithText(info, "REF-78") }.getOrNull() }

        // The list may still redraw after the text field's save, and a tap on a row it replaces is lost: tapped
        // again until the option list opens, and its option until the list closes with it.
        until { fragment("singleSelectCustomField") ?: run { rowWithText(info, "Side of street").performClick(); null } }
        until { field("wf-side") == "South" || run { fragment("singleSelectCustomField")?.view?.let { withText(it, "South") }?.let(::tap); false } }
    }

    /** Info tab: an empty number custom field's dialog, saved without input, closes (there is nothing to send). */
    @Test
    fun numberFieldSavedUnchangedClosesItsDialog() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        Store.list(store.get("workOrders", "wo-1001")["fields"]).add(Store.of("id", "wf-count", "title", "Count", "dataType", "number",
            "value", null, "defaultValue", null, "enumeration", listOf<Any>(), "required", false, "subFields", listOf<Any>(), "subFieldsTruncated", false))
        detail = openFromList(dashboard, "Inspect stop sign on 1st St")
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        val number = until { fragment("numberInput") ?: run { rowWithText(info, "Count").performClick(); null } }
        number.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { fragment("numberInput") == null }
    }

    /** Info tab (a manager edits work): priority from its sheet; "Completed" asks for the completed date (SetCompleteDateDialogFragment); both reach the server. */
    @Test
    fun priorityAndCompletedDateChangedOnInfoTabAreStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val wo = { store.get("workOrders", "wo-1001") }
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        until { fragment("bottomMenu") ?: run { rowWithText(info, "High priority").performClick(); null } }
        tap(until { fragment("bottomMenu")?.view?.let { withText(it, "Low priority") } })
        until { Store.num(wo()["priorityId"], 0) == 1L }
        until { runCatching { rowWithText(info, "Low priority") }.getOrNull() }
        info.scrollToPosition(0)

        tap(until { withText(detail.window.decorView, "Assigned") })
        val statuses = until { fragment("workStatusUpdate")?.view?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull() } }
        tap(withText(rowWithText(statuses, "Completed"), "Completed")!!)
        until { fragment("setCompletedDate")?.view }!!.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { Store.num(wo()["statusId"], 0) == 4L && wo()["completionDate"] != null }
        until { withText(detail.window.decorView, "Completed") }
    }

    /** With appointments on, a due date picked (date, then time) on work without a planned start reaches the server. */
    @Test
    fun dueDatePickedOnWorkWithoutPlannedStartIsStoredOnServer() {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234")
        val wo = { store.get("workOrders", "wo-1002") }
        wo()["appointmentsEnabled"] = true
        wo().remove("plannedStartDate")
        val before = Store.num(wo()["updatedDate"], 0)
        detail = openFromList(dashboard, "Fill pothole on Oak Ave")
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        val calendar = until { fragment("calendarFragment") ?: run { rowWithText(info, "Due date").performClick(); null } } as DialogFragment
        calendar.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        (until { fragment("timePickerFragment") } as DialogFragment).dialog!!.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        until { Store.num(wo()["updatedDate"], 0) > before && wo()["dueDate"] != null && wo()["plannedStartDate"] == null }
    }

    /** Tasks tab: a task opens its detail; "add" → "Create task" with a name creates it on the server and lists it. */
    @Test
    fun tasksTabOpensAndAddsTasks() {
        open("Inspect stop sign on 1st St")
        val tasks = openTasksTab()
        val taskDetail = openTask(tasks, "Inspect")
        rowWithText(taskDetail.second, "Look over the sign")
        taskDetail.first.dismiss()

        tasks.requireView().findViewById<Toolbar>(R.id.subToolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        until { fragment("addTaskOptions") }.requireView().findViewById<View>(R.id.button2)!!.performClick()
        val add = until { fragment("addTask") }
        add.requireView().findViewById<EditText>(R.id.editTextView)!!.setText("Clean sign")
        add.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create, 0)
        until { Store.list(store.get("workOrders", "wo-1001")["tasks"]).any { it["name"] == "Clean sign" } }
        until { withText(tasks.requireView(), "Clean sign") }
    }

    /** Tasks tab: "add" → the task types (WorkTaskTypeSelectFragment) → Repair → Create: the server's work order holds a second task of that type. */
    @Test
    fun taskWithTaskTypeAddedOnTasksTabIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val tasks = openTasksTab()
        tasks.requireView().findViewById<Toolbar>(R.id.subToolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        until { fragment("addTaskOptions")?.view }.findViewById<View>(R.id.button1)!!.performClick()
        val types = until { fragment("addTaskWithTemplate")?.view }
        tap(until { withText(types, "Repair") })
        types.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create, 0)
        until { Store.list(store.get("workOrders", "wo-1001")["tasks"]).count { it["taskTemplateId"] == "tt-repair" && it["name"] == "Repair" } == 2 }
    }

    /** Work order menu (a manager): more → Duplicate (WorkOrderDuplicateMutation): the server holds the copy with its tasks; the snackbar's View opens it. */
    @Test
    fun workOrderDuplicatedFromItsMenuIsStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val info = until { detail.supportFragmentManager.fragments.firstOrNull { it is InfoFragment }?.view }
        until { views(info).filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(R.id.menu_more) != null } }.menu.performIdentifierAction(R.id.menu_more, 0)
        tap(until { fragment("bottomMenu")?.view?.let { withText(it, "Duplicate") } })
        until { store.all("workOrders").any { it["name"] == "Inspect stop sign on 1st St (copy)" && Store.list(it["tasks"]).size == 2 } }
        tap(until { withText(detail.window.decorView, "View") })
        val copy = Launcher.awaitNext(detail) as WorkOrderDetailActivity
        until { withText(copy.window.decorView, "Inspect stop sign on 1st St (copy)") }
    }

    /** Dashboard List tab: a row's description → the task list sheet (WorkTaskListBottomSheetFragment) → "Repair" opens the work order at that task. */
    @Test
    fun taskListSheetFromDashboardRowOpensTheTask() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        val list = until { views(dashboard.findViewById(R.id.viewPager2)!!).filterIsInstance<RecyclerView>()
            .firstOrNull { it.id == R.id.recyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 2 } }
        val desc = rowWithText(list, "Inspect stop sign on 1st St").findViewById<TextView>(R.id.descView)!!
        (desc.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(desc) }
        tap(until { fragment("workTaskList", dashboard)?.view?.let { withText(it, "Repair") } })
        detail = Launcher.awaitNext(dashboard) as WorkOrderDetailActivity
        until { (fragment("task") as? TaskDetailFragment)?.view?.let { withText(it, "Repair") } }
    }

    /** Related field (RelatedFieldInputFragment): "Inspect"'s Sign rating row → its Condition → Fair → Save: the server's field holds the pair and the row shows it. */
    @Test
    fun relatedFieldPickedOnTaskIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val (_, list) = openTask(openTasksTab(), "Inspect")
        tap(withText(rowWithText(list, "Condition"), "Condition")!!)
        val input = until { fragment("relatedFieldInput")?.view }
        touch(until { views(input).filterIsInstance<TextInputEditText>().firstOrNull { it.isShown } })
        tap(until { fragment("itemSelect")?.view?.let { withText(it, "Fair") } })
        input.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        val rating = { Store.list(Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" }["fields"]).first { it["id"] == "tf-rating" } }
        until { Store.list(rating()["value"]).any { it["title"] == "Condition" && it["value"] == "Fair" } }
        until { runCatching { rowWithText(list, "Fair") }.getOrNull() }
    }

    /** Task team: "Repair" → Team's add → Team member → All users (nav_user_select) → Finn Field → Add: the server's task holds him. */
    @Test
    fun userAddedToTaskTeamIsStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val (task, list) = openTask(openTasksTab(), "Repair")
        rowWithText(list, "Team").findViewById<View>(R.id.editButton)!!.performClick()
        until { fragment("addTeamMemberOptions")?.view }.findViewById<View>(R.id.addTeamMemberButton)!!.performClick()
        val select = until { fragment("selectTeamMember")?.view?.findViewById<TabLayout>(R.id.tabBar) }
        select.getTabAt(1)!!.select()
        val users = until { fragment("selectTeamMember")?.view?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull { r -> r.id == R.id.recyclerView && r.isShown && (r.adapter?.itemCount ?: 0) > 1 } } }
        tap(withText(rowWithText(users, "Finn Field"), "Finn Field")!!)
        until { fragment("selectTeamMember")?.view?.let { views(it).filterIsInstance<Toolbar>().firstOrNull { t -> t.menu.findItem(R.id.menu_add)?.isEnabled == true } } }
            .menu.performIdentifierAction(R.id.menu_add, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-2" } }
        until { Store.list(repair()["users"]).any { it["id"] == "u-field" } }
        until { runCatching { rowWithText(list, "Finn Field") }.getOrNull() }
        task.dismiss()
    }

    /** Task menu: "Repair" → more → Duplicate: the server's work order holds a second "Repair". */
    @Test
    fun taskDuplicatedFromItsMenuIsStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val (task, _) = openTask(openTasksTab(), "Repair")
        task.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_more, 0)
        tap(until { fragment("bottomMenu")?.view?.let { withText(it, "Duplicate") } })
        until { Store.list(store.get("workOrders", "wo-1001")["tasks"]).count { it["name"] == "Repair" } == 2 }
    }

    /** Team tab: the task users and groups of the work order, as the server holds them. */
    @Test
    fun teamTabListsMembersAndGroups() {
        open("Inspect stop sign on 1st St")
        detail.findViewById<View>(R.id.navigation_team)!!.performClick()
        val team = until { detail.supportFragmentManager.fragments.firstOrNull { it is TeamFragment } }
        until { withText(team.requireView(), "Crew A") }
        assertTrue(withText(team.requireView(), "Ada Admin") != null)
    }

    /** Files tab: the work order's files (REST /api/v1/media for the work order and its forms). */
    @Test
    fun filesTabListsTheWorkOrdersFiles() {
        open("Inspect stop sign on 1st St")
        detail.findViewById<View>(R.id.navigation_files)!!.performClick()
        val files = until { detail.supportFragmentManager.fragments.firstOrNull { it is FilesTabFragment } }
        until { withText(files.requireView(), "sign-front") }
        assertEquals("1 file", until { views(files.requireView()).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.endsWith(" file") } }.text)
    }

    /** Files tab: a document tapped while the server can't be reached, then while the server has lost its file: the spinner goes and no viewer opens. */
    @Test
    fun fileDownloadFailingHidesTheSpinnerAndOpensNothing() {
        open("Fill pothole on Oak Ave")
        detail.findViewById<View>(R.id.navigation_files)!!.performClick()
        val files = until { detail.supportFragmentManager.fragments.firstOrNull { it is FilesTabFragment } }
        val row = until { withText(files.requireView(), "notes") }
        StubServer.start().offline = true
        tap(row)
        val progress = views(files.requireView()).single { it.id == R.id.progressView && it.isShown }
        until { !progress.isShown }
        StubServer.start().offline = false
        store.files.clear()
        tap(row)
        until { !progress.isShown }
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    /** A form on a task: task "Inspect" → its form row "Safety check" → FormActivity shows the form's first page and field. */
    @Test
    fun taskFormOpensInFormActivity() {
        open("Inspect stop sign on 1st St")
        rowWithText(openTask(openTasksTab(), "Inspect").second, "Safety check").performClick()
        val form = Launcher.awaitNext(detail) as FormActivity
        val page = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
        until { withText(page.requireView(), "Checks") }
        until { views(page.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "PPE worn" } }
    }

    /**
     * Offline: wo-1002 is downloaded (toolbar download → DownloadWorkOrderWorker → Room); with the server unreachable its
     * status change is kept in Room and its upload worker retries; back online, the worker sends it.
     */
    @Test
    fun offlineStatusChangeIsKeptAndSentWhenOnline() {
        open("Fill pothole on Oak Ave")
        detail.findViewById<View>(R.id.wrapperView)!!.performClick()
        val localId = until(60_000) { detail.presenter.workOrder?.localId?.takeIf { it > 0 } }

        StubServer.start().offline = true
        tap(until { withText(detail.window.decorView, "In progress") })
        tap(until { fragment("workStatusUpdate")?.view?.let { withText(it, "Assigned") } })
        val dao = AppDatabase.getInstance(detail).appDataDao()
        until { dao.selectWorkOrderInfoOnly(localId).subscribeOn(Schedulers.io()).blockingGet()?.status == WorkOrderStatus.Assigned }
        val upload = { WorkManager.getInstance(detail).getWorkInfosByTag(UpdateWorkOrderStatusWorker::class.java.name).get().single() }
        until { upload().takeIf { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }
        assertEquals(3L, Store.num(store.get("workOrders", "wo-1002")["statusId"], 0))

        StubServer.start().offline = false
        // The retry waits out its back-off (10 s) on WorkManager's clock and the main looper's.
        until(60_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Store.num(store.get("workOrders", "wo-1002")["statusId"], 0) == 2L }
        until { upload().state == WorkInfo.State.SUCCEEDED }
    }

    /** Materials: task "Inspect" → Cost-based inventory's add → Inventory items (nav_material_select) → White paint → Save; then its usage → add → 3 gal → Save: both reach the server. */
    @Test
    fun materialAddedToTaskAndItsUsageStoredOnServer() {
        val list = saveWhitePaintInPicker()
        val inspect = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" } }
        until { Store.list(inspect()["materials"]).any { it["assetId"] == "as-paint-w" } }
        tap(until { runCatching { rowWithText(list, "White paint") }.getOrNull()?.let { withText(it, "White paint") } })
        val usage = until { fragment("editMaterial")?.view }
        until { usage.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_add) }
        usage.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        val add = until { fragment("addStockUsage")?.view }
        val used = until { runCatching { rowWithText(add.findViewById(R.id.recyclerView)!!, "Used") }.getOrNull() }.findViewById<EditText>(R.id.valueInputView)!!
        used.requestFocus()
        used.setText("3")
        add.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { store.all("materialEntries").any { it["taskId"] == "t-1001-1" && Store.dbl(it["amount"], 0.0) == 3.0 && it["userId"] == "u-field" } }
    }

    /** The material picker's save while it listens to the task again (as when its view is made anew): the save still ends, the dialog closes and the server holds White paint. */
    @Test
    fun materialSaveEndsWhenThePickerListensToTheTaskAgain() {
        saveWhitePaintInPicker()
        ViewModelProvider(fragment("addMaterialAssetOrShortcut")!!)[SelectMaterialNavDialogFragmentViewModel::class.java].observeTaskLoading()
        until { fragment("addMaterialAssetOrShortcut") == null }
        assertTrue(Store.list(Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" }["materials"]).any { it["assetId"] == "as-paint-w" })
    }

    /** Task "Inspect" → Cost-based inventory's add → Inventory items → Materials → White paint → Save; returns the task's list. */
    private fun saveWhitePaintInPicker(): RecyclerView {
        open("Inspect stop sign on 1st St")
        val (_, list) = openTask(openTasksTab(), "Inspect")
        rowWithText(list, "Cost-based inventory").findViewById<View>(R.id.editButton)!!.performClick()
        tap(until { fragment("addMaterialAsset")?.view?.let { withText(it, "Inventory items") } })
        val select = until { fragment("addMaterialAssetOrShortcut")?.view }
        select.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        tap(until { withText(select, "Materials") })
        tap(until { withText(select, "White paint") })
        until { views(select).filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(R.id.menu_add)?.isEnabled == true } }.menu.performIdentifierAction(R.id.menu_add, 0)
        until { views(select).filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(R.id.menu_save) != null } }.menu.performIdentifierAction(R.id.menu_save, 0)
        return list
    }

    /** Usage entries: task "Repair" → White paint → the seeded entry's edit → 2 gal → Save; then its delete: the server's entry changes, then goes. */
    @Test
    fun materialUsageEntryUpdatedAndRemovedOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val (_, list) = openTask(openTasksTab(), "Repair")
        tap(withText(rowWithText(list, "White paint"), "White paint")!!)
        val usage = until { fragment("editMaterial")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        val entry = { usage.findViewHolderForAdapterPosition(1)!!.itemView }
        entry().findViewById<View>(R.id.button1)!!.performClick()
        val edit = until { fragment("editUsage")?.view }
        val used = until { runCatching { rowWithText(edit.findViewById(R.id.recyclerView)!!, "Used") }.getOrNull() }.findViewById<EditText>(R.id.valueInputView)!!
        used.requestFocus()
        used.setText("2")
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { Store.dbl(store.get("materialEntries", "me-1")["amount"], 0.0) == 2.0 }
        until { fragment("editUsage") == null }
        entry().findViewById<View>(R.id.button2)!!.performClick()
        until { store.all("materialEntries").isEmpty() }
    }

    /** A usage counted by readings: start 120, then Used 30 typed before any end keeps the start at 120. */
    @Test
    fun calculatedUsageTypedBeforeTheEndKeepsTheStart() {
        val rows = calculatedUsage()
        type(input(rows, "Start reading"), "120")
        type(input(rows, "Used"), "30")
        assertEquals(120.0, (rows.adapter as StockUsageEditFragmentAdapter).entry!!.startReading)
    }

    /** A usage counted by readings: start 120 and end 150 give Used 30; the end cleared again gives no amount, not -120. */
    @Test
    fun calculatedUsageWithItsEndClearedHasNoAmount() {
        val rows = calculatedUsage()
        type(input(rows, "Start reading"), "120")
        type(input(rows, "End reading"), "150")
        assertEquals(30.0, (rows.adapter as StockUsageEditFragmentAdapter).entry!!.amount, 0.0)
        type(input(rows, "End reading"), "")
        assertEquals(0.0, (rows.adapter as StockUsageEditFragmentAdapter).entry!!.amount, 0.0)
    }

    /** White paint counted by start and end readings: "Repair" → White paint → add usage, once its rows show. */
    private fun calculatedUsage(): RecyclerView {
        val dashboard = Launcher.signIn("manager@demo.test", "Manager#Pass1234")
        @Suppress("UNCHECKED_CAST")
        (store.get("assets", "as-paint-w")["budget"] as MutableMap<String, Any?>).putAll(mapOf("isStartEndReading" to true, "isStartEndCalculated" to true))
        detail = openFromList(dashboard, "Inspect stop sign on 1st St")
        val (_, list) = openTask(openTasksTab(), "Repair")
        tap(withText(rowWithText(list, "White paint"), "White paint")!!)
        val usage = until { fragment("editMaterial")?.view }
        until { usage.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_add) }
        usage.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        val rows = until { fragment("addStockUsage")?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        input(rows, "Start reading")
        return rows
    }

    private fun input(rows: RecyclerView, name: String): EditText =
        until { runCatching { rowWithText(rows, name) }.getOrNull() }.findViewById(R.id.valueInputView)!!

    /** Types [text] into [field] as a user does (only a focused field reports edits). */
    private fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        idle()
    }

    /** Task edit and delete (an admin): "Repair"'s description → new text → Save reaches the server; more → Delete → confirm removes the task there. */
    @Test
    fun taskEditedAndDeletedOnServer() {
        open("Inspect stop sign on 1st St", admin = true)
        val (task, list) = openTask(openTasksTab(), "Repair")
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).firstOrNull { it["id"] == "t-1001-2" } }
        rowWithText(list, "Fix the sign").performClick()
        val edit = until { fragment("editDescription")?.view }
        edit.findViewById<EditText>(R.id.editTextView)!!.setText("Fix and clean the sign")
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { repair()!!["description"] == "Fix and clean the sign" }

        task.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_more, 0)
        val more = until { fragment("bottomMenu")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        tap(withText(rowWithText(more, "Delete"), "Delete")!!)
        until { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { repair() == null }
    }

    /** Estimated cost: "Repair"'s Estimated cost row → 300 → Save: the server's task holds it, marked overridden. */
    @Test
    fun taskEstimatedCostEditedIsStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true)
        val (_, list) = openTask(openTasksTab(), "Repair")
        rowWithText(list, "Estimated cost").performClick()
        val edit = until { fragment("editEstimatedCost")?.view }
        until { edit.findViewById<EditText>(R.id.inputView)!!.text.isNotEmpty() }
        edit.findViewById<EditText>(R.id.inputView)!!.setText("300")
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-2" } }
        until { Store.dbl(repair()["estimatedCost"], 0.0) == 300.0 && Store.bool(repair()["isEstimatedCostOverridden"]) }
    }

    /** Check-in: the field user on "Inspect" → Check in → Save: the server's task holds him in progress. */
    @Test
    fun checkInOnTaskIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val (_, list) = openTask(openTasksTab(), "Inspect")
        until { views(list).firstOrNull { it.id == R.id.checkInButton && it.isShown } }.performClick()
        val checkIn = until { fragment("checkIn")?.view?.takeIf { withText(it, "Finn Field") != null } }
        checkIn.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        val inspect = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" } }
        until { Store.list(inspect()["users"]).any { it["id"] == "u-field" && it["status"] == "IN_PROGRESS" } }
    }

    /** Budgets: the admin on "Inspect" → his row → Work time on → 2 hours, Budget → Overtime (BudgetSelectFragment) → Save: the server holds his time entry. */
    @Test
    fun timeEntryBudgetChosenOnTaskIsStoredOnServer() {
        open("Inspect stop sign on 1st St", admin = true)
        val (_, list) = openTask(openTasksTab(), "Inspect")
        tap(withText(rowWithText(list, "Ada Admin"), "Ada Admin")!!)
        val user = until { fragment("userBudget")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        rowWithText(user, "Work time:").findViewById<View>(R.id.switchView)!!.performClick()
        rowWithText(user, "hrs").findViewById<EditText>(R.id.valueInputView)!!.apply { requestFocus(); setText("2") }
        rowWithText(user, "Budget").performClick()
        val budgets = until { fragment("budgetSelect")?.view?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull { r -> (r.adapter?.itemCount ?: 0) > 0 } } }
        tap(withText(rowWithText(budgets, "Overtime: $60.00/hr"), "Overtime: $60.00/hr")!!)
        (fragment("budgetSelect") as androidx.fragment.app.DialogFragment).requireDialog().onBackPressed()
        until { fragment("budgetSelect") == null }
        fragment("userBudget")!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until(60_000) { store.all("timeEntries").any { it["userId"] == "u-admin" && it["taskId"] == "t-1001-1" && it["userGroupId"] == "g-crew-a" && it["budgetId"] == "b-ot" && Store.num(it["duration"], 0) == 7_200_000L } }
    }

    /** Favorites: "Inspect" → Cost-based inventory's add → Inventory items → Favorites → New list → "Paints" → Create: the server holds the list and the picker lists it beside the default list. */
    @Test
    fun favoriteListCreatedInMaterialPickerIsStoredOnServer() {
        open("Inspect stop sign on 1st St", manager = true) // a user with only the default list
        val (_, list) = openTask(openTasksTab(), "Inspect")
        rowWithText(list, "Cost-based inventory").findViewById<View>(R.id.editButton)!!.performClick()
        tap(until { fragment("addMaterialAsset")?.view?.let { withText(it, "Inventory items") } })
        tap(until { fragment("addMaterialAssetOrShortcut")?.view?.let { withText(it, "New list") } })
        val add = until { fragment("addFolder")?.view }
        add.findViewById<EditText>(R.id.editText)!!.setText("Paints")
        add.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create, 0)
        until { store.all("favoritesLists").any { it["name"] == "Paints" && it["userId"] == "u-mgr" && it["subjectType"] == "MATERIAL" } }
        until { fragment("addFolder") == null && fragment("addMaterialAssetOrShortcut")?.view?.let { withText(it, "Paints") } != null }
    }

    /** Task groups: "Repair" → Team's add → User group (ChooseUserGroupFragment) → Crew B → Add: the server's task holds it; a group row opens its members. */
    @Test
    fun userGroupAddedToTaskIsStoredOnServerAndShowsItsMembers() {
        open("Inspect stop sign on 1st St", manager = true)
        val (_, list) = openTask(openTasksTab(), "Repair")
        rowWithText(list, "Team").findViewById<View>(R.id.editButton)!!.performClick()
        until { fragment("addTeamMemberOptions")?.view }.findViewById<View>(R.id.addGroupButton)!!.performClick()
        val choose = until { fragment("selectUserGroup")?.view }
        tap(until { runCatching { rowWithText(views(choose).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView }, "Crew B") }.getOrNull()?.let { withText(it, "Crew B") } })
        until { views(choose).filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(R.id.menu_add)?.isEnabled == true } }.menu.performIdentifierAction(R.id.menu_add, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-2" } }
        until { Store.list(repair()["userGroups"]).any { it["userGroupId"] == "g-crew-b" } }

        tap(until { runCatching { rowWithText(list, "Crew A") }.getOrNull()?.let { withText(it, "Crew A") } })
        until { fragment("userGroupDetail")?.view?.let { withText(it, "Ada Admin") } }
    }

    /** A group's detail (Crew A on "Repair") → Delete → confirm while the server can't be reached: the spinner goes, the group stays. */
    @Test
    fun userGroupRemoveFailingHidesTheSpinner() {
        open("Inspect stop sign on 1st St", manager = true)
        val (_, list) = openTask(openTasksTab(), "Repair")
        tap(until { runCatching { rowWithText(list, "Crew A") }.getOrNull()?.let { withText(it, "Crew A") } })
        val group = until { fragment("userGroupDetail")?.view?.takeIf { withText(it, "Ada Admin") != null } }
        StubServer.start().offline = true
        views(group).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.menu_delete) != null }.menu.performIdentifierAction(R.id.menu_delete, 0)
        until { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val result = ViewModelProvider(fragment("userGroupDetail")!!)[UserGroupDetailViewModel::class.java].deleteResult
        until { result.value is LiveDataResult.Error }
        assertTrue(group.findViewById<View>(R.id.progressView)!!.visibility != View.VISIBLE && withText(group, "Ada Admin") != null)
    }

    @After
    fun signOut() {
        StubServer.start().offline = false
        SessionManager.shared.logout()
    }

    private fun fragment(tag: String, activity: FragmentActivity = detail): Fragment? =
        all(activity.supportFragmentManager.fragments).firstOrNull { it.tag == tag }

}
