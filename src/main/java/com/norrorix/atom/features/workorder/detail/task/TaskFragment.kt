/*
 * Shows a work order's tasks in a recycler view and routes task actions (add, open, rename,
 * complete, duplicate, delete, save as task type) through dialogs and bottom sheets to a
 * TaskFragmentPresenter built on the parent work-order presenter. Data enters through
 * onWorkOrderLoaded, which hands the WorkOrder to the adapter; presenter callbacks then refresh
 * single rows, the subtitle and the empty view. selectedTask is set when a row's menu button is
 * tapped and is read later by the bottom-sheet and rename callbacks. A 422 reply to task
 * completion is parsed into a validation error that feeds the required-fields view model and a
 * warning snackbar.
 */
package com.norrorix.atom.features.workorder.detail.task

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.fragment.app.FragmentActivity
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.base.BaseWorkOrderSubTabFragment
import com.norrorix.atom.features.workorder.detail.task.tasktype.AddTaskTemplateListener
import com.norrorix.atom.features.workorder.detail.task.tasktype.AddTaskTypeFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskMenuHelper
import com.norrorix.atom.features.workorder.task.add.task.AddTaskFragment
import com.norrorix.atom.features.workorder.task.add.task.AddTaskListener
import com.norrorix.atom.features.workorder.task.add.task.tasktype.WorkTaskTypeSelectFragment
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetDialog
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetListener
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.isTaskCreationDisabled
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import timber.log.Timber

