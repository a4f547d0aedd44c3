/*
 * Shows one work task's details as a full-screen dialog built on a sectioned recycler list. It
 * turns taps on rows into pickers, sheets and presenter calls, and writes presenter results back
 * into the adapter. onViewCreated builds a TaskDetailFragmentPresenter once, using the host
 * WorkOrderDetailActivity's work order presenter and required-fields view model, then subscribes
 * to it. The presenter reports back through the View callbacks, such as onTaskLoaded,
 * onCostUpdated and onNetworkError, which update the adapter and hide the progress view. The
 * selected* properties carry the item a bottom sheet or input dialog acts on from the moment it
 * opens until its callback fires. Validation failures on completion come back as HTTP 422 and are
 * passed to the shared required-fields view model.
 */
package com.norrorix.atom.features.workorder.task

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.teamchat.TeamChatMenu
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel.Trigger
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield.RelatedFieldInputListener
import com.norrorix.atom.features.workorder.detail.task.tasktype.AddTaskTemplateListener
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentAdapter.Field
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentAdapter.Section
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenterContract.Route
import com.norrorix.atom.features.workorder.task.add.inventory.material.SelectMaterialNavDialogFragment
import com.norrorix.atom.features.workorder.task.add.task.tasktype.OnTaskTemplateSelectListener
import com.norrorix.atom.features.workorder.task.add.team.AddMemberOptions
import com.norrorix.atom.features.workorder.task.add.team.AddTeamMemberOptionListener
import com.norrorix.atom.features.workorder.task.add.team.group.choose.ChooseUserGroupFragment
import com.norrorix.atom.features.workorder.task.add.team.user.SelectUserNavDialogFragment
import com.norrorix.atom.features.workorder.task.budget.user.UserBudgetDialogFragment
import com.norrorix.atom.features.workorder.task.checkin.HelpDialogFragment
import com.norrorix.atom.features.workorder.task.checkin.TaskAction
import com.norrorix.atom.features.workorder.task.estimatecost.EstimatedCostEditFragment
import com.norrorix.atom.features.workorder.task.map.TaskMapContainerFragment
import com.norrorix.atom.foundation.extension.applyStyleToSubtext
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.joinSpannableStrings
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetMessageFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import timber.log.Timber

/**
 * Implements the callback interfaces of the sheets, pickers and input dialogs it opens, so their
 * results reach it through the overrides below. For example, onGetTextInput receives the
 * description editor's result, tagged with descriptionRequestCode.
 */
