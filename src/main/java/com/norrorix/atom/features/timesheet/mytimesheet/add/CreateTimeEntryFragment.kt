/*
 * A full-screen dialog for creating a time entry, where the user picks a work type, work, task,
 * group, wage type, budget and one or more dated hour rows in a recycler list. The adapter holds
 * all form state. Each row tap goes through the adapter's click lambda and opens a child picker
 * dialog. That picker reports back through one of the delegate callbacks here, which writes into
 * the adapter and calls validateInput to recolour the menu action. The presenter is created in
 * onCreate, subscribed in onViewCreated and unsubscribed in onDestroyView, and it delivers the
 * user, timesheet status checks and save confirmation back through the View callbacks.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectDialogFragment
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectListener
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork.SelectWorkDelegate
import com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork.SelectWorkFragment
import com.norrorix.atom.features.timesheet.mytimesheet.add.CreateTimeEntryFragmentAdapter.Field
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.budget.select.BudgetSelectFragment
import com.norrorix.atom.features.workorder.task.budget.select.OnBudgetSelectDelegate
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.input.GenericSelectDelegate
import com.norrorix.atom.foundation.input.GenericSelectDialogFragment2
import com.norrorix.atom.foundation.select.usergroup.SelectUserGroupOfUserFragment
import com.norrorix.atom.foundation.select.usergroup.UserGroupSelectDelegate
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrderIntentResult
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CreateTimeEntryFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, CreateTimeEntryFragmentPresenterContract.View,
    SelectWorkDelegate, GenericSelectDelegate, UserGroupSelectDelegate,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    WorkTemplateSelectListener, OnBudgetSelectDelegate {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same strings for the
     * values to round-trip.
     */
    companion object {
        private const val paramUserId = "userId"
        private const val paramDate = "date"

        /**
         * The date is stored as epoch milliseconds, or as a null value when absent, in which case
         * onCreate falls back to today.
         */
        fun newInstance(userId: String, date: Date?): CreateTimeEntryFragment =
            CreateTimeEntryFragment().apply {
                arguments = bundleOf(
                    paramUserId to userId,
                    paramDate to date?.time
                )
            }
    }

    private lateinit var userId: String
    private lateinit var presenter: CreateTimeEntryFragmentPresenter
    /**
     * Request codes let shared delegate callbacks tell the task picker (0) from the wage type
     * bottom sheet (1).
     */
    private var requestCodeForTask: Int = 0
    private val requestCodeWageType: Int = 1
    private var currentDate: Date? = null
    /**
     * Read once when the fragment is constructed; it supplies the wage type list and is handed to
     * the adapter.
     */
    private var timeTracking = SessionManager.shared.getTimeTracking()

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the fragment reaches the started state.
     */
    private val workDetailResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A result without a "work" extra, such as a cancelled screen, leaves the current
        // selection untouched.
        val intentResult = it.data?.getParcelableExtra<WorkOrderIntentResult>("work") ?: return@registerForActivityResult
        // If the work was deleted on the detail screen, the selection is dropped instead of
        // refreshed.
        if (intentResult.isRemoved) {
            adapter.work = null
            return@registerForActivityResult
        }
        // Refresh the selected work with the changes returned from the work detail screen
        adapter.work = adapter.work?.copy(
            name = intentResult.name,
            dueDate = intentResult.dueDate?.time,
            statusId = intentResult.status.value.toString(),
            tasks = intentResult.tasks?.filter { it.id.isNullOrEmpty().not() }?.map {
                // Tasks without an id were filtered out above; missing names become empty strings,
                // and group paths and budgets are not carried over.
                WorkOrderSearchQuery.Task(
                    id = it.id ?: "",
                    name = it.name ?: "",
                    userGroups = it.groups?.map { userGroup ->
                        WorkOrderSearchQuery.UserGroup(
                            id = userGroup.id!!,
                            name = userGroup.name,
                            colorId = userGroup.colorId ?: 0,
                            groupPath = emptyList(),
                            budgets = emptyList(),
                            userCount = userGroup.userCount
                        )
                    } ?: emptyList(),
                    users = it.users?.map { assignedUser ->
                        val status = assignedUser.status ?: UserStatus.Assigned
                        // Users with no status are treated as Assigned and mapped to the GraphQL
                        // enum through its raw value.
                        WorkOrderSearchQuery.User(
                            id = assignedUser.id,
                            status = TaskUserStatus.safeValueOf(status.rawValue),
                            firstName = assignedUser.firstName,
                            lastName = assignedUser.lastName,
                            photoUrl = assignedUser.photoUrl ?: "",
                            email = assignedUser.email ?: ""
                        )
                    } ?: emptyList()
                )
            } ?: emptyList()
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * Runs after onCreate, so currentDate is normally set; the fallback is today in the app's date
     * format.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(
        requireContext()
    ).withItemDecoration(
        BaseDividerItemDecoration(requireContext()),
        BaseSpacesItemDecoration()
    ).withAdapter(
        CreateTimeEntryFragmentAdapter(
            timeTracking = timeTracking,
            currentDate = currentDate ?: Calendar.getInstance().toAtomFormat()
        ) { view, indexPath, _ ->
            val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
            // The lambda receives the tapped child view, or null for a whole-row tap, and
            // dispatches on the field at that section and row.
            when (adapter.fields[indexPath.section][indexPath.row]) {
                Field.WorkType -> {
                    // Any tap except the clear button opens the work type picker; the clear button
                    // only resets the template.
                    if (view == null || view.id != R.id.rightButton) {
                        val dialog = WorkTemplateSelectDialogFragment.newInstance(false, false, null, false, null)
                        dialog.show(childFragmentManager, "workType")
                    } else {
                        adapter.workTemplate = null
                        validateInput()
                    }
                }
                Field.Work -> {
                    // The clear button drops the work, the link button opens its detail screen,
                    // and any other tap opens the work search.
                    if (view != null && view.id == R.id.clearButton) {
                        adapter.work = null
                        validateInput()
                    } else if (view != null && view.id == R.id.linkButton) {
                        adapter.work?.id?.let(this::openWorkDetail)
                    } else {
                        // Work creation is offered only when the selected template folder grants
                        // CreateWork; with no folder it is false.
                        val hasWorkCreationRight = adapter.workTemplateFolder?.hasWorkOrderAction(Action.CreateWork) ?: false
                        SelectWorkFragment.newInstance(adapter.workTemplate, hasWorkCreationRight)
                            .show(childFragmentManager, "selectWork")
                    }
                }
                // The task picker fills its list from onGetItemsAndSelected, so it shows only
                // tasks of the currently selected work.
                Field.Task -> {
                    if (view != null && view.id == R.id.rightButton) {
                        adapter.task = null
                        validateInput()
                    } else {
                        GenericSelectDialogFragment2.newInstance(
                            requestCodeForTask,
                            getString(R.string.select_task),
                            true
                        )
                            .show(childFragmentManager, "selectTask")
                    }
                }
                Field.Group -> {
                    if (view != null && view.id == R.id.rightButton) {
                        adapter.group = null
                        validateInput()
                    } else {
                        // The current group id is passed in the list so the picker can show it as
                        // already chosen.
                        SelectUserGroupOfUserFragment.newInstance(
                            0,
                            userId,
                            true,
                            listOfNotNull(adapter.group?.id)
                        ).show(childFragmentManager, "selectGroup")
                    }
                }
                Field.WageType -> {
                    if (view != null && view.id == R.id.rightButton) {
                        adapter.type = null
                        validateInput()
                    } else {
                        // The preselected index is where the current wage type sits in the
                        // enumeration, or -1 when nothing is chosen or time tracking is
                        // unavailable.
                        GenericStringListBottomSheetDialogFragment.newInstance(
                            requestCodeWageType,
                            getString(R.string.wage_type),
                            selectedIndex = adapter.timeTracking?.typeEnumeration?.indexOfFirst { it.value == adapter.type } ?: -1
                        ).show(childFragmentManager, "wageTypeSelect")
                    }
                }
                Field.Budget -> {
                    if (view != null && view.id == R.id.rightButton) {
                        adapter.budget = null
                        validateInput()
                    } else {
                        BudgetSelectFragment().show(childFragmentManager, "budgetSelect")
                    }
                }
                // Adding a row changes the hours list, which isValidInput requires to be
                // non-empty, so validation reruns.
                Field.AddTime -> {
                    adapter.addTime()
                    validateInput()
                }
                // The row's title opens a date picker seeded with that row's current date, and the
                // right button removes the row.
                Field.HourInput -> {
                    val hour = adapter.getHour(indexPath)
                    if (view != null && view.id == R.id.titleView) {
                        // The picked date is converted to the server zone before it is stored and
                        // before the timesheet status for the selected group is checked.
                        showDatePicker(
                            initDate = hour.first,
                            callback = {
                                adapter.updateDate(indexPath, it.toAtomServerZone())
                                checkTimesheetStatusOfDate(adapter.group, it.toAtomServerZone())
                            }
                        )
                    } else if (view != null && view.id == R.id.rightButton) {
                        adapter.removeTime(indexPath)
                        validateInput()
                    }
                }
                // Only the header's text button clears all hour rows; other taps on the header do
                // nothing.
                Field.HoursHead -> {
                    if (view != null && view.id == R.id.rightTextButton) {
                        adapter.clearAll()
                    }
                }
            }
        }
    ).build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withTitle(R.string.create_time_entry)
        .withNavigationIcon(R.drawable.ic_close)
        .withMenu(R.menu.create)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog must be full screen because it hosts its own toolbar and recycler list.
        setFullScreenWindowStyle()
        // Without a user id the group picker and presenter cannot work, so creation fails fast.
        userId = requireArguments().getString(paramUserId) ?: throw RuntimeException("user Id required")

        // Bundle.getLong returns the default when the stored value is null, so a null date from
        // newInstance becomes today.
        val time = requireArguments().getLong(paramDate, Calendar.getInstance().toAtomFormat().time)
        // The millis are read as a UTC calendar before formatting, so the day does not shift with
        // the device's zone.
        currentDate = Date(time).toCalendar(TimeZone.getTimeZone("UTC")).toAtomFormat()
        // The cast requires the host to be DashboardActivity; any other host throws a
        // ClassCastException here.
        val timeSheetDataProvider = (activity as DashboardActivity).timeSheetDataProvider
        presenter = CreateTimeEntryFragmentPresenter(
            userRepository = atomApplication.repository?.userRepo,
            userId = userId,
            dataManager = timeSheetDataProvider
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing after the view exists matters because presenter callbacks touch binding. The
        // initial validation greys out the menu action.
        presenter.subscribe(this)
        validateInput()
    }

    override fun onDestroyView() {
        // Unsubscribing before super ensures no presenter callback reaches the binding after the
        // view is torn down.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Every menu item is treated as save. Invalid input is ignored but the event is still
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isValidInput()) {
            val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
            // The non-null assertions are backed by isValidInput, which requires work, task and
            // group to be set.
            presenter.save(
                workOrderId = adapter.work!!.id,
                workName = adapter.work!!.name,
                task = adapter.task!!,
                groupId = adapter.group!!.id,
                wageType = adapter.type,
                budgetId = adapter.budget?.budgetId,
                hours = adapter.hours
            )
        }
        return true
    }

    /**
     * This getter is only valid while the view exists, since it reads through binding.
     */
    private val adapter get() = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onUserLoaded(user: User) {
        binding.progressView.setVisible(false)
        adapter.user = user
    }

    override fun onSaved() {
        // Dismissing after the state has been saved would throw, so a save that completes while
        // the dialog is stopped leaves it open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    /**
     * These forward to the WorkTemplateSelectListener defaults; the explicit super picks that
     * interface's implementation.
     */
    override fun onGetCurrentWorkTemplates(): WorkTypeSelectionHelper? {
        return super<WorkTemplateSelectListener>.onGetCurrentWorkTemplates()
    }

    override fun onSelectedItemsUpdated(selectedAnySubTemplate: Boolean) {
        super<WorkTemplateSelectListener>.onSelectedItemsUpdated(selectedAnySubTemplate)
    }

    override fun onWorkTemplatesSelected(selectionHelper: WorkTypeSelectionHelper) {
        // Work template selection is delivered through the presenter instead
    }

    /**
     * A null result is ignored. Otherwise, the last path entry becomes the folder whose actions
     * decide if the Work row allows creating work.
     */
    override fun onWorkTemplateDetailLoaded(templateWithPath: WorkTemplateWithPath?) {
        if (templateWithPath != null) {
            adapter.workTemplateFolder = templateWithPath.path.last()
            adapter.workTemplate = templateWithPath.template
            validateInput()
        }
    }

    override fun onWorkSelected(workOrder: WorkOrderSearchQuery.WorkOrder) {
        (binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter).work = workOrder
        validateInput()
    }

    /**
     * Returns the selected work's tasks as id and name pairs, plus the selected task id; both
     * lists are empty when no work is chosen.
     */
    override fun onGetItemsAndSelected(requestCode: Int): Pair<List<Pair<String, String>>, List<String>> {
        val itemsList = adapter.work?.tasks?.map { it.id to it.name } ?: emptyList()
        val items = listOfNotNull(adapter.task?.id)
        return itemsList to items
    }

    override fun onItemsSelected(requestCode: Int, ids: List<String>) {
        if (requestCode == requestCodeForTask) {
            val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
            // Only the first selected id is used. An id that matches no task of the current work
            // clears the task.
            adapter.task = adapter.work?.tasks?.firstOrNull { it.id == ids.firstOrNull() }
            validateInput()
        }
    }

    override fun onUserGroupSelected(requestCode: Int, items: List<UserGroupInfo>) {
        // An empty selection clears the group.
        adapter.group = items.firstOrNull()
        validateInput()
    }

    /**
     * Only the wage type sheet is served; any other request code gets an empty list.
     */
    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        return if (requestCode == requestCodeWageType) timeTracking?.typeEnumeration?.map { it.name }.orEmpty()
        else emptyList()
    }

    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? {
        return super<GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate>.onGetStringBottomSheetItemSubtitle(requestCode, position)
    }

    /**
     * The position indexes the same typeEnumeration order that onGetStringBottomSheetItems listed,
     * so the stored value matches the tapped name.
     */
    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, item: String) {
        val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
        adapter.type = timeTracking?.typeEnumeration?.get(position)?.value
        validateInput()
    }

    private fun isValidInput(): Boolean {
        val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
        return adapter.run {
            // A wage type is required only when computedBudgets is true, a budget is never
            // required, and at least one hour row must exist.
            workTemplate != null &&
                    work != null &&
                    task != null &&
                    (group != null) &&
                    (!(timeTracking?.computedBudgets == true && type.isNullOrEmpty())) &&
                    hours.isNotEmpty()
        }
    }

    /**
     * The menu action is only recoloured here; saving is still gated separately by isValidInput in
     * onOptionsItemSelected.
     */
    private fun validateInput() {
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(
            if (isValidInput()) R.color.colorAccent else R.color.inactiveIconColor
        )
    }

    private fun openWorkDetail(workId: String) {
        workDetailResult.launch(WorkOrderDetailActivity.newIntent(requireContext(), 0L, workId))
    }

    /**
     * With no group selected there is no timesheet to check, so date changes skip the status
     * lookup.
     */
    private fun checkTimesheetStatusOfDate(groupInfo: UserGroupInfo?, date: Date) {
        if (groupInfo == null) {
            return
        }
        presenter.checkTimesheetStatus(groupInfo.id, listOf(date))
    }

    /**
     * If any checked date belongs to an approved timesheet, a warning is shown and validation is
     * not rerun; otherwise the menu colour is refreshed.
     */
    override fun onTimesheetStatusCheckResult(timesheetDatesAndStatuses: List<Pair<Date, TimeEntryStatus>>) {
        binding.progressView.setVisible(false)
        if (timesheetDatesAndStatuses.any { it.second == TimeEntryStatus.approved }) {
            requireView().showSnackbar(
                getString(R.string.cant_add_entry_on_approved_timesheet),
                -1,
                R.color.warningBackground
            )
        } else {
            validateInput()
        }
    }

    /**
     * Pairs the selected budget id with every budget available to the user for the selected work,
     * each labelled by its path joined with "/", so ["A", "B"] becomes "A/B". The list is null
     * until the user has loaded.
     */
    override fun onGetBudgetList(): Pair<String?, List<Pair<String?, Budget>>?> {
        val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
        return adapter.budget?.budgetId to adapter.user?.let { user ->
            user.getAllAvailableBudgets(adapter.work?.id)?.map {
                it.first?.joinToString("/") to it.second
            }
        }
    }

    /**
     * Looks the id up in the same list offered by onGetBudgetList; a null or unmatched id, or no
     * loaded user, clears the budget.
     */
    override fun onBudgetSelected(budgetId: String?) {
        val adapter = binding.recyclerView.adapter as CreateTimeEntryFragmentAdapter
        adapter.budget = adapter.user?.let { user ->
            user.getAllAvailableBudgets(adapter.work?.id)
                ?.firstOrNull { it.second.budgetId == budgetId }
                ?.second
        }
        validateInput()
    }
}
