/*
 * Shows one user's place on a work task (status, lead flag and time entries) in a full-screen
 * dialog and lets them be edited. onCreateView builds the presenter from the arguments and the
 * host WorkOrderDetailActivity's presenter; onViewCreated subscribes it and onDestroyView
 * unsubscribes it. The presenter answers through the View callbacks, which hide the progress view
 * and push results into the adapter. Row taps go through the adapter's click lambda by section,
 * and time entry fields open child pickers. selectedIndexPath records which entry a picker edits
 * so the delegate callbacks can apply the choice to it, and each edit re-runs checkValidInput to
 * recolour Save.
 */
package com.norrorix.atom.features.workorder.task.budget.user

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.budget.select.BudgetSelectFragment
import com.norrorix.atom.features.workorder.task.budget.select.OnBudgetSelectDelegate
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toTimeEntryHour
import com.norrorix.atom.foundation.extension.hourToMilliSeconds
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.input.GenericSelectDelegate
import com.norrorix.atom.foundation.input.GenericSelectDialogFragment2
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.security.InvalidParameterException
import timber.log.Timber

/**
 * Acts as the presenter's View and as the delegate for the budget, wage type and group pickers it
 * opens as child fragments, so their results come back through the overrides below.
 */
class UserBudgetDialogFragment : BaseDialogFragment<ViewAppbarRecyclerviewBottomButtonBinding>(), UserBudgetDialogFragmentPresenterContract.View,
    HasToolbar, HasRecyclerView, OnBudgetSelectDelegate, GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate, GenericSelectDelegate {

    /**
     * Stays 0 when the fragment has no arguments; it is set in onCreateView before the presenter
     * is built.
     */
    private var taskLocalId: Long = 0
    /**
     * Holds the entry whose delete confirmation is open, so a second tap on the same entry does
     * not stack another dialog; it is cleared when that dialog answers.
     */
    private var selectedTimeEntry: TimeEntry? = null
    //for the selects opened from a time entry
    private var selectedIndexPath: IndexPath? = null

    /**
     * Read once when the fragment is constructed and handed to the adapter; it may be null, so
     * every use goes through safe calls.
     */
    private var timeTracking = SessionManager.shared.getTimeTracking()
    private lateinit var presenter: UserBudgetDialogFragmentPresenter
    private val adapter by lazy {
        // The lambda uses the lateinit presenter, which is safe only because rows exist after
        // onCreateView has set it. The complete button is checked before the edit permission, so a
        // user who may change status but not edit can still advance it.
        UserBudgetDialogFragmentAdapter(timeTracking) { view, indexPath, _ ->
            if (view?.id == R.id.completeButton && presenter.canEditUserStatus()) {
                onUserStatusIconClicked()
                return@UserBudgetDialogFragmentAdapter
            }

            if (presenter.hasEditPermission()) {
                val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
                val section = adapter.sections[indexPath.section]
                when (section) {
                    UserBudgetDialogFragmentAdapter.Section.Info -> {
                        if (view?.id == R.id.menuButton) {
                            //toggle lead
                            adapter.isLead = !adapter.isLead
                            adapter.notifyItemChanged(indexPath)
                            presenter.updateLead(adapter.isLead)
                        } else {
                            //go to user detail
                            startActivity(UserProfileActivity.newIntent(requireContext(), presenter.userId))
                        }
                    }
                    UserBudgetDialogFragmentAdapter.Section.TimeEntryHeader -> {
                        // Only the switch itself changes enableWorkTime; other taps in the header
                        // section are ignored.
                        if (view is SwitchCompat) {
                            adapter.enableWorkTime = view.isChecked
                            checkValidInput()
                        }
                    }
                    UserBudgetDialogFragmentAdapter.Section.AddTime -> {
                        // After a blank entry is added, validation runs again so the Save colour
                        // follows the new entry's empty fields.
                        adapter.addTimeEntry()
                        checkValidInput()
                    }
                    UserBudgetDialogFragmentAdapter.Section.TimeEntry -> {
                        onTimeEntryItemClick(view, indexPath)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Request code that lets the string bottom sheet callbacks tell the wage type list apart from
     * any other list.
     */
    private val wageTypeRequestCode = 0

    companion object {
        private const val PARAM_LOCAL_ID = "user_local_id"
        private const val PARAM_ID = "user_id"
        private const val PARAM_TASK_LOCAL_ID = "task_local_id"
        private const val PARAM_TASK_ID = "task_id"
        private const val PARAM_IS_CHECKING_IN = "is_checking_in"

        /**
         * taskId may be null; the task's local id is always passed.
         */
        fun newInstance(userLocalId: Long, userId: String, taskLocalId: Long, taskId: String?, isCheckingIn: Boolean): UserBudgetDialogFragment {
            val fragment = UserBudgetDialogFragment()
            fragment.arguments = bundleOf(
                PARAM_LOCAL_ID to userLocalId,
                PARAM_ID to userId,
                PARAM_TASK_LOCAL_ID to taskLocalId,
                PARAM_TASK_ID to taskId,
                PARAM_IS_CHECKING_IN to isCheckingIn
            )
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomButtonBinding {
        return ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withTitle(R.string.team_member_details)
                .withNavigationIcon(R.drawable.ic_close)
                .withMenu(R.menu.save)
                .setMenuTextColor(R.color.colorAccent)
                .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()),
                        BaseSpacesItemDecoration())
                .withAdapter(adapter)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The user id is the only required argument. getLong and getBoolean already return 0 or
        // false for missing keys, so the fallbacks apply only when arguments are null.
        val userId = arguments?.getString(PARAM_ID) ?: throw InvalidParameterException("should have user id")
        val userLocalId = arguments?.getLong(PARAM_LOCAL_ID) ?: 0
        taskLocalId = arguments?.getLong(PARAM_TASK_LOCAL_ID) ?: 0
        val taskId = arguments?.getString(PARAM_TASK_ID)
        val isCheckingIn = arguments?.getBoolean(PARAM_IS_CHECKING_IN) ?: false

        // Only works inside WorkOrderDetailActivity; any other host throws here, before a
        // presenter exists.
        val workDetailPresenter = (activity as? WorkOrderDetailActivity)?.presenter
                ?: throw RuntimeException("Can't inject work order presenter")

        // The presenter must exist before super.onCreateView runs, because onViewCreated
        // subscribes it right after. The user repository may be null here.
        presenter = UserBudgetDialogFragmentPresenter(atomApplication.repository?.userRepo,
                SessionManager.shared.currentSession,
                workDetailPresenter,
                userLocalId,
                userId,
                taskLocalId,
                taskId,
                isCheckingIn)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before subscribing, so the bottom button is configured before any
        // data callback can show it.
        initView()
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    private fun initView() {
        binding.rootView.setBackgroundResource(R.color.greyBackground)
        // Hidden until onDataLoaded decides whether removal is allowed.
        binding.bottomButton.setVisible(false)
        binding.bottomButton.setSupportAllCaps(false)
        binding.bottomButton.setText(R.string.remove_from_task)
        binding.bottomButton.backgroundTintList = requireContext().getColorStateList(R.color.floating_button_background_selector)
        binding.bottomButton.setTextColor(requireContext().getColor(R.color.rejectColor))
        binding.bottomButton.setOnClickListener {
            val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
            val task = adapter.task
            // With no task loaded the approved-entry check is skipped and the confirmation is
            // shown directly.
            if (task != null && !task.canRemoveUser(presenter.userId)) {
                showAlertDialog(R.string.cant_delete_user, R.string.task_user_has_approved_time_entry)
                return@setOnClickListener
            }
            (activity as AppCompatActivity).showConfirmDialog(
                    R.style.MaterialAlertDialogStyle_RedButton,
                    R.string.delete_user_confirm_title,
                    R.string.delete_user_confirm_message,
                    { _: DialogInterface?, which: Int ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            presenter.removeFromTask()
                        }
                    }, R.string.remove)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter

        // A user already on the task with work time turned off, and not checking in, has nothing
        // to save, so Save just closes the dialog.
        if (!adapter.enableWorkTime && adapter.userStatus != null && !presenter.isCheckingIn) {
            dismiss()
            return true
        }

        // Invalid input does nothing beyond returning true; checkValidInput has already greyed
        // Save to show why.
        if (isValidInput()) {
            // Only changed entries are sent, and each one's duration is recomputed in place on its
            // TimeEntry from the typed hours; hours that do not parse give 0. A null entry list is
            // passed through as null.
            presenter.saveTimeEntries(adapter.timeEntries?.mapNotNull {
                if (it.isChanged) {
                    it.timeEntry.apply {
                        duration = it.hours.toTimeEntryHour()?.hourToMilliSeconds() ?: 0L
                    }
                } else {
                    null
                }
            })
        }
        return true
    }

    override fun onProgress(enable: Boolean) {
        binding.progressView.setVisible(enable)
        // The empty view is hidden whenever progress toggles, so it never shows over the spinner
        // or the loaded list.
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    override fun onDataLoaded(workOrder: WorkOrder,
                              userStatus: UserStatus?,
                              isEditable: Boolean,
                              canEditUserStatus: Boolean,
                              isOffline: Boolean,
                              task: WorkTask,
                              user: User,
                              isLead: Boolean,
                              timeEntries: List<TimeEntry>?) {
        // A null status means the user is not on the task yet, so the dialog acts as a check-in
        // screen.
        if (userStatus == null) {
            binding.appBarLayoutContainer.toolbar.title = getString(R.string.check_in)
        }
        binding.progressView.setVisible(false)
        // Removal is offered only for an editable task the user is already part of.
        binding.bottomButton.setVisible(isEditable && userStatus != null)
        if (!isEditable) {
            // Clearing the menu removes Save, leaving a read-only view.
            binding.appBarLayoutContainer.toolbar.menu.clear()
        }
        (binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter).setData(workOrder, user, userStatus, isOffline, isLead, isEditable, canEditUserStatus, task, timeEntries)
    }

    override fun onRemovedFromTask() {
        // dismiss() after the state has been saved throws, so the dialog closes only while it is
        // at least started.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onNetworkError(route: UserBudgetDialogFragmentPresenterContract.Route?, error: Throwable) {
        binding.progressView.setVisible(false)
        // A 422 on the status route is read as a validation error. The body is parsed as
        // ApolloError<TaskValidationError> and its first error body is taken; parse failures are
        // logged and yield null, which falls through to generic handling. use closes both the body
        // and the reader.
        if (route == UserBudgetDialogFragmentPresenterContract.Route.UserStatus && error.getStatusCode() == 422) {
            (error as? ApolloHttpException)
                ?.body?.use { body ->
                    try {
                        InputStreamReader(body.inputStream()).use { reader ->
                            AtomGson.instance.fromJson<ApolloError<TaskValidationError>>(
                                reader,
                                object : TypeToken<ApolloError<TaskValidationError>>() {}.type
                            )?.getFirstErrorBody()
                        }
                    } catch (j: JsonSyntaxException) {
                        Timber.e(j)
                        null
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                }
                ?.let { errorBody ->
                    val viewModel = presenter.workDetailPresenter.requiredFieldsTriggerViewModel
                    // The work order view model gets the error so the missing required fields are
                    // marked, and the snackbar lists them for the MarkComplete trigger. The early
                    // return skips handleError.
                    viewModel.onValidationErrorReceived(adapter.workOrder!!, true, errorBody)
                    onFailedRequiredFieldValidation(viewModel.missingRequiredMessage(
                        adapter.workOrder!!, WorkRequiredFieldsTriggerViewModel.Trigger.MarkComplete))
                    return
                }
        }

        // Every other failure goes to generic handling, and a failed user detail load closes the
        // dialog because there is nothing to show.
        handleError(error)
        if (route == UserBudgetDialogFragmentPresenterContract.Route.UserDetail && lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    private fun onTimeEntryItemClick(view: View?, indexPath: IndexPath) {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        // The row index picks the field through timeEntryFields; a tap that does not resolve to an
        // entry does nothing.
        val timeEntryViewModel = adapter.getTimeEntryViewModel(indexPath)
        val timeEntry = timeEntryViewModel?.timeEntry ?: return
        val field = adapter.timeEntryFields[indexPath.row]

        // Delete on the title row removes the whole entry, while delete on the start date row only
        // clears the date.
        if (view?.id == R.id.deleteButton) {
            when (field) {
                UserBudgetDialogFragmentAdapter.TimeEntryField.Title -> {
                    removeTimeEntry(timeEntry, indexPath)
                }
                UserBudgetDialogFragmentAdapter.TimeEntryField.StartDate -> {
                    adapter.onDateChanged(indexPath, null)
                    checkValidInput()
                }
                else -> Unit
            }
        } else {
            // Stored before any picker opens, because the picker callbacks read it to find the
            // entry they should change.
            selectedIndexPath = indexPath
            when (field) {
                UserBudgetDialogFragmentAdapter.TimeEntryField.StartDate -> {
                    (activity as FragmentActivity).showDatePicker(timeEntry.date) { date ->
                        adapter.onDateChanged(indexPath, date.toAtomServerZone())
                        checkValidInput()
                    }
                }
                UserBudgetDialogFragmentAdapter.TimeEntryField.Budget -> {
                    // The budget picker gets its data and returns its choice through
                    // onGetBudgetList and onBudgetSelected below.
                    BudgetSelectFragment().show(childFragmentManager, "budgetSelect")
                }
                UserBudgetDialogFragmentAdapter.TimeEntryField.WageType -> {
                    GenericStringListBottomSheetDialogFragment.newInstance(wageTypeRequestCode, getString(R.string.wage_type))
                            .show(childFragmentManager, "wageTypeSelect")
                }
                UserBudgetDialogFragmentAdapter.TimeEntryField.Group -> {
                    GenericSelectDialogFragment2.newInstance(0, getString(R.string.select_group), true)
                            .show(childFragmentManager, "selectGroup")
                }
                else -> RuntimeException("Shouldn't be clickable")
            }
        }
    }

    /**
     * Returns the budget id of the entry being edited and every budget available to the user for
     * this work order. Each budget is labelled by joining its path parts with "/", so ["North",
     * "Roof"] becomes "North/Roof", and a null path gives a null label.
     */
    override fun onGetBudgetList(): Pair<String?, List<Pair<String?, Budget>>?> {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        return Pair(selectedIndexPath?.let { adapter.getTimeEntryViewModel(it) }?.timeEntry?.budget?.budgetId,
                adapter.user?.getAllAvailableBudgets(adapter.workOrder?.id)?.map {
                    it.first?.joinToString("/") to it.second
                })
    }

    override fun onBudgetSelected(budgetId: String?) {
        // Picker results without a selected entry are dropped.
        val indexPath = selectedIndexPath ?: return
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        adapter.onBudgetSelected(indexPath, budgetId)
        checkValidInput()
    }

    private fun removeTimeEntry(timeEntry: TimeEntry, indexPath: IndexPath) {
        // Entries are compared with ==, so a repeat tap on the entry already awaiting confirmation
        // is ignored.
        if (selectedTimeEntry == timeEntry) { return }
        selectedTimeEntry = timeEntry
        (activity as AppCompatActivity).showConfirmDialog(
                R.style.MaterialAlertDialogStyle_RedButton,
                R.string.delete,
                R.string.delete_confirm_message,
                { _: DialogInterface?, which: Int ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // An unsaved entry exists only in the adapter and is removed at once. A
                        // saved one is deleted through the presenter, and the row goes away when
                        // onTimeEntryRemoved is called back.
                        if (timeEntry.isNotSaved) {
                            (binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter).onTimeEntryRemoved(indexPath)
                            checkValidInput()
                        } else {
                            presenter.removeTimeEntry(timeEntry)
                        }
                    }
                    // Cleared on any answer, so the same entry can be asked about again later.
                    selectedTimeEntry = null
                }, R.string.delete)
    }

    /**
     * Removes the row by the entry rather than by position, since rows may have moved while the
     * request ran.
     */
    override fun onTimeEntryRemoved(timeEntry: TimeEntry) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter).onTimeEntryRemoved(timeEntry)
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
        // Closes only while started, then opens the task detail in the activity's fragment manager
        // unless this dialog is already a child of one.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
            // reopen the task detail if this wasn't shown from it
            if (parentFragment !is TaskDetailFragment) {
                TaskDetailFragment.newInstance(presenter.taskId, presenter.taskLocalId, false)
                        .show(requireActivity().supportFragmentManager, "taskDetail")
            }
        }
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        if (requestCode == wageTypeRequestCode) {
            // The wage type names come from the session's time tracking; if it is null the sheet
            // gets an empty list.
            return timeTracking?.typeEnumeration?.map { it.name }.orEmpty()
        }
        return emptyList()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        if (requestCode == wageTypeRequestCode) {
            // The position is looked up in the adapter's typeEnumeration, so that list and the one
            // built from timeTracking above must stay in the same order.
            val wageType = adapter.timeTracking?.typeEnumeration?.get(position) ?: return
            val indexPath = selectedIndexPath ?: return
            adapter.onWageTypeSelected(indexPath, wageType)
            checkValidInput()
        }
    }

    override fun onGetItemsAndSelected(requestCode: Int): Pair<List<Pair<String, String>>, List<String>> {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        // Lists the user's groups as id to path joined with " / " (a null path shows as an empty
        // label), with the edited entry's current group preselected. Without a selected entry,
        // entry or groups, both lists are empty.
        selectedIndexPath?.let { indexPath ->
            adapter.getTimeEntryViewModel(indexPath)?.timeEntry?.let { timeEntry ->
                adapter.user?.userGroups?.let { groups ->
                    return Pair(groups.map { it.id to (it.groupPath?.joinToString(" / ") ?: "") },
                            listOfNotNull(timeEntry.userGroup?.id))
                }
            }
        }

        return Pair(listOf(), listOf())
    }

    override fun onItemsSelected(requestCode: Int, list: List<String>) {
        val indexPath = selectedIndexPath ?: return
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        // Single selection: only the first returned group id is applied to the entry.
        adapter.onGroupSelected(indexPath, list.first())
        checkValidInput()
    }

    /**
     * A null entry list is valid only while work time is off, and an empty list is always valid.
     * Otherwise every entry needs a date, a group when timesheet is on, and a wage type when
     * computedBudgets is on. For example, with timesheet on, an entry with a date but no group
     * fails.
     */
    private fun isValidInput(): Boolean {
        //valid: no time entries, or every entry has a date, a group (if timesheet) and a wage type (if computed budgets)
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        val timeEntries = adapter.timeEntries ?: return !adapter.enableWorkTime
        if (timeEntries.isEmpty()) {
            return true
        }
        for (model in timeEntries) {
            if (model.timeEntry.date == null
                    || (adapter.timeTracking?.timesheet == true
                            && model.timeEntry.userGroup == null)
                    || (adapter.timeTracking?.computedBudgets == true
                            && model.timeEntry.type.isNullOrEmpty())) {
                return false
            }
        }
        return true
    }

    /**
     * Only recolours Save; tapping Save runs isValidInput again before anything is sent.
     */
    private fun checkValidInput() {
        val valid = isValidInput()
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(if (valid) R.color.colorAccent else R.color.inactiveIconColor)
    }

    private fun onUserStatusIconClicked() {
        val adapter = binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter
        // The status toggles Assigned to InProgress, InProgress to Completed, and Completed back
        // to InProgress. Any other status, or none, leaves the tap without effect.
        val status = adapter.userStatus ?: return
        when (status) {
            UserStatus.Assigned -> {
                presenter.updateUserStatus(status, UserStatus.InProgress)
            }
            UserStatus.InProgress -> {
                presenter.updateUserStatus(status, UserStatus.Completed)
            }
            UserStatus.Completed -> {
                presenter.updateUserStatus(status, UserStatus.InProgress)
            }
            else -> Unit
        }
    }

    /**
     * Hides the progress view and lets the adapter redraw the status icon with the confirmed
     * value.
     */
    override fun onUserStatusUpdated(status: UserStatus) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as UserBudgetDialogFragmentAdapter).onUserStatusUpdated(status)
    }

    override fun onTimesheetStatusCheckFailed() {
        binding.progressView.setVisible(false)
        // Shown when the presenter finds the timesheet already approved, so the entry cannot be
        // added.
        requireView().showSnackbar(
                getString(R.string.cant_add_entry_on_approved_timesheet),
                Snackbar.LENGTH_SHORT,
                R.color.warningBackground)
    }

    override fun onFailedRequiredFieldValidation(message: Int) {
        // Stays up for 4000 ms, and its View action closes this dialog.
        requireView().showSnackbar(
            getString(message),
            4000,
            getString(R.string.view),
            R.color.warningBackground,
            { _, _ ->
                dismiss()
            })
    }
}