class TaskDetailFragment :
    BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    TaskDetailFragmentPresenterContract.View,
    HasRecyclerView,
    HasToolbar,
    GenericBottomSheetDialogFragment.Delegate,
    AddTeamMemberOptionListener,
    GenericNumberInputCallback,
    GenericTextInputDialogCallback,
    GenericBottomSheetDialogFragment.Callback,
    SearchableSelectDelegate,
    AddTaskTemplateListener,
    OnTaskTemplateSelectListener,
    RelatedFieldInputListener {
    /**
     * Shared upload manager, handed to the adapter when the adapter is created.
     */
    private val uploadManager = UploadManager.shared

    /**
     * Stays null until onViewCreated builds it, and is only built when still null. Many click
     * paths dereference it with !!, so they rely on onViewCreated having run.
     */
    var presenter: TaskDetailFragmentPresenter? = null
    /**
     * When null at view creation, this is filled from the host WorkOrderDetailActivity's presenter
     * before the task presenter is built.
     */
    var workOrderPresenter: WorkOrderDetailPresenter? = null
    /**
     * Read once, when the lazy adapter is created, so replacing it afterwards does not reach the
     * adapter. The asset tooltip reads it on every call.
     */
    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()
    var sessionManager: SessionManager = SessionManager.shared

    /**
     * onCreate fills this from the host activity unless it was assigned earlier. It must be set
     * before the lazy adapter is first touched, because the adapter's constructor reads it.
     */
    internal lateinit var requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel

    /**
     * Created on first access. Its click listener is the central dispatcher that maps a tapped
     * view and its IndexPath to an action.
     */
    private val adapter: TaskDetailFragmentAdapter by lazy {
        TaskDetailFragmentAdapter(
            sessionManager = sessionManager,
            schemaManager = schemaManager,
            uploadManager = uploadManager,
            requiredFieldsTriggerViewModel = requiredFieldsTriggerViewModel,
            listener = { view, indexPath, _ ->
                if (presenter?.isLoading == true) {
                    return@TaskDetailFragmentAdapter
                }

                if (presenter?.workOrderPresenter?.isLoading == true) return@TaskDetailFragmentAdapter

                val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
                when (view?.id) {
                    R.id.checkButton -> {
                        toggleTaskCompletion()
                        return@TaskDetailFragmentAdapter
                    }

                    R.id.helpButton -> {
                        HelpDialogFragment.newInstance(TaskAction.Help)
                            .show(childFragmentManager, "help")
                        return@TaskDetailFragmentAdapter
                    }

                    R.id.rejectButton -> {
                        HelpDialogFragment.newInstance(TaskAction.Reject)
                            .show(childFragmentManager, "reject")
                        return@TaskDetailFragmentAdapter
                    }

                    // Check-in looks up the current user among the task's users. InProgress or
                    // Completed toggles that user's status through the presenter. Any other
                    // status, or a user not on the task, opens the budget dialog in check-in mode.
                    R.id.checkInButton -> {
                        val user = SessionManager.shared.currentSession.user
                        val myStatus =
                            user?.let { u -> adapter.task?.users?.find { it.id == u.id } }
                        when (myStatus?.status) {
                            UserStatus.InProgress -> {
                                presenter!!.toggleUserStatusCompletion()
                            }

                            UserStatus.Completed -> {
                                presenter!!.toggleUserStatusCompletion()
                            }

                            else -> {

                                val user = SessionManager.shared.currentSession.user
                                if (user != null) {
                                    // Opened only when a session user exists. It passes
                                    // userLocalId 0 together with the presenter's task ids.
                                    UserBudgetDialogFragment.newInstance(
                                        userLocalId = 0L,
                                        userId = user.id,
                                        taskLocalId = presenter!!.taskLocalId,
                                        taskId = presenter!!.taskId,
                                        isCheckingIn = true
                                    )
                                        .show(childFragmentManager, "checkIn")
                                }
                            }
                        }
                        return@TaskDetailFragmentAdapter
                    }

                    R.id.buttonViewMore -> {
                        adapter.toggleViewMore(indexPath)
                        return@TaskDetailFragmentAdapter
                    }
                }

                val field = Field.entries[adapter.getItemViewType(indexPath)]
                when (Section.entries[indexPath.section]) {
                    Section.Info -> {
                        // A tap on the secondary icon only shows a tooltip, and only for work
                        // time, actual cost and estimated cost. A tap anywhere else on the row
                        // goes to the edit branch below.
                        if (view?.id == R.id.iconView2) {
                            when (field) {
                                Field.WorkTime -> requireActivity().showAlertDialog(
                                    R.string.tooltip_task_work_time_title,
                                    R.string.tooltip_task_work_time_message,
                                    R.string.ok,
                                    null
                                )

                                Field.ActualCost -> requireActivity().showAlertDialog(
                                    R.string.tooltip_task_actual_cost_title,
                                    R.string.tooltip_task_actual_cost_message,
                                    R.string.ok,
                                    null
                                )

                                Field.EstimateCost -> showAlertDialog(
                                    R.string.tooltip_task_estimated_cost_title,
                                    R.string.tooltip_task_estimated_cost_message,
                                    R.string.ok,
                                    null
                                )

                                else -> {}
                            }
                        } else {
                            when (field) {
                                Field.EstimateCost -> EstimatedCostEditFragment.newInstance()
                                    .show(childFragmentManager, "editEstimatedCost")

                                Field.Location -> {

                                    // button1 shows the location rules and button2 opens the map
                                    // limited to locations. A plain row tap opens the full map
                                    // only when locations exist and the task's localId is 0.
                                    if (view?.id == R.id.button1) {
                                        showTaskLocationTooltip()
                                    } else if (view?.id == R.id.button2) {
                                        showTaskMap(true, false)
                                    } else if (adapter.taskLocations?.isNotEmpty() == true && adapter.task?.localId == 0L) {
                                        showTaskMap(false, false)
                                    }
                                }

                                Field.TaskAsset -> {

                                    // Same pattern as Location: button1 shows the asset rules and
                                    // button2 opens the map limited to assets. A row tap opens the
                                    // full map only when asset ids exist and localId is 0.
                                    if (view?.id == R.id.button1) {
                                        showTaskAssetTooltip()
                                    } else if (view?.id == R.id.button2) {
                                        showTaskMap(false, true)
                                    } else if (adapter.task?.assetIds?.isNotEmpty() == true && adapter.task?.localId == 0L) {
                                        showTaskMap(false, false)
                                    }
                                }

                                Field.Map -> {
                                    showTaskMap(false, false)
                                }

                                Field.DueDate -> {
                                    // Nothing happens when the adapter says the due date cannot be
                                    // edited. With the work order's date-time preference, a null
                                    // picker result is ignored. Otherwise the picked date is
                                    // converted with toAtomServerZone before it is sent.
                                    if (adapter.canEditDueDate()) {
                                        if (adapter.workOrder?.preferences.showsDateTime()) {
                                            showDateTimePicker(
                                                false,
                                                adapter.task?.dueDate
                                            ) { date ->
                                                date?.run {
                                                    presenter?.updateDueDate(this)
                                                }
                                            }
                                        } else {
                                            showDatePicker(
                                                initDate = adapter.task?.dueDate
                                            ) { date ->
                                                presenter?.updateDueDate(date.toAtomServerZone())
                                            }
                                        }
                                    }
                                }

                                Field.Desc -> {
                                    val description = adapter.task?.description
                                    val args = TextInputParam.Builder()
                                        .setInitValue(description)
                                        .setTitle(getString(R.string.description))
                                        .singleLine(false)
                                        .build()

                                    GenericTextInputDialog.newInstance(descriptionRequestCode, args)
                                        .show(childFragmentManager, "editDescription")
                                }

                                Field.StartTime -> {
                                    // The new start is sent only when the task has no time
                                    // entries, or when its earliest entry starts strictly after
                                    // the new start. For example, an earliest entry on day 5 and a
                                    // picked start on day 6 gives compareTo < 0, so the choice is
                                    // dropped without any message. An equal start is dropped too.
                                    showDatePicker(
                                        initDate = adapter.task?.startTime
                                    ) { date ->
                                        val newStart = date.toAtomServerZone()
                                        // The start time must stay before the earliest time entry
                                        if (adapter.task?.getEarliestStartDateOfTimeEntry() == null ||
                                            adapter.task?.getEarliestStartDateOfTimeEntry()?.compareTo(
                                                newStart
                                            )!! > 0
                                        ) {
                                            presenter?.updateStartTime(newStart)
                                        }
                                    }
                                }


                                Field.CompletedTime -> {
                                    // The completion date can only be edited on a completed task.
                                    // The branch picks the date-time or date-only picker by the
                                    // work order's preferences, and taps on an open task do
                                    // nothing.
                                    adapter.task?.run {
                                        if (completed == true && adapter.workOrder?.preferences.showsDateTime()) {
                                            showDateTimePicker(
                                                false,
                                                adapter.task?.completionDate
                                            ) { date ->
                                                date?.run {
                                                    presenter?.updateCompletedDate(this)
                                                }
                                            }
                                        } else if (completed == true) {
                                            showDatePicker(
                                                initDate = adapter.task?.completionDate
                                            ) { date ->
                                                presenter?.updateCompletedDate(date.toAtomServerZone())
                                            }
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }
                    }

                    // The remaining sections pass the view and IndexPath on to their own handlers.
                    // Any other section ignores the tap.
                    Section.Inventory -> onInventorySectionClicked(view,
                        indexPath
                    )

                    Section.CostBasedInventory -> onCostBasedInventorySectionClicked(view,
                        indexPath,

                        )

                    Section.Form -> onFormSectionClicked(view,
                        indexPath
                    )

                    Section.Team -> onTeamMemberSectionClicked(view,
                        indexPath

                    )

                    else -> {}
                }
            },
            shortcutClickListener = { view, position, _ ->
                onShortcutClicked(view, position)
            },
            customFieldClickListener = { view, parents, field ->
                onCustomFieldSectionClicked(view, parents, field!!)
            }
        )
    }

    /**
     * False when there is no session user or the preference is unset.
     */
    val navigateToAssetDetail: Boolean
        get() {
            val session = sessionManager.currentSession
            return session.user?.preferences?.workOrders?.navigateToAssetDetail
                ?: false
        }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * Close icon on the left and the work_task menu, whose items are handled in
     * onOptionsItemSelected.
     */
    override fun onCreateToolbar() = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_close)
        .withMenu(R.menu.work_task)
        .build()

    /**
     * Attaching the adapter here creates it if it does not exist yet, so
     * requiredFieldsTriggerViewModel must already be set.
     */
    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(
            BaseDividerItemDecoration(requireContext()),
            BaseSpacesItemDecoration()
        )
        .withAdapter(adapter)
        .build()

    /**
     * The cast assumes the host is a WorkOrderDetailActivity and throws ClassCastException under
     * any other activity. The isInitialized check keeps a view model that was assigned before
     * onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle(R.style.AppTheme)

        if (!this::requiredFieldsTriggerViewModel.isInitialized) {
            val activity = requireActivity()
            requiredFieldsTriggerViewModel =
                (activity as WorkOrderDetailActivity).requiredFieldsTriggerViewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The team chat toolbar item is bound and observed with the view lifecycle, so observation
        // stops when the view is destroyed.
        binding.appBarLayoutContainer.toolbar.run {
            TeamChatMenu.bind(this, R.color.secondaryText)
            TeamChatMenu.observe(this, viewLifecycleOwner)
        }

        // The presenter and the required-fields observer are created only on the first view
        // creation. A later view recreation on the same instance reuses the presenter and only
        // subscribes again.
        if (presenter == null) {
            // Arguments come from newInstance. taskId may be null, and the local id defaults to 0
            // when absent.
            val taskId = requireArguments().getString(PARAM_TASK_ID)
            val taskLocalId = requireArguments().getLong(PARAM_TASK_LOCAL_ID, 0)
            val isDirectOpen = requireArguments().getBoolean(PARAM_TASK_DIRECT_OPEN)

            if (workOrderPresenter == null) {
                val activity = requireActivity()
                workOrderPresenter = (activity as WorkOrderDetailActivity).presenter
            }

            presenter = TaskDetailFragmentPresenter(
                atomApplication.repository,
                workOrderPresenter,
                requiredFieldsTriggerViewModel,
                taskLocalId,
                taskId,
                isDirectOpen
            )

            // Any emitted work that equals the adapter's work order causes a full list rebind, so
            // required-field markers redraw. Emissions for other work, or null, are ignored.
            val trigger = workOrderPresenter!!.requiredFieldsTriggerViewModel.publisher
            trigger.observe(this.viewLifecycleOwner) { workIdentifiable ->
                if (workIdentifiable?.equals(adapter.workOrder) == true) {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Subscribing here is paired with the unsubscribe in onDestroyView, so presenter callbacks
        // only arrive while the view exists.
        presenter?.subscribe(this)

        // The menu is refreshed now and again in onTaskLoaded once task data arrives.
        updateMenu()
    }

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down so no callback touches the binding afterwards.
        // Clearing the adapter lets the destroyed recycler view release it.
        presenter?.unsubscribe()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        // When the task was opened directly, closing finishes the whole activity instead of only
        // dismissing this dialog.
        if (presenter?.isDirectOpen == true) {
            activity?.finish()
        } else {
            super.onNavigationBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_more -> {
                onViewMoreMenuClicked()
                return true
            }

            R.id.menu_next -> {
                navigateToNext()
                return true
            }

            R.id.menu_prev -> {
                navigateToPrev()
                return true
            }

            // Only dismisses this dialog.
            R.id.menu_open_work -> {
                dismiss()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        val workOrder = presenter?.taskResponse?.workOrder
        val task = presenter?.taskResponse?.task
        val session = SessionManager.shared.currentSession
        // Removes every item that TaskMenuHelper reports as unavailable for this work order, task
        // and session before the sheet is shown.
        TaskMenuHelper.getUnavailableMenus(workOrder, task, session, true).forEach {
            menu.removeItem(it)
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressView.setVisible(false)
    }

    override fun onTaskLoaded(
        workOrder: WorkOrder,
        task: WorkTask,
        taskLocations: List<WorkTaskLocation>?,
        inventoryList: List<Any>
    ) {
        // Inventory arrives as one mixed list and is split by runtime type. For example, two
        // WorkAssetHeader items and one MaterialAsset give an inventory list of 2 and a cost-based
        // list of 1, and items of any other type are dropped.
        binding.progressView.setVisible(false)
        adapter.inventoryList = inventoryList.filterIsInstance<WorkAssetHeader>().toMutableList()
        adapter.costBasedinventoryList =
            inventoryList.filterIsInstance<MaterialAsset>().toMutableList()
        adapter.workOrder = workOrder
        adapter.taskLocations = taskLocations
        adapter.task = task
        updateMenu()
    }

    override fun onMaterialAdded(materialAssets: List<MaterialAsset>) {
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onMaterialAdded(materialAssets)
    }

    override fun onMaterialUpdated(materialAsset: MaterialAsset) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onMaterialUpdated(materialAsset)
    }

    override fun onMaterialDeleted(materialAssetId: String) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onMaterialDeleted(
            materialAssetId
        )
    }

    override fun onAssetRenamed(id: String, newName: String) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onAssetRenamed(id, newName)
    }

    override fun onNetworkError(error: Throwable?) {
        binding.progressView.setVisible(false)
        // Asserts the error is non-null before passing it to handleError.
        handleError(error!!)
    }

    override fun onNetworkError(route: Route, error: Throwable?) {
        // Only completion and user-status requests get special treatment, and only when the server
        // answers 422 and a work order is loaded. Every other case falls through to the generic
        // handler at the end.
        if (route in setOf(Route.TaskComplete, Route.UserStatus) && error != null) {
            val status = error.getStatusCode()
            if (status == 422 && adapter.workOrder != null) {
                var workTaskError: ApolloError<TaskValidationError>? = null
                when (error) {
                    is ApolloHttpException -> {
                        // The response body is read once inside use, which closes it afterwards.
                        // Errors that are not ApolloHttpException leave workTaskError null.
                        error.body?.use { source ->
                            workTaskError = try {
                                InputStreamReader(source.inputStream()).use { reader ->
                                    val type = object : TypeToken<ApolloError<TaskValidationError>>() {}.type
                                    AtomGson.instance.fromJson<ApolloError<TaskValidationError>>(
                                        reader,
                                        type
                                    )
                                }
                            } catch (e: JsonSyntaxException) {
                                Timber.e(e)
                                null
                            } catch (e: Exception) {
                                Timber.e(e)
                                null
                            }
                        }
                    }
                }

                // When a validation body is present, the view model records the missing fields at
                // task level. The snackbar then explains what is missing, the progress view is
                // hidden, and the generic handler is skipped.
                val validationError = workTaskError?.getFirstErrorBody()
                if (validationError != null) {
                    requiredFieldsTriggerViewModel.onValidationErrorReceived(
                        workOrder = adapter.workOrder!!,
                        isTaskLevel = true,
                        error = validationError
                    )
                    showRequiredFieldsMissing()
                    binding.progressView.setVisible(false)
                    return
                }
            }
        }
        onNetworkError(error)
    }

    /**
     * The form and inventory-edit sheets offer only delete. The material sheet offers items at
     * position 0 and folders at position 1. Any other request code gets an empty list.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        when (requestCode) {
            bottomMenuFormRequestCode,
            bottomMenuInventoryEditRequestCode -> {
                return mutableListOf(
                    Pair(R.drawable.ic_delete, R.string.delete),
                )
            }

            bottomMenuMaterialAssetAddRequestCode -> {
                return mutableListOf(
                    Pair(R.drawable.ic_category, R.string.inventory_items),
                    Pair(R.drawable.ic_create_new_folder, R.string.inventory_folders),
                )
            }
        }
        return mutableListOf()
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        when (requestCode) {
            bottomMenuFormRequestCode -> {
                // The tapped position is ignored because the only option is delete. The form is
                // removed only when the user confirms with the positive button.
                selectedForm?.let { form ->
                    requireActivity().showConfirmDialog(
                        R.style.MaterialAlertDialogStyle_RedButton,
                        R.string.delete_form_from_task,
                        R.string.delete_confirm_message,
                        { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter?.removeForm(form)
                            }
                        },
                        R.string.remove
                    )
                }
            }

            bottomMenuInventoryEditRequestCode -> {
                // Relies on selectedInventory having been set when the sheet was opened; a null
                // selection does nothing.
                if (selectedInventory != null) {
                    onInventoryItemRemoveClicked(selectedInventory!!)
                }
            }

            bottomMenuMaterialAssetAddRequestCode -> {
                if (presenter != null) {
                    // The flag matches the order built in onGetBottomSheetItems: position 0 picks
                    // inventory items and position 1 picks folders.
                    val isFolder = position == 1 // position = 1 for folder
                    SelectMaterialNavDialogFragment.newInstance(isFolder)
                        .show(childFragmentManager, "addMaterialAssetOrShortcut")
                }
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        handleBottomSheetSelected(requestCode, menuItem)
    }

    /**
     * Selection state shared between a sheet or dialog and its callback. Each property is set when
     * the UI opens and read when the result arrives; null means nothing is pending.
     */
    internal var selectedForm: FormInstanceHeader? = null
    internal var selectedInventory: Any? = null
    internal var selectedCustomFieldParents: List<Any>? = null
    internal var selectedCustomField: Any? = null
    internal var selectedListOption: String? = null
    internal var selectedMember: Any? = null

    override fun onTeamMemberListUpdated() {
        handleOnTeamMemberListUpdated()
    }

    override fun onCostUpdated(cost: Double, isEstimate: Boolean) {
        // The cost arrives from the presenter and goes to the adapter. isEstimate selects the
        // estimated or the actual cost row.
        val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
        binding.progressView.setVisible(false)
        adapter.onCostUpdated(cost, isEstimate)
    }

    override fun onCustomFieldUpdated(field: CustomField) {
        handleOnCustomFieldUpdated(field)
    }

    override fun onCustomFieldNestedUpdated(parents: List<Any>?, field: CustomFieldNested) {
        handleOnCustomFieldNestedUpdated(parents, field)
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        handleOnGetTextInput(requestCode, value)
    }

    override fun onAddTeamMemberOptionSelected(option: AddMemberOptions) {
        presenter?.run {
            when (option) {
                // TeamMember opens the user picker in add-only mode. Any other option opens the
                // group chooser for this task's local and server ids.
                AddMemberOptions.TeamMember -> {
                    SelectUserNavDialogFragment.newInstance(addOnly = true)
                        .show(childFragmentManager, "selectTeamMember")
                }

                else -> {
                    ChooseUserGroupFragment.newInstance(taskLocalId, taskId)
                        .show(childFragmentManager, "selectUserGroup")
                }
            }
        }
    }

    override fun onWorkAssetPendingStatusChanged(id: String) {
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onWorkAssetApprovalStatusChanged(
            id
        )
    }

    override fun onTimeEntryChanged(userId: String) {
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onTimeEntryChanged(userId)
    }

    override fun onInventoryFolderShortcutChanged() {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as TaskDetailFragmentAdapter).onInventoryFolderShortcutChanged()
    }

    override fun onGetSearchableSelectOptions(
        requestCode: Long,
        key: String?
    ): Pair<List<String>, List<String>> {
        // A null first list from the handler is replaced by an empty list, so the delegate always
        // gets non-null option lists.
        return handleOnGetSearchableSelectOptions().let { Pair(it.first.orEmpty(), it.second) }
    }

    override fun onSearchableSelectChanged(value: Any?) {
        handleOnSearchableSelectChanged(value)
    }

    /**
     * The request code is ignored; the number always goes to the custom field handler.
     */
    override fun onNumberChanged(requestCode: Int, value: Number?) {
        handleOnCustomFieldNumberChanged(value)
    }

    override fun onTaskDuplicated(id: String, name: String) {
        handleOnTaskDuplicated(id, name)
    }

    override fun onDeleted() {
        // dismiss commits a fragment transaction, which fails once state has been saved, so a
        // deletion reported while the fragment is stopped leaves the dialog open.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismiss()
        }
    }

    override fun onTaskCompletionChanged(completed: Boolean) {
        // When the task is reopened, the last selected custom field is opened again, so an edit
        // that required reopening the task can continue.
        adapter.onTaskCompletionChanged()
        if (!completed) {
            selectedCustomField?.run {
                onCustomFieldSectionClicked(null, selectedCustomFieldParents, this)
            }
        }
    }

    /**
     * The snackbar stays 4000 ms and closes itself when its action is tapped.
     */
    override fun onTaskTemplateAdded(name: String) {
        requireView()
            .showSnackbar(
                getString(R.string.task_template_added, name),
                4000,
                getString(R.string.ok)
            ) { view, _ ->
                view.dismiss()
            }
    }

    /* ------------------------------------------------ */
    /* Task Template replace */
    /* ------------------------------------------------ */

    internal var snackBarForTaskTemplateReplace: Snackbar? = null

    override fun onTaskTemplateSelected(type: WorkTaskType) {
        // The progress snackbar is kept in a property so that onTaskTemplateReplaceResult can
        // dismiss it.
        snackBarForTaskTemplateReplace = requireView()
            .showSnackbar(
                R.string.task_template_changing,
                4000,
                R.string.dismiss
            ) { view, _ ->
                view.dismiss()
            }

        presenter?.replaceTaskTemplate(type)
    }

    override fun onTaskTemplateReplaceResult(success: Boolean) {
        // The old snackbar is dismissed first. A success message lasts 4000 ms on a dark
        // background, while a failure stays until dismissed on the warning background.
        snackBarForTaskTemplateReplace?.dismiss()
        snackBarForTaskTemplateReplace = requireView()
            .showSnackbar(
                if (success) R.string.task_template_changed else R.string.task_template_change_failed,
                if (success) 4000 else Snackbar.LENGTH_INDEFINITE,
                R.string.dismiss,
                if (success) R.color.darkBackground else R.color.warningBackground
            ) { view, _ ->
                view.dismiss()
            }

        // The progress view is hidden here only on failure.
        if (!success) {
            hideProgress()
        }
    }

    /* ------------------------------------------------ */
    /* *** Task Map *** */
    /* ------------------------------------------------ */

    private fun showTaskMap(showLocationOnly: Boolean, showAssetOnly: Boolean) {
        // On a completed task, opening the map limited to a part that is required asks the user to
        // reopen the task first. For example, button2 on Location with requireAtLeastOneLocation
        // true shows the confirm dialog. The full map (false, false) always opens.
        if (adapter.task?.completed == true && ((showLocationOnly && adapter.task?.requireAtLeastOneLocation == true) || (showAssetOnly && adapter.task?.isTaskAssetRequired() == true))) {
            askIncompleteTaskToEditRequiredFields()
        } else {
            val map = TaskMapContainerFragment.newInstance(showLocationOnly, showAssetOnly)
            map.show(childFragmentManager, "map")
        }
    }

    override fun onTaskLocationChanged(locations: List<WorkTaskLocation>?) {
        adapter.onTaskLocationChanged(locations)
    }

    /* ------------------------------------------------ */
    /* *** Asset *** */
    /* ------------------------------------------------ */

    internal fun askIncompleteTaskToEditRequiredFields() {
        val activity = requireActivity()
        activity.showConfirmDialog(
            R.string.title_mark_changes_to_completed_task,
            R.string.message_mark_changes_to_completed_task,
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val currentUser = sessionManager.currentSession.user
                    val users = presenter?.taskResponse?.task?.users
                    val isCurrentUserAssigned =
                        users?.find { it.id == currentUser?.id } != null

                    if (isCurrentUserAssigned) {
                        presenter?.toggleUserStatusCompletion(UserStatus.InProgress)
                    } else {
                        presenter?.toggleTaskCompletion()
                    }
                }
            },
            R.string.proceed
        )
    }

    private fun showTaskLocationTooltip() {
        val title = getString(R.string.location_settings)
        val message = getString(R.string.message_task_location_required)

        val dialog = GenericBottomSheetMessageFragment.newInstance(
            title,
            message,
            textColor = R.color.secondaryText
        )

        // Shares the "tooltip_asset" tag with the asset tooltip.
        dialog.show(childFragmentManager, "tooltip_asset")
    }

    private fun showTaskAssetTooltip() {
        // Nothing is shown until the presenter has a loaded task.
        val task = presenter?.taskResponse?.task ?: return
        val primaryTextColor = requireContext().getColorCompat(R.color.primaryText)

        val allowedAssetSchemas = schemaManager.get(task.allowedMultiAssetSchemaIds ?: listOf())

        // Builds a readable list of names: an empty list gives "", [A] gives "A", and [A, B, C]
        // gives "A, B and C".
        val allowedSchemaNames = if (allowedAssetSchemas.isEmpty()) {
            ""
        } else if (allowedAssetSchemas.size <= 1) {
            allowedAssetSchemas.first().name
        } else {
            allowedAssetSchemas.dropLast(1)
                .joinToString(", ") { it.name } + " and " + allowedAssetSchemas.last().name
        }

        // The plural form is chosen by the number of allowed schemas. The names are added after
        // ":\n" only when there are any.
        val allowedSchemaNamePlural = resources.getQuantityString(
            R.plurals.allowed_task_assets,
            allowedAssetSchemas.size,
            allowedAssetSchemas.size,
            (if (allowedSchemaNames.isNotEmpty()) ":\n$allowedSchemaNames" else allowedSchemaNames)
        )

        // The heading text is coloured, and the names are styled bold in the same colour.
        val allowedAssetText = allowedSchemaNamePlural.getColoredString(
            "Allowed Asset Types",
            primaryTextColor,
            true
        ).applyStyleToSubtext(
            subtext = allowedSchemaNames,
            color = primaryTextColor,
            bold = true
        )

        // There are three cases. With no required schemas and no at-least-one rule, the text says
        // assets are not required. With no schemas but the rule set, it shows the generic
        // requirement. With listed schemas, it names them using the same joining rule as above.
        val requireAssetText = if (task.requiredMultiAssetSchemaIds.isNullOrEmpty()) {
            if (task.requireAtLeastOneMultiAsset != true) {
                getString(R.string.no_require_task_asset)
                    .getColoredString(
                        "Required Assets",
                        primaryTextColor,
                        true
                    )
            } else {
                getString(R.string.require_task_asset)
                    .getColoredString(
                        "Required Assets",
                        primaryTextColor,
                        true
                    )
            }
        } else {
            val requireAssetSchemas =
                schemaManager.get(task.requiredMultiAssetSchemaIds!!)
            val requireSchemaNames = if (requireAssetSchemas.isEmpty()) {
                ""
            } else if (requireAssetSchemas.size <= 1) {
                requireAssetSchemas.first().name
            } else {
                requireAssetSchemas.dropLast(1)
                    .joinToString(", ") { it.name } + " and " + requireAssetSchemas.last().name
            }

            getString(R.string.require_task_asset_with_schemas, requireSchemaNames)
                .getColoredString(
                    "Required Assets",
                    primaryTextColor,
                    true
                ).applyStyleToSubtext(
                    subtext = requireSchemaNames,
                    color = primaryTextColor,
                    bold = true
                )
        }

        // The allowed and required texts are separated by blank lines.
        val description = listOf(allowedAssetText, requireAssetText)
            .joinSpannableStrings("\n\n\n")

        val title = getString(R.string.asset_settings)

        val dialog = GenericBottomSheetMessageFragment.newInstance(
            title,
            description,
            textColor = R.color.secondaryText
        )

        dialog.show(childFragmentManager, "tooltip_asset")
    }

    override fun onTaskAssetsChanged(assets: List<String>?) {
        adapter.onTaskAssetsChanged(assets)
    }

    override fun onInventoryAssetChanged(asset: InventoryAsset) {
        adapter.onInventoryAssetChanged(asset)
    }

    /* ------------------------------------------------ */
    /* *** Required Fields *** */
    /* ------------------------------------------------ */

    internal fun showRequiredFieldsMissing() {
        val workOrder = adapter.workOrder
        val task = adapter.task

        // Offer to open the work info only when the work itself, not this task, blocks completion
        val showViewAction = workOrder != null && task != null &&
            requiredFieldsTriggerViewModel.isWorkMissingRequired(workOrder) &&
            !requiredFieldsTriggerViewModel.isTaskMissingRequired(workOrder, task)

        // The message comes from the view model for the MarkComplete trigger, with a generic
        // required-field message when no work order is loaded.
        val messageResId = adapter.workOrder?.run {
            requiredFieldsTriggerViewModel.missingRequiredMessage(
                this,
                Trigger.MarkComplete
            )
        } ?: R.string.required_field_missing

        requireView().showSnackbar(
            messageResId,
            4000,
            if (showViewAction) {
                R.string.view
            } else {
                R.string.ok
            },
            R.color.warningBackground
        ) { view, _ ->
            view.dismiss()

            // The View action switches the host activity to its info tab and closes this dialog;
            // the OK action only dismisses the snackbar.
            if (showViewAction) {
                (activity as? WorkOrderDetailActivity)?.showInfoTab()
                dismiss()
            }
        }
    }

    override fun onRelatedFieldUpdated(fieldId: String, list: List<TitleValue>?) {
        handleRelatedFieldUpdated(
            fieldId,
            list
        )
    }

    /**
     * Argument keys used by newInstance and onViewCreated, and the request codes that tell the
     * shared sheet and input callbacks which caller they answer. Each request code value is
     * distinct.
     */
    companion object {

        const val PARAM_TASK_ID = "task_Id"
        const val PARAM_TASK_LOCAL_ID = "task_local_Id"
        const val PARAM_TASK_DIRECT_OPEN = "isDirectOpen"

        const val bottomSheetRequestCodeTask = 555
        const val bottomMenuFormRequestCode = 0
        const val bottomMenuInventoryEditRequestCode = 1
        const val descriptionRequestCode = 2
        const val customFieldRequestCode = 4
        const val teamMemberMenuRequestCode = 5
        const val bottomMenuMaterialAssetAddRequestCode = 6
        const val renameRequestCode = 556

        /**
         * The arguments are read back in onViewCreated. A null taskId is stored as is, and
         * isDirectOpen decides whether closing finishes the activity.
         */
        fun newInstance(taskId: String?, taskLocalId: Long, isDirectOpen: Boolean = false): TaskDetailFragment {
            val args = bundleOf(
                PARAM_TASK_ID to taskId,
                PARAM_TASK_LOCAL_ID to taskLocalId,
                PARAM_TASK_DIRECT_OPEN to isDirectOpen
            )

            return TaskDetailFragment().apply {
                arguments = args
            }
        }
    }
}
