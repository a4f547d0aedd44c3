/*
 * Shows one time entry in a full-screen dialog, either read-only or as an edit form, with
 * TimeEntryDetailFragmentPresenter doing the loading, saving and work-status updates and calling
 * back through the View contract methods. Row taps in TimeEntryDetailFragmentAdapter open child
 * pickers for date, user group, wage type, budget or work status. Each picker's delegate callback
 * writes the choice into the adapter and revalidates, which recolors the save menu. Saving reads
 * the adapter's fields back and hands them to the presenter. Arguments must come from newInstance.
 * onCreate reads them, the presenter exists only between onViewCreated and onDestroyView, and the
 * presenter-backed callbacks yield nothing outside that window.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.timesheet.computedbudget.ComputedBudgetFragment
import com.norrorix.atom.features.timesheet.computedbudget.TimeBreakdownProvider
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.info.completedate.CompletedDateSelectListener
import com.norrorix.atom.features.workorder.detail.info.completedate.SetCompleteDateDialogFragment
import com.norrorix.atom.features.workorder.task.budget.select.BudgetSelectFragment
import com.norrorix.atom.features.workorder.task.budget.select.OnBudgetSelectDelegate
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.isAllTaskCompleted
import com.norrorix.atom.foundation.extension.isEditable
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.select.usergroup.SelectUserGroupOfUserFragment
import com.norrorix.atom.foundation.select.usergroup.UserGroupSelectDelegate
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.TimeTracking
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.Date

/**
 * Acts as view, toolbar and recycler host, and as the delegate for every picker it opens, so each
 * picker talks to this one instance through the matching override below.
 */
class TimeEntryDetailFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar,
    TimeEntryDetailFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Delegate,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    UserGroupSelectDelegate,
    CompletedDateSelectListener,
    TimeBreakdownProvider,
    OnBudgetSelectDelegate {
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * isEditMode is read here, so this must run after onCreate has copied it from the arguments.
     * Otherwise the view-mode title and icon would show.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(if (isEditMode) R.string.edit_time_entry else R.string.time_detail)
            .withNavigationIcon(if (isEditMode) R.drawable.ic_close else R.drawable.ic_expand_more)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(adapter)
            .build()
    }

    /**
     * Filled in onCreate from the arguments bundle. They throw if read before that.
     */
    private lateinit var userId: String
    private lateinit var timeEntryId: String
    private var isEditMode = false

    /**
     * Built lazily, so it is created on first access and takes isEditMode and timeTracking as they
     * are at that moment. First access must come after onCreate for edit mode to reach the
     * adapter.
     */
    private val adapter: TimeEntryDetailFragmentAdapter by lazy {
        TimeEntryDetailFragmentAdapter(isEditMode, timeTracking) { view, indexPath, _ ->
            val adapter = (binding.recyclerView.adapter as TimeEntryDetailFragmentAdapter)
            when (adapter.fields[indexPath.row]) {
                TimeEntryDetailFragmentAdapter.Field.WorkTime -> {
                    // With no computed budgets the breakdown dialog would have nothing to show,
                    // since onGetBreakdown would return an empty list, so the tap is ignored.
                    if (adapter.timeEntry?.computedBudgets.isNullOrEmpty())
                        return@TimeEntryDetailFragmentAdapter
                    ComputedBudgetFragment().show(
                        childFragmentManager,
                        "computedBudgetInfo"
                    )
                }
                TimeEntryDetailFragmentAdapter.Field.StartDate -> {
                    // startDate holds epoch milliseconds. A null value opens the picker with no
                    // preset date. The picked date is shifted with toAtomServerZone before being
                    // stored back as milliseconds.
                    val date = adapter.startDate?.let(::Date)
                    (activity as FragmentActivity).showDatePicker(date) {
                        adapter.startDate = it.toAtomServerZone().time
                    }
                }
                TimeEntryDetailFragmentAdapter.Field.Group -> {
                    // The right button clears the group and rechecks validity. Any other tap opens
                    // a single-select group picker with the current group preselected, and the
                    // choice comes back through onUserGroupSelected.
                    when (view?.id) {
                        R.id.rightButton -> {
                            adapter.userGroup = null
                            validateInput()
                        }
                        else -> {
                            SelectUserGroupOfUserFragment.newInstance(
                                requestCode = 0,
                                userId = adapter.timeEntry?.userId.orEmpty(),
                                singleSelect = true,
                                selected = listOfNotNull(adapter.userGroup?.id)
                            ).show(childFragmentManager, "selectGroup")
                        }
                    }
                }
                TimeEntryDetailFragmentAdapter.Field.WageType -> {
                    // The list comes from onGetStringBottomSheetItems and the pick arrives in
                    // onStringBottomSheetSelected, both keyed by wageTypeRequestCode.
                    GenericStringListBottomSheetDialogFragment.newInstance(wageTypeRequestCode, getString(R.string.wage_type))
                        .show(childFragmentManager, "wageTypeSelect")
                }
                TimeEntryDetailFragmentAdapter.Field.Budget -> {
                    when (view?.id) {
                        R.id.rightButton -> {
                            adapter.budget = null
                            validateInput()
                        }
                        else -> {
                            // The class supplies the list through onGetBudgetList and receives the
                            // choice in onBudgetSelected.
                            BudgetSelectFragment().show(
                                childFragmentManager,
                                "budgetSelect"
                            )
                        }
                    }
                }
                TimeEntryDetailFragmentAdapter.Field.Work -> {
                    when (view?.id) {
                        R.id.linkButton -> {
                            val timeEntry = adapter.timeEntry!!
                            openWorkDetail(
                                workId = timeEntry.workOrderId,
                                taskValidationError = null
                            )
                        }
                        // Opens the status sheet only when the presenter is idle and some status
                        // change is allowed.
                        R.id.statusView -> {
                            openWorkStatusOption()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. Any return from the work detail screen, whatever its result
     * code, tells the presenter the work may have changed.
     */
    private val workDetailResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter?.onWorkUpdated()
    }

    /**
     * Null until onViewCreated. Every presenter-dependent callback below treats null as "nothing
     * to do".
     */
    private var presenter: TimeEntryDetailFragmentPresenter? = null
    private var repository: Repository? = AtomApplication.repository()
    /**
     * Read once when the fragment object is created, not on each use.
     */
    private var timeTracking: TimeTracking? = SessionManager.shared.getTimeTracking()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()

        // A missing id or user id means the fragment was not built by newInstance, so creation
        // fails fast. A missing edit flag just defaults to false.
        userId = requireArguments().getString(paramUserId)
            ?: throw RuntimeException("Use newInstance() function to create fragment instance")
        timeEntryId = requireArguments().getString(paramId)
            ?: throw RuntimeException("Use newInstance() function to create fragment instance")
        isEditMode = requireArguments().getBoolean(paramIsEdit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the host is DashboardActivity. Any other host fails with a ClassCastException.
        val timeSheetDataProvider = (activity as DashboardActivity).timeSheetDataProvider
        presenter = TimeEntryDetailFragmentPresenter(
            userUseCases = repository?.userUseCases,
            userId = userId,
            timeEntryId = timeEntryId,
            isEditMode = isEditMode,
            dataManager = timeSheetDataProvider,
            dao = AppDatabase.getInstance(AtomApplication.context()).appDataDao(),
            workDownloadManager = atomApplication.workDownloadManager
        ).also {
            // Attaches this fragment as the view, so results arrive through onProgress, onLoaded
            // and the error callbacks.
            it.subscribe(this)
        }
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down, so the presenter does not call back into a
        // destroyed binding.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Saves only when validation passes and a group is set, because the presenter needs a non-null
     * group even when the timesheet rule does not require one. Otherwise the tap does nothing. The
     * budget argument is the chosen id when computed budgets are on or a budget is picked, and ""
     * otherwise. For example, with computed budgets off and no budget the call passes "", while
     * with computed budgets on and no budget it passes null. The method always returns true,
     * consuming the tap.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isValidInput()) {
            val userGroup = adapter.userGroup
            if (userGroup != null) {
                val budgetId = adapter.budget?.budgetId
                presenter?.save(
                    startDate = adapter.startDate,
                    duration = adapter.duration,
                    userGroup = userGroup,
                    type = adapter.wageType,
                    budgetId = if (adapter.timeTracking?.computedBudgets == true || budgetId != null) budgetId else ""
                )
            }
        }
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * Hides progress and feeds the loaded user and entry to the adapter. The toolbar menu is
     * rebuilt only for editable entries.
     */
    override fun onLoaded(user: User, timeEntry: GetTimeEntriesQuery.TimeEntry) {
        binding.progressView.setVisible(false)
        adapter.user = user
        adapter.timeEntry = timeEntry

        if (timeEntry.isEditable()) {
            binding.appBarLayoutContainer.toolbar.menu.clear()
            // Edit mode shows the save menu and view mode shows the edit menu. In view mode, the
            // edit item opens a new instance of this fragment in edit mode as a child dialog.
            binding.appBarLayoutContainer.toolbar.inflateMenu(if (isEditMode) R.menu.save else R.menu.edit)
            if (isEditMode) {
                binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
            }

            binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener { item ->
                if (isEditMode) {
                    onOptionsItemSelected(item)
                } else {
                    val fragment = newInstance(userId, timeEntry.id, true)
                    fragment.show(childFragmentManager, "editTimeEntry")
                }
                return@setOnMenuItemClickListener true
            }
        }
    }

    override fun onNotFound() {
        // Dismisses only while started, so a late presenter callback after the fragment has
        // stopped does not try to dismiss a dialog whose state may already be saved.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        // A 400 gets a fixed "unable to close work" alert. Every other code goes to the shared
        // handleError.
        when (ResponseException(error).code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                showAlertDialog(R.string.error, R.string.unable_to_close_work)
            }
            else -> {
                handleError(error)
            }
        }
    }

    override fun onWorkStatusChangeError(timeEntry: GetTimeEntriesQuery.TimeEntry, error: Throwable) {
        binding.progressView.setVisible(false)

        // Branches on the HTTP status. A 400 gets a short toast, 422 may carry task validation
        // details, the custom reopen-locked code gets its own alert, and everything else goes to
        // handleError.
        when (error.getStatusCode()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                Toast.makeText(requireContext(), R.string.unable_to_close_work, Toast.LENGTH_SHORT).show()
            }

            422 -> {
                var errorBody: com.norrorix.atom.models.ApolloError<TaskValidationError>? = null

                // The 422 body is read once and closed by use. A JSON or read failure is logged
                // and yields null, so no snackbar appears in that case.
                errorBody = ((error as? ApolloHttpException)?.body?.use { responseBody ->
                    try {
                        return@use InputStreamReader(responseBody.inputStream())
                            .use { inputStreamReader ->
                                val type =
                                    object :
                                            TypeToken<com.norrorix.atom.models.ApolloError<TaskValidationError>>() {}.type
                                return@use AtomGson.instance.fromJson<com.norrorix.atom.models.ApolloError<TaskValidationError>>(
                                    inputStreamReader,
                                    type
                                )
                            }
                    } catch (e: JsonSyntaxException) {
                        Timber.e(e)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                    return@use null
                })
                // Only the first validation error is shown. It leads to a snackbar that can open
                // the work with that error.
                errorBody?.getFirstErrorBody()?.let { error ->
                    onMissingTaskRequiredField(timeEntry.workOrderId, error)
                }
            }

            CustomErrorCode.WorkReopenLocked.code -> {
                showAlertDialog(R.string.cannot_reopen_work, R.string.cannot_reopen_work_message)
            }
            else -> {
                handleError(error)
            }
        }
    }

    override fun onSaved() {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    /**
     * Each rule applies only when its time-tracking flag is on. A wage type is needed with
     * computed budgets, and a group is needed with timesheets. With both flags off or null, any
     * input is valid.
     */
    private fun isValidInput(): Boolean {
        if (adapter.timeTracking?.computedBudgets == true) {
            if (adapter.wageType == null) {
                return false
            }
        }

        if (adapter.timeTracking?.timesheet == true) {
            if (adapter.userGroup == null) return false
        }

        return true
    }

    /**
     * Only recolors the menu, accent when valid and inactive otherwise. It does not disable the
     * item, because the save path checks validity again.
     */
    private fun validateInput() {
        if (isValidInput()) {
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
        } else {
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.inactiveIconColor)
        }
    }

    override fun onUserGroupSelected(requestCode: Int, data: List<UserGroupInfo>) {
        // Only the first selected group is used, and an empty selection changes nothing. Approvers
        // are left empty and a missing path becomes an empty string.
        if (data.isNotEmpty()) {
            data[0].let { userGroupInfo ->
                adapter.userGroup = GetTimeEntriesQuery.UserGroup(
                    id = userGroupInfo.id,
                    name = userGroupInfo.name,
                    groupPath = userGroupInfo.groupPath.orEmpty(),
                    timeEntryApprovers = emptyList()
                )
                validateInput()
            }
        }
    }

    /**
     * The wage-type sheet uses request code 0. The group picker also uses 0, but it reports
     * through a different delegate, so the two never collide.
     */
    private var wageTypeRequestCode = 0

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // The when is a statement; unmatched request codes fall through to the final return emptyList().
        when (requestCode) {
            // The names keep the order of typeEnumeration, which lets onStringBottomSheetSelected
            // map a position back to the same entry.
            wageTypeRequestCode -> return timeTracking?.typeEnumeration?.map {
                it.name
            }.orEmpty()
            else -> null
        }
        return emptyList()
    }

    override fun onStringBottomSheetSelected(id: Int, position: Int, value: String) {
        when (id) {
            wageTypeRequestCode -> {
                // The picked position indexes typeEnumeration, and its value is matched against
                // TimeEntryType raw values. No match stores a null wage type, which makes input
                // invalid when computed budgets are on.
                adapter.timeTracking
                    ?.typeEnumeration
                    ?.get(position)
                    ?.let { nameValue ->
                        val res = TimeEntryType.entries.firstOrNull {
                            it.rawValue == nameValue.value
                        }
                        adapter.wageType = res
                        validateInput()
                    }
            }
        }
    }

    companion object {
        private const val paramUserId = "userId"
        private const val paramId = "id"
        private const val paramIsEdit = "editMode"

        /**
         * The only supported way to create this fragment. It packs the three values that onCreate
         * requires.
         */
        fun newInstance(userId: String, id: String, edit: Boolean): TimeEntryDetailFragment {
            return TimeEntryDetailFragment().apply {
                arguments = bundleOf(
                    paramUserId to userId,
                    paramId to id,
                    paramIsEdit to edit
                )
            }
        }
    }

    /**
     * Launched through workDetailResult so that coming back refreshes the presenter. A non-null
     * taskValidationError is forwarded to the detail screen.
     */
    private fun openWorkDetail(workId: String, taskValidationError: TaskValidationError?) {
        workDetailResult.launch(
            WorkOrderDetailActivity.newIntent(
                requireContext(),
                0L,
                workOrderId = workId,
                taskValidationError = taskValidationError
            )
        )
    }

    /**
     * Snapshot of the work status when the sheet opened. A selection made after the status changed
     * underneath is ignored, because positions index a list rebuilt from the current status.
     */
    private var workStatusOnSheetOpen: WorkOrderStatus? = null
    private val bottomSheetWorkOrderStatusRequestCode = 1

    private fun openWorkStatusOption() {
        // Skipped while the presenter is loading, and skipped when no transition is allowed, so an
        // empty sheet never opens.
        if (presenter?.isLoading == true) return

        if (getAvailableWorkStatus().isEmpty()) {
            // no available status changes
            return
        }

        workStatusOnSheetOpen = presenter?.timeEntry?.workOrder?.let { workOrder ->
            workOrder.status()
        }

        GenericBottomSheetDialogFragment
            .newInstance(bottomSheetWorkOrderStatusRequestCode, getString(R.string.work_status), false)
            .show(childFragmentManager, "workStatusUpdate")
    }

    /**
     * A null work order gives no options. A null status is treated as Requested. Every
     * WorkOrderStatus is kept only if canChangeTo allows it for this user, work ownership,
     * template and folder actions. Unknown action raw values are dropped by mapNotNull. The sheet
     * items, tint colors and selection handler each rebuild this list, so they line up only while
     * its inputs stay the same.
     */
    private fun getAvailableWorkStatus(): List<WorkOrderStatus> {
        val workOrder = presenter?.timeEntry?.workOrder ?: return emptyList()
        val status = workOrder.status() ?: WorkOrderStatus.Requested

        val user = SessionManager.shared.currentSession.user
        val isLocal = presenter?.isLocalWork ?: false

        return WorkOrderStatus.entries.filter { newStatus ->
            WorkOrderStatus.canChangeTo(
                from = status,
                to = newStatus,
                isLocalWork = isLocal,
                sessionUser = user,
                ownerId = workOrder.createdBy?.id,
                workTemplateId = workOrder.workTemplate?.id,
                workTemplateRBAC = workOrder.workTemplateFolderActions.mapNotNull { Action.safeValueOf(it.rawValue) }
            )
        }
    }

    /**
     * Each allowed status becomes a circle icon with its short name, in the same order as the tint
     * colors below. The request code is not checked here.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        return getAvailableWorkStatus().map { status ->
            Pair(R.drawable.shape_circle, status.shortName())
        }.toMutableList()
    }

    /**
     * Colors come only for the status sheet. Other request codes get null.
     */
    override fun onGetBottomSheetItemsTintColor(requestCode: Int): List<Int>? {
        if (requestCode == bottomSheetWorkOrderStatusRequestCode) {
            return getAvailableWorkStatus().map { status ->
                status.color()
            }
        }
        return null
    }

    /**
     * Completed and Closed first ask for a completion date through SetCompleteDateDialogFragment,
     * and the answer arrives in onCompletedDateSelected. Any other status is sent right away with
     * the work's existing completion date, which may be null.
     */
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        if (requestCode == bottomSheetWorkOrderStatusRequestCode) {
            val timeEntry = presenter?.timeEntry ?: return
            workStatusOnSheetOpen?.let { statusOnSheetOpen ->
                val currentStatus = timeEntry.workOrder?.status()
                if (statusOnSheetOpen != currentStatus) return
            }
            val newStatus = getAvailableWorkStatus().getOrNull(position) ?: return
            val completedDate = timeEntry.workOrder?.completionDate
            // isClosing tells the dialog which of the two statuses was picked. It also receives
            // the current date, whether all tasks are done and the date-time preference, each
            // defaulting when the work order is null.
            if (newStatus in setOf(WorkOrderStatus.Completed, WorkOrderStatus.Closed)) {
                val fragment = SetCompleteDateDialogFragment.newInstance(
                    isClosing = newStatus == WorkOrderStatus.Closed,
                    currentCompletedDate = completedDate?.let(::Date),
                    isAllTaskCompleted = timeEntry.workOrder?.let { workOrder ->
                        workOrder.isAllTaskCompleted()
                    } ?: false,
                    showsDateTime = timeEntry.workOrder?.preferences?.dateTimeEnabled ?: false
                )
                fragment.show(childFragmentManager, "setCompletionDate")
                return
            }

            presenter?.updateWorkStatus(
                fromStatus = timeEntry.workOrder?.status(),
                status = newStatus,
                completedDate = completedDate?.let(::Date)
            )
        }
    }

    override fun onCompletedDateSelected(status: WorkOrderStatus, completedDate: Date) {
        // fromStatus is read when the date is confirmed, not when the sheet opened. A null
        // presenter drops the selection.
        val presenter = presenter ?: return
        presenter.updateWorkStatus(
            fromStatus = presenter.timeEntry?.workOrder?.status(),
            status = status,
            completedDate = completedDate
        )
    }

    /**
     * One entry per computed budget, name with duration.
     */
    override fun onGetBreakdown(): List<Pair<String, Long>> {
        // An empty list when the presenter, entry or budget list is missing.
        return presenter?.timeEntry?.computedBudgets?.let { budgets ->
            budgets.map { Pair(it.name, it.duration) }
        } ?: emptyList()
    }

    /**
     * Hides progress and shows a 4000 ms warning snackbar. Its action dismisses the snackbar and
     * opens the work detail carrying the validation error.
     */
    override fun onMissingTaskRequiredField(workId: String, taskValidationError: TaskValidationError) {
        binding.progressView.setVisible(false)
        requireView().showSnackbar(
            getString(R.string.required_field_missing),
            4000,
            getString(R.string.view),
            R.color.warningBackground
        ) { snackbar, _ ->
            snackbar.dismiss()
            openWorkDetail(workId, taskValidationError)
        }
    }

    /**
     * Hides progress and warns that an entry cannot be added to an approved timesheet.
     */
    override fun onTimesheetStatusCheckFailed() {
        binding.progressView.setVisible(false)
        requireView().showSnackbar(
            getString(R.string.cant_add_entry_on_approved_timesheet),
            -1,
            R.color.warningBackground
        )
    }

    /**
     * The first value is the current budget id to preselect. The second lists each available
     * budget for this entry's work with its path joined by "/". For example, path ["A", "B"] gives
     * "A/B", and a null path stays null. The list is null when no user is loaded.
     */
    override fun onGetBudgetList(): Pair<String?, List<Pair<String?, Budget>>?> {
        return Pair(
            adapter.budget?.budgetId,
            adapter.user?.getAllAvailableBudgets(adapter.timeEntry?.workOrderId)?.map { (path, budget) ->
                Pair(path?.joinToString("/"), budget)
            }
        )
    }

    /**
     * Looks the id up again in the same budget list. No match stores null, which clears the budget
     * before revalidating.
     */
    override fun onBudgetSelected(budgetId: String?) {
        val budget = adapter.user?.getAllAvailableBudgets(
            workId = adapter.timeEntry?.workOrderId
        )?.firstOrNull {
            it.second.budgetId == budgetId
        }

        adapter.budget = budget?.second
        validateInput()
    }
}