class TaskFragment : BaseWorkOrderSubTabFragment<ViewAppbarSubnavRecyclerview2Binding>(),
    HasRecyclerView,
    TaskFragmentPresenterContract.View,
    GenericTextInputDialogCallback,
    GenericBottomSheetDialogFragment.Callback,
    TwoOptionsBottomSheetListener,
    AddTaskTemplateListener,
    AddTaskListener {
    /**
     * Passed to the rename dialog and checked in onGetTextInput, so only rename results are routed
     * to the presenter here.
     */
    private val taskRenameTextInputRequestCode = 2
    /**
     * Given to the row bottom menu; the bottom-sheet callbacks below act on the menu item id and
     * do not check this code.
     */
    private val taskBottomMenuRequestCode = 1
    /**
     * Lazy because the adapter needs requiredFieldsTriggerViewModel, which is only assigned in
     * onCreate, so the first access must come after onCreate. The click callback looks up the task
     * by position in the adapter's current work order, so rows must mirror that task list.
     */
    private val adapter: TaskFragmentAdapter by lazy {
        TaskFragmentAdapter(requiredFieldsTriggerViewModel) { view, position, _ ->
            val task = adapter.workOrder!!.tasks!![position]
            // A menu-button tap records the task so the later bottom-sheet callbacks know which
            // task to act on; any other tap on the row opens the task detail.
            if (view?.id == R.id.menuButton) {
                selectedTask = task
                GenericBottomSheetDialogFragment
                    .newInstance(
                        taskBottomMenuRequestCode,
                        task.name ?: "",
                        R.menu.work_task_more
                    )
                    .show(childFragmentManager, "bottomMenu")
            } else {
                // open task detail
                TaskDetailFragment.newInstance(task.id, task.localId)
                    .show(childFragmentManager, "taskDetail")
            }
        }
    }
    /**
     * Left alone if set before onCreate; otherwise onCreate takes it from the hosting activity.
     */
    lateinit var requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel
    /**
     * Created only when a parent work-order presenter exists, so every presenter?. call below does
     * nothing when it is missing.
     */
    private var presenter: TaskFragmentPresenter? = null
    private var selectedTask: WorkTask? = null

    /**
     * Delegates to the default in GenericBottomSheetDialogFragment.Callback, so menu items get
     * whatever subtitle that default yields.
     */
    override fun onGetBottomSheetItemSubtitle(requestCode: Int, item: MenuItem): String? {
        return super<GenericBottomSheetDialogFragment.Callback>.onGetBottomSheetItemSubtitle(requestCode, item)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarSubnavRecyclerview2Binding.inflate(layoutInflater)

    override val tabToolbar: Toolbar
        get() = binding.appBarLayoutContainer.toolbar

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only reads the activity's view model when none was set. The cast throws if the host is
        // not a WorkOrderDetailActivity.
        if (!this::requiredFieldsTriggerViewModel.isInitialized) {
            val workOrderDetailActivity: WorkOrderDetailActivity =
                activity as WorkOrderDetailActivity
            requiredFieldsTriggerViewModel = workOrderDetailActivity.requiredFieldsTriggerViewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_tasks)
        binding.emptyViewContainer.messageView.setText(R.string.empty_task_list)

        val currentSession = SessionManager.shared.currentSession
        // The add button is inflated only when the user has EditTask permission and their
        // preferences do not disable task creation; otherwise the sub toolbar has no menu.
        if (UserPermissionChecker.hasPermission(Permission.EditTask)) {
            val disableTaskCreation = currentSession.user?.preferences?.workOrders?.disableTaskCreation == true
            if (!disableTaskCreation) {
                binding.subToolbar.inflateMenu(R.menu.add)
                binding.subToolbar.setOnMenuItemClickListener {
                    // This production goes straight to the plain add-task dialog, skipping task
                    // types and templates.
                    if (currentSession.isUDOTProduction) {
                        // UDOT only
                        val fragment = AddTaskFragment()
                        fragment.show(childFragmentManager, "addTask")
                    } else {
                        val requireTaskType =
                            currentSession.user?.preferences?.workOrders?.requireTaskType == true
                        if (requireTaskType) {
                            // When a task type is required, the type picker opens, but only once a
                            // work order has been loaded; before that the tap does nothing.
                            adapter.workOrder?.let { workOrder ->
                                val fragment = WorkTaskTypeSelectFragment.newInstance(workOrder, false)
                                fragment.show(childFragmentManager, "addTaskWithTemplate")
                            }
                        } else {
                            // Otherwise a two-option sheet lets the user choose, and the choice
                            // comes back through onTwoOptionsBottomMenuSelected.
                            TwoOptionsBottomSheetDialog.newInstance(
                                0,
                                getString(R.string.create_task),
                                R.menu.task_add_options
                            ).show(childFragmentManager, "addTaskOptions")
                        }
                    }
                    // Marks the click as handled. The listener does not check the item id, so any
                    // item in this menu starts the add flow.
                    true
                }
            }
        }

        // The task presenter subscribes here and unsubscribes in onDestroyView, so view callbacks
        // only arrive while the view exists.
        workDetailPresenter?.let { parentPresenter ->
            presenter = TaskFragmentPresenter(parentPresenter).also {
                it.subscribe(this)
            }

            parentPresenter.requiredFieldsTriggerViewModel.publisher.observe(viewLifecycleOwner){
                // Redraws only when the event's work order equals the one shown, using
                // WorkOrder.equals. Every row is redrawn because any task's required-field markers
                // may have changed.
                if(it?.equals(adapter.workOrder) == true){
                    Timber.d("requiredFieldsTriggerViewModel: got event")
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Runs after the base inset handling, so any bottom padding it set on the root is reset to
        // zero.
        binding.root.setBottomPadding(0)
    }

    private fun updateSubtitle(workOrder: WorkOrder?) {
        // The count comes from the adapter, not from the argument. For example, 3 tasks gives the
        // plural string for quantity 3. onTaskAdded and onTaskDeleted pass null, so only the title
        // is refreshed and the menu is left as it is.
        val count = adapter.workOrder?.tasks?.size ?: 0
        binding.subToolbar.title = requireContext().resources
            .getQuantityString(R.plurals.number_of_tasks, count, count)

        if (workOrder?.isClosed == true) {
            // A closed work order loses its whole sub-toolbar menu. The menu is only inflated in
            // onViewCreated, so it stays empty for this view's lifetime.
            binding.subToolbar.menu.clear()
        } else {
            workOrder?.let {
                // For an open order the add item follows the work order's own preferences, in
                // addition to the user-level check made in onViewCreated.
                binding.subToolbar.menu.findItem(R.id.menu_add)?.isVisible =
                    !it.preferences.isTaskCreationDisabled()
            }
        }
    }

    private fun updateEmptyView() {
        val taskSize = adapter.workOrder?.tasks?.size ?: 0
        // The empty view shows when there is no work order or when its task list is empty.
        binding.emptyViewContainer.emptyView.setVisible(taskSize == 0)
    }

    // handle text input dialog results
    override fun onGetTextInput(requestCode: Int, value: String) {
        if (requestCode == taskRenameTextInputRequestCode) {
            // Ignored if no task was selected. Otherwise the presenter renames the selected task
            // with the entered text.
            selectedTask?.let{
                presenter?.renameTask(adapter.workOrder!!,it, value)
            }
        } else {
            super.onGetTextInput(requestCode, value)
        }
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        // Any exception from the base handling or the view updates is logged and swallowed, which
        // can leave the view only partly updated.
        try{
            super.onWorkOrderLoaded(workOrder)
            binding.progressView.setVisible(false)
            // The adapter must hold the work order first, because updateSubtitle and
            // updateEmptyView both read it from the adapter.
            adapter.workOrder = workOrder
            updateSubtitle(workOrder)
            updateEmptyView()
        }catch (e: Exception){
            Timber.e(e)
        }
    }

    override fun onTaskAdded(task: WorkTask) {
        // Assumes the presenter put the new task first in the adapter's list; scrolling to the top
        // makes it visible.
        adapter.notifyItemInserted(0)
        binding.recyclerView.scrollToPosition(0)
        updateSubtitle(null)
        updateEmptyView()
    }

    override fun onTaskDeleted(position: Int) {
        binding.progressView.setVisible(false)
        // The position comes from the presenter and must match the row already removed from the
        // adapter's list.
        adapter.notifyItemRemoved(position)
        updateSubtitle(null)
        updateEmptyView()
    }

    override fun onTaskUpdated(position: Int) {
        binding.progressView.setVisible(false)
        adapter.notifyItemChanged(position)
    }

    override fun onTaskMemberListUpdated(taskId: String?, taskLocalId: Long) {
        // The adapter finds the affected task by server id or local id.
        adapter.onTaskMemberListUpdated(taskId, taskLocalId)
    }

    override fun onProgress() {
        // Hides the empty view while loading so it does not show under the progress indicator.
        binding.progressView.setVisible(true)
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    override fun hideProgress() {
        binding.progressView.setVisible(false)
    }

    override fun onError(error: Throwable) {
        binding.progressView.setVisible(false)
        // Recomputes the empty view, since onProgress hid it.
        updateEmptyView()
        handleError(error)
    }

    override fun onError(route: TaskFragmentPresenterContract.Route, task: WorkTask, error: Throwable) {
        // Special handling applies only when all of these hold: the error is from task completion,
        // it has status 422, a work order is loaded and a validation body can be parsed. Every
        // other case falls through to the generic onError.
        if (route == TaskFragmentPresenterContract.Route.TaskCompletion) {

            binding.progressView.setVisible(false)
            updateEmptyView()

            if (error.getStatusCode() == 422) {
                adapter.workOrder?.let { workOrder ->
                    val errorBody: TaskValidationError? = (error as? ApolloHttpException)
                        ?.body
                        ?.use { source ->
                            try {
                                InputStreamReader(source.inputStream()).use { reader ->
                                    val parserType = object : TypeToken<ApolloError<TaskValidationError>>() {}.type
                                    val body = AtomGson.instance.fromJson<ApolloError<TaskValidationError>>(
                                        reader,
                                        parserType
                                    )
                                    // Only the first error body is used; a null parse result also
                                    // gives null.
                                    body?.getFirstErrorBody()
                                }
                            } catch (e: JsonSyntaxException) {
                                Timber.e(e)
                                null
                            } catch (e: Exception) {
                                Timber.e(e)
                                null
                            }
                        }

                    if (errorBody != null) {
                        requiredFieldsTriggerViewModel.onValidationErrorReceived(workOrder, true, errorBody)
                        showRequiredFieldsMissing(task)
                        // Returning skips the generic error handler, so the snackbar is the only
                        // feedback shown.
                        return
                    }
                }
            }
        }
        onError(error)
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        // Removes items that do not apply to the selected task in the list context (forDetail =
        // false) before the sheet is shown.
        val unavailableMenuItems =
            TaskMenuHelper.getUnavailableMenus(
                adapter.workOrder,
                selectedTask,
                SessionManager.shared.currentSession,
                forDetail = false
            )
        for (itemId in unavailableMenuItems) {
            menu.removeItem(itemId)
        }
    }

    // handle child fragment result
    override fun onTwoOptionsBottomMenuSelected(requestCode: Int, index: Int) {
        // Does nothing until a work order is loaded. Index 1 opens the plain add dialog; any other
        // index opens the task-type picker.
        adapter.workOrder?.let { workOrder ->
            if (index == 1) {
                AddTaskFragment().show(childFragmentManager, "addTask")
            } else {
                WorkTaskTypeSelectFragment.newInstance(workOrder, false)
                    .show(childFragmentManager, "addTaskWithTemplate")
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.menu_complete -> {
                // Both complete and incomplete call the same toggle, and only while the parent
                // presenter holds a work order.
                workDetailPresenter?.apply {
                    if (workOrder != null) {
                        selectedTask?.let {
                            presenter?.toggleTaskCompletion(it)
                        }
                    }
                }
            }
            R.id.menu_incomplete -> {
                workDetailPresenter?.apply {
                    if (workOrder != null) {
                        selectedTask?.let {
                            presenter?.toggleTaskCompletion(it)
                        }
                    }
                }
            }
            R.id.menu_rename -> {
                // Pre-fills with originalName, falling back to name. The minimum length of 1 keeps
                // the new name from being empty, and the result returns through onGetTextInput
                // with the rename request code.
                selectedTask?.let { task ->
                    val initialValue = task.originalName
                    val title = getString(R.string.rename_task)
                    GenericTextInputDialog.newInstance(
                        taskRenameTextInputRequestCode,
                        TextInputParam.Builder()
                            .setInitValue(initialValue ?: task.name)
                            .setTitle(title)
                            .singleLine(true)
                            .minimumLength(1)
                            .build()
                    )
                        .show(childFragmentManager, "input")
                }
            }
            R.id.menu_save_as_task_type -> {
                selectedTask?.let { task ->
                    val taskId = task.id ?: return
                    AddTaskTypeFragment.newInstance(taskId)
                        .show(childFragmentManager, "AddTaskType")
                }
            }
            R.id.menu_duplicate -> {
                selectedTask?.let { duplicateTask(it) }
            }
            R.id.menu_delete -> {
                selectedTask?.let { deleteTask(it) }
            }
        }
    }

    private fun deleteTask(task: WorkTask) {
        // A task with an approved time entry cannot be deleted; the user is told why and no
        // confirmation is shown.
        if (task.hasApprovedTimeEntry()) {
            showAlertDialog(R.string.cant_delete_task, R.string.task_has_approved_time_entry)
            return
        }
        // The word "except" in the confirmation message is shown in bold.
        val message = requireContext().getString(R.string.delete_task_message)
            .setBold("except")
        (activity as FragmentActivity).showConfirmDialog(R.style.MaterialAlertDialogStyle_RedButton,
            R.string.delete_task_title, message, { _, which ->
                when(which){
                    // Only the positive button deletes; other buttons just close the dialog.
                    DialogInterface.BUTTON_POSITIVE ->
                        presenter?.deleteTask(adapter.workOrder!!, task)
                }
            }, R.string.delete)
    }

    private fun duplicateTask(task: WorkTask){
        // Tasks with a positive localId cannot be duplicated; an alert is shown instead of calling
        // the presenter.
        if (task.localId > 0) {
            showAlertDialog(R.string.cant_duplicate_task_title, R.string.cant_duplicate_task_message)
            return
        }
        presenter?.duplicate(task)
    }

    override fun onTaskDuplicated(id: String, name: String) {
        binding.progressView.setVisible(false)
        // The snackbar lasts 4000 ms. Its View action opens the copy by its server id with local
        // id 0, but only while the detail presenter holds a work order.
        requireView().showSnackbar(
            getString(R.string.created_copy_of_task, name),
            4000,
            getString(R.string.view)
        ) { _, _ ->
            presenter?.detailPresenter?.apply {
                if (workOrder != null) {
                    TaskDetailFragment.newInstance(id, 0)
                        .show(childFragmentManager, "taskDetail")
                }
            }
        }
    }

    override fun onTaskTemplateAdded(name: String) {
        // Confirms the new task type; the OK action only dismisses the snackbar.
        requireView().showSnackbar(
            getString(R.string.task_template_added, name),
            4000,
            getString(R.string.ok)
        ) { snackBar, _ ->
            snackBar.dismiss()
        }
    }

    override fun onTaskCreated(task: WorkTask) {
        // Opens the detail of the newly created task using both its server id and its local id.
        TaskDetailFragment.newInstance(task.id, task.localId)
            .show(childFragmentManager, "taskDetail")
    }

    private fun showRequiredFieldsMissing(task: WorkTask) {
        val workOrder = adapter.workOrder

        val workMissingFields = workOrder?.let {
            // True only when the work order itself is missing required fields and this task is
            // not. In that case the View action leads to the work order's info tab instead of the
            // task.
            requiredFieldsTriggerViewModel.isWorkMissingRequired(it) && !requiredFieldsTriggerViewModel.isTaskMissingRequired(workOrder,task)
        } ?: false


        // The message comes from the view model for the MarkComplete trigger, with a generic
        // string when no work order is loaded.
        val missingFieldText: Int = workOrder?.let {
            requiredFieldsTriggerViewModel.missingRequiredMessage(it,
                WorkRequiredFieldsTriggerViewModel.Trigger.MarkComplete)
        } ?: R.string.required_field_missing

        requireView().showSnackbar(getString(missingFieldText), 4000, getString(R.string.view), R.color.warningBackground) { snackBar, _ ->
            snackBar.dismiss()
            when {
                // The cast is safe-called, so under another host activity the action only
                // dismisses the snackbar.
                workMissingFields -> (activity as? WorkOrderDetailActivity)?.showInfoTab()
                else ->
                    TaskDetailFragment.newInstance(task.id, task.localId)
                        .show(childFragmentManager, "taskDetail")
            }
        }
    }
}
