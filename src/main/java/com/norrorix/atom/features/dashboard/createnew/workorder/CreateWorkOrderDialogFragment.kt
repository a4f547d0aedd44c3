/*
 * Runs a full-screen dialog for creating a work order. A sectioned list adapter holds the form
 * input, and each tap is routed by section and row type to a picker, a child dialog or an in-place
 * edit. Child dialogs report back through the listener interfaces this class implements. Those
 * callbacks write into the adapter's input and then call invalidateOptionsMenu, so the toolbar's
 * create item follows isValidInput. The presenter is created and subscribed in onViewCreated and
 * unsubscribed in onDestroyView. It reports network changes, whether task templates exist,
 * template details, progress, save results and errors. Tapping create checks the input and the
 * required custom fields, may ask about creating without tasks, and then passes the input to the
 * presenter.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragmentAdapter.Field
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragmentAdapter.Section
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectDialogFragment
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectListener
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.features.inventory.directory.search.AssetSearchType
import com.norrorix.atom.features.inventory.directory.search.AssetSelectDialogFragment
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork.SelectWorkDelegate
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.info.addsummary.AddWorkOrderSummaryDialogFragment
import com.norrorix.atom.features.workorder.detail.info.addsummary.LocalSummaryListener
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragment
import com.norrorix.atom.features.workorder.task.add.task.AddTaskListener
import com.norrorix.atom.features.workorder.task.add.task.tasktype.WorkTaskTypeSelectFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showThreeOptionsDialog
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.extension.isAfter
import com.norrorix.atom.foundation.extension.nextQuarterMin
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.extension.toDatePreserveDate
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetDialog
import com.norrorix.atom.foundation.view.bottomsheet.TwoOptionsBottomSheetListener
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.time.ZoneOffset

class CreateWorkOrderDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar, CreateWorkOrderDialogFragmentPresenterContract.View,
    OnSelectListener<Any>, WorkTemplateSelectListener, GenericBottomSheetDialogFragment.Delegate,
    LocalSummaryListener, GenericTextInputDialogCallback, GenericNumberInputCallback,
    SearchableSelectDelegate, TwoOptionsBottomSheetListener, AddTaskListener {

    /**
     * Read once in onCreate for the user's work-order preferences. The adapter's isOcp flag reads
     * SessionManager.shared directly, not this field.
     */
    var sessionManager: SessionManager = SessionManager.shared

    /**
     * The adapter is lazy, so it is built on first access from onCreateRecyclerView or
     * onViewCreated. By then onCreate has set schemaManager and the flags. The Boolean flags are
     * passed by value at that moment, so changing workTypeRequired, canCreateTask or the other
     * flags afterwards does not reach the constructor arguments.
     */
    private val adapter: CreateWorkOrderDialogFragmentAdapter by lazy {
        CreateWorkOrderDialogFragmentAdapter(
            schemaManager = schemaManager,
            disableNaming = disableNaming,
            workTypeRequired = workTypeRequired,
            canCreateTask = canCreateTask,
            hasInitialAsset = hasInitialAsset,
            isOcp = SessionManager.shared.currentSession.isOcp,
            nameChangeListener = { invalidateOptionsMenu() },
            customFieldClickListener = { view, _, item ->
                item?.let { onCustomFieldClicked(view, it) }
            },
            listener = { view, indexPath, _ ->

                when (Section.values()[indexPath.section]) {
                    // indexPath.section is used as an ordinal into Section. The adapter's section
                    // order must therefore match the enum's declaration order, and a section
                    // outside that range throws.
                    Section.WorkTemplate -> onWorkTemplateSectionClicked(view, indexPath)
                    Section.WorkDetails -> onWorkDetailsSectionClicked(view, indexPath)
                    Section.SummaryAndFields -> onSummarySectionClicked(view, indexPath)
                    Section.Tasks -> onTasksSectionClicked(view, indexPath)
                }
            }
        )
    }
    /**
     * Assigned in onCreate from atomApplication. It must be set before the lazy adapter is first
     * touched, or the lateinit read throws.
     */
    private lateinit var schemaManager: SchemaPresenter
    /**
     * Null until onViewCreated. Every use goes through ?., so calls made before then do nothing.
     */
    private var presenter: CreateWorkOrderDialogFragmentPresenter? = null

    /**
     * These three public flags are overwritten in onCreate from the user's preferences and
     * permissions, so values set before onCreate do not survive.
     */
    var workTypeRequired = false
    var canCreateTask = false
    var disableNaming = false
    private var requireTaskType = false
    private var hasInitialAsset = false
    /**
     * Remembered when a summary's menu opens, so onBottomSheetSelected knows which summary the
     * chosen action applies to. It is not cleared afterwards.
     */
    private var selectedSummaryIndex: Int? = null
    /**
     * Set by the presenter through onTaskTemplateExistenceChecked. While it is false,
     * addTaskBeforeCreating skips the options sheet and adds an untitled task directly.
     */
    private var hasTaskTemplate = false

    /**
     * The field that the text, number, date and searchable-select callbacks write into.
     * onCustomFieldClicked sets it before any of those dialogs opens.
     */
    private var selectedCustomField: CustomField? = null

    companion object {
        private const val PARAM_ASSET = "asset"
        private const val PARAM_DEFAULT_DATE = "paramDate"
        const val PARAM_WORK_TYPE = "workType"
        private const val PARAM_ONLINE_ONLY = "onlineOnly"

        /**
         * Tags the custom-field text and number dialogs. onGetTextInput checks this code, while
         * onNumberChanged ignores its code.
         */
        private const val REQUEST_CUSTOM_FIELD_TEXT = 0
        private const val REQUEST_SUMMARY_MENU = 1

        /**
         * Only non-null arguments are stored. The asset is stored as a tree asset and the due date
         * as epoch millis, while onlineOnly is always stored.
         */
        fun newInstance(
            asset: InventoryAsset? = null,
            dueDate: Calendar? = null,
            workType: WorkTemplate? = null,
            onlineOnly: Boolean = false
        ) = CreateWorkOrderDialogFragment().apply {
            arguments = Bundle().apply {
                asset?.let { putParcelable(PARAM_ASSET, it.toTreeAsset()) }
                // A missing date reads back as 0 from getLong, and setupDefaultDates turns that
                // into no default with takeIf { it > 0 }.
                dueDate?.let { putLong(PARAM_DEFAULT_DATE, it.timeInMillis) }
                workType?.let { putParcelable(PARAM_WORK_TYPE, it) }
                putBoolean(PARAM_ONLINE_ONLY, onlineOnly)
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseSpacesItemDecoration(), BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withTitle(R.string.create_new_workorder)
            .withMenu(R.menu.create)
            .setMenuTextColor(R.color.accent_color_selector)
            .build()

    /**
     * Derives the form rules from the user's preferences. With no preferences, a work type is not
     * required, naming is allowed, a task type is not required, and task creation depends only on
     * the EditTask permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()
        schemaManager = atomApplication.schemaManager
        val workOrderModuleSettings = sessionManager.currentSession.user?.preferences?.workOrders
        workTypeRequired = workOrderModuleSettings?.requireWorkType ?: false
        disableNaming = workOrderModuleSettings?.workNamingDisabled ?: false
        requireTaskType = workOrderModuleSettings?.requireTaskType == true
        canCreateTask =
            UserPermissionChecker.hasPermission(Permission.EditTask)
                    && workOrderModuleSettings?.disableTaskCreation != true
        // Fixed for the life of the fragment. startFromScratch and the template and asset pickers
        // use it to tell an asset passed in from one picked later.
        hasInitialAsset = arguments?.getParcelable<InventoryTreeAsset>(PARAM_ASSET) != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the application context is an AtomApplication; the cast throws otherwise.
        val networkStatusProvider = (context?.applicationContext as AtomApplication).networkStatusProvider
        presenter = CreateWorkOrderDialogFragmentPresenter(
            networkStatusProvider,
            atomApplication.repository?.workUseCases,
            atomApplication.repository?.workTaskUseCases,
            onlineOnly = arguments?.getBoolean(PARAM_ONLINE_ONLY) == true
        )
        val asset = arguments?.getParcelable<InventoryTreeAsset>(PARAM_ASSET)
        val workTemplate = arguments?.getParcelable<WorkTemplate>(PARAM_WORK_TYPE)
        // The network state and the fixed template are set before setupDefaultDates and the first
        // validity check, because both read them.
        adapter.isNetworkAvailable = networkStatusProvider.isAvailable
        adapter.isFixedWorkTemplate = workTemplate != null
        adapter.input.inventory = asset
        // The template detail is applied before setupDefaultDates, so the date logic sees
        // appointmentsEnabled. The menu is refreshed afterwards to reflect the resulting input.
        workTemplate?.let { adapter.setWorkTemplateDetail(it) }
        setupDefaultDates()
        invalidateOptionsMenu()
        // Subscribing last means presenter callbacks such as onNetworkStatusChanged find the
        // adapter already configured.
        presenter?.subscribe(this)

        // The template picker opens by itself only on a fresh start with no template passed in.
        // After recreation, savedInstanceState is non-null and the picker is not reopened.
        if (savedInstanceState == null && workTemplate == null) {
            openWorkTemplateSelectDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.unsubscribe()
    }

    override fun onWorkTemplatesSelected(selectionHelper: WorkTypeSelectionHelper) {
    }

    /**
     * The offline flag is the inverse of adapter.isNetworkAvailable. The schema filter uses the
     * inventory's schema only when the asset came from the arguments. WorkOrderType.DEFAULT is
     * passed whenever any inventory is set.
     */
    private fun openWorkTemplateSelectDialog() {
        WorkTemplateSelectDialogFragment.newInstance(
            false,
            !adapter.isNetworkAvailable,
            if (hasInitialAsset) adapter.input.inventory?.schemaId else null,
            true,
            if (adapter.input.inventory != null) WorkOrderType.DEFAULT else null
        ).show(childFragmentManager, "workType")
    }

    /**
     * Limits the search to the chosen template's schema id when there is one; otherwise schemaIds
     * is null. The picked asset returns as a List through onItemSelected.
     */
    private fun openAssetSelectDialog() {
        AssetSelectDialogFragment.newInstance(
            showDirectory = true,
            materialOnly = false,
            locationBasedOnly = false,
            searchType = AssetSearchType.Default,
            schemaIds = adapter.input.workTemplate?.schemaId?.let { listOf(it) },
            isMultiSelect = false,
        ).show(childFragmentManager, "assetSearch")

    }

    /**
     * Clears all input, restores the asset from the arguments if one was passed, and recomputes
     * the default dates, so the form returns to its initial state without a template.
     */
    private fun startFromScratch() {
        adapter.resetInput()
        if (hasInitialAsset)
            adapter.setInventory(arguments?.getParcelable(PARAM_ASSET))
        setupDefaultDates()
        invalidateOptionsMenu()
    }

    private fun onWorkTemplateSectionClicked(view: View?, indexPath: IndexPath) {
        // getItemViewType is used as an ordinal into Field, so the adapter's view types must
        // follow the Field declaration order.
        when (Field.values()[adapter.getItemViewType(indexPath)]) {
            Field.WorkTemplate -> {
                // The row's menu button resets the whole form; a tap anywhere else on the row
                // reopens the template picker.
                if (view?.id == R.id.menuButton)
                    startFromScratch()
                else
                    openWorkTemplateSelectDialog()
            }
            else -> {}
        }
    }

    /**
     * In every section handler, R.id.menuButton clears the row's value, while any other tap opens
     * the matching picker.
     */
    private fun onWorkDetailsSectionClicked(view: View?, indexPath: IndexPath) {
        when (Field.values()[adapter.getItemViewType(indexPath)]) {
            Field.DueDate -> {
                if (view?.id == R.id.menuButton) {
                    adapter.setDueDate(null)
                    invalidateOptionsMenu()
                } else {
                    // Templates with appointments need a time as well as a date for the due value,
                    // so they get the date-time picker; all others get a date-only picker.
                    if (adapter.input.workTemplate?.appointmentsEnabled == true) {
                        showDateTimePicker(false, adapter.input.dueDate) {
                            onDateSelected(it!!)
                        }
                    } else {
                        showDatePicker(adapter.input.dueDate) {
                            onDateSelected(it)
                        }
                    }
                }
            }
            Field.PannedStartDate -> {
                showDateTimePicker(false, adapter.input.plannedStartDate) {
                    onPlannedStartDateSelected(it)
                }
            }
            Field.Inventory -> {
                if (view?.id == R.id.menuButton) {
                    adapter.setInventory(null)
                    invalidateOptionsMenu()
                } else {
                    openAssetSelectDialog()
                }
            }
            // A location can be picked only when the inventory has no location of its own. If the
            // asset already has a location, a tap does nothing. The result arrives as an
            // AtomLocation through onItemSelected.
            Field.Location -> {
                if (view?.id == R.id.menuButton)
                    adapter.setLocation(null)
                else if (adapter.input.inventory?.location == null) {
                    // The editor starts from an empty point with no coordinates.
                    val location = AtomLocation(type = LocationType.Point, coordinates = emptyList())
                    val title = getString(R.string.work_location)
                    LocationEditDialogFragment.newInstance(
                        location,
                        title,
                        marker = R.drawable.mkr_wo_ip,
                        lineColor = ContextCompat.getColor(requireContext(), R.color.colorAccent),
                        yAnchor = 0.75f
                    ).show(childFragmentManager, "locationSelect")
                }
            }
            else -> {}
        }
    }

    private fun onSummarySectionClicked(view: View?, indexPath: IndexPath) {
        when (Field.values()[adapter.getItemViewType(indexPath)]) {
            Field.SummaryHeader -> {
                // A null index tells the summary dialog to add a new summary. onSummarySaved
                // relies on that to choose add over update.
                if (view?.id == R.id.editButton)
                    AddWorkOrderSummaryDialogFragment.newInstance(null)
                        .show(childFragmentManager, "addSummary")
                else
                    adapter.toggleCollapsed(indexPath)
            }
            Field.FieldInput -> {
                adapter.fieldAt(indexPath)?.let { onCustomFieldClicked(view, it) }
            }
            Field.AddedSummary -> {
                // getOrNull guards against an index that no longer matches the added summaries,
                // for example after one was removed; in that case the tap is ignored.
                val index = adapter.addedSummaryIndexAt(indexPath)
                val summary = adapter.input.addedSummary.getOrNull(index) ?: return
                if (view?.id == R.id.menuButton) {
                    selectedSummaryIndex = index
                    GenericBottomSheetDialogFragment.newInstance(
                        REQUEST_SUMMARY_MENU,
                        title = summary.title,
                        useIconTint = true
                    ).show(childFragmentManager, "summaryMenu")
                } else {
                    AddWorkOrderSummaryDialogFragment.newInstance(
                        index,
                        summary.title,
                        summary.contents.orEmpty()
                    ).show(childFragmentManager, "editSummary")
                }
            }
            else -> {}
        }
    }

    /**
     * A header tap counts only on its edit button; task rows react only to their delete button.
     */
    private fun onTasksSectionClicked(view: View?, indexPath: IndexPath) {
        when (Field.values()[adapter.getItemViewType(indexPath)]) {
            Field.TasksHeader -> {
                if (view?.id == R.id.editButton) {
                    openAddTaskFlow()
                }
            }
            Field.AddedTask -> {
                if (view?.id == R.id.deleteButton) {
                    // The index is taken before the confirmation dialog. The removal uses the
                    // position that was tapped, even if the list changes while the dialog is open.
                    val index = adapter.addedTaskIndexAt(indexPath)
                    adapter.input.addedTasks.getOrNull(index) ?: return
                    showConfirmDialogRedButton(
                        title = R.string.delete_task_title,
                        message = R.string.delete_task_confirm_message,
                        button = R.string.delete
                    ) {
                        adapter.removeAddedTask(index)
                        invalidateOptionsMenu()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * When the preferences require a task type, the options sheet is skipped and the template
     * picker opens directly.
     */
    private fun openAddTaskFlow() {
        if (requireTaskType) {
            openTaskTemplateSelectDialog()
            return
        }

        val title = getString(R.string.create_task)
        TwoOptionsBottomSheetDialog.newInstance(0, title, R.menu.task_add_options)
            .show(childFragmentManager, "addTaskOptions")
    }

    private fun openTaskTemplateSelectDialog() {
        val input = adapter.input
        WorkTaskTypeSelectFragment.newInstance(
            workTemplateId = input.workTemplate?.id,
            schemaId = input.workTemplate?.schemaId ?: input.inventory?.schemaId,
            isOffline = !adapter.isNetworkAvailable,
            isWorkCreation = true
        ).show(childFragmentManager, "addTaskWithTemplate")
    }

    /**
     * Adds a placeholder task whose name and description are both the untitled-task string, then
     * scrolls so the new row is visible.
     */
    private fun addTaskWithoutTemplate() {
        val name = getString(R.string.untitled_task)
        adapter.addTask(WorkTask(name = name, description = name), true)
        invalidateOptionsMenu()
        adapter.lastAddedTaskPosition()?.let { binding.recyclerView.scrollToPosition(it) }
    }

    /**
     * Button id 1 adds a task without a template; any other id opens the task template picker. The
     * request code is not checked.
     */
    override fun onTwoOptionsBottomMenuSelected(requestCode: Int, buttonId: Int) {
        if (buttonId == 1)
            addTaskWithoutTemplate()
        else
            openTaskTemplateSelectDialog()
    }

    override fun onTaskCreated(task: WorkTask) {
        adapter.addTask(task)
        invalidateOptionsMenu()
    }

    /**
     * Item 0 is edit and item 1 is delete, matching the position check in onBottomSheetSelected.
     * Any other request code gets an empty menu.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        if (requestCode == REQUEST_SUMMARY_MENU)
            return mutableListOf(
                Pair(R.drawable.ic_edit, R.string.edit),
                Pair(R.drawable.ic_delete, R.string.delete)
            )
        return mutableListOf()
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        if (requestCode == REQUEST_SUMMARY_MENU) {
            selectedSummaryIndex?.let {
                // Position 0 edits the remembered summary; any other position deletes it after
                // confirmation. Nothing happens if no summary was remembered.
                if (position == 0) {
                    // edit summary
                    adapter.input.addedSummary.getOrNull(it)?.let { summary ->
                        AddWorkOrderSummaryDialogFragment.newInstance(
                            it,
                            summary.title,
                            summary.contents.orEmpty()
                        )
                            .show(childFragmentManager, "editSummary")
                    }
                } else {
                    // delete summary
                    showConfirmDialogRedButton(
                        title = R.string.delete_summary,
                        message = R.string.delete_confirm_message,
                        button = R.string.delete
                    ) {
                        adapter.removeSummaryItem(it)
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

    /**
     * A null index means a new summary, and any other index updates that summary. Null contents
     * are stored as an empty string.
     */
    override fun onSummarySaved(index: Int?, title: String, contents: String?) {
        if (index == null)
            adapter.addSummaryItem(title, contents.orEmpty())
        else
            adapter.updateSummaryItem(index, title, contents.orEmpty())
        invalidateOptionsMenu()
    }

    private fun onCustomFieldClicked(view: View?, item: Any) {
        // Accepts either a CustomField or a nested wrapper holding one; any other item is ignored
        // and selectedCustomField stays unchanged.
        val field = item as? CustomField ?: (item as? CustomFieldNested)?.nestedField ?: return
        this.selectedCustomField = field

        when (field.dataType) {
            CustomFieldType.ShortText,
            CustomFieldType.Summary,
            CustomFieldType.LongText -> {
                // Despite its name, this flag sets single-line input: only ShortText is
                // single-line, while Summary and LongText allow several lines.
                val keyboardType = field.dataType == CustomFieldType.ShortText
                GenericTextInputDialog.newInstance(
                    REQUEST_CUSTOM_FIELD_TEXT,
                    TextInputParam.Builder()
                        .setInitValue(field.toDisplayString())
                        .setTitle(field.title)
                        .singleLine(keyboardType)
                        .build()
                ).show(childFragmentManager, "editText")
            }
            CustomFieldType.DateTime -> {
                // A date-time value is stored as the picker returns it. Date-only values in the
                // next branch are converted with toAtomServerZone before storing.
                showDateTimePicker(false, field.fieldValue?.value as? Date) {
                    updateSelectedFieldValue(it)
                }
            }
            CustomFieldType.Date -> {
                showDatePicker(field.fieldValue?.value as? Date) {
                    updateSelectedFieldValue(it.toAtomServerZone())
                }
            }
            CustomFieldType.Number -> {
                // Units are appended to the title when present. For example, a title of Depth with
                // units of m becomes "Depth (m)".
                val title = if (!field.units.isNullOrEmpty()) "${field.title} (${field.units})" else field.title
                GenericNumberInputDialogFragment.newInstance(
                    REQUEST_CUSTOM_FIELD_TEXT,
                    NumberInputParam.Builder()
                        .setTitle(title)
                        .setInitValue(field.fieldValue?.value as? Number)
                        .build()
                ).show(childFragmentManager, "numberInput")
            }
            // A hyperlink field only opens its link; no value is stored.
            CustomFieldType.Hyperlink -> {
                (activity as FragmentActivity).openLink(field.hyperlink)
            }
            CustomFieldType.EnumSingle,
            CustomFieldType.EnumMultiple -> {
                // Fields shown as a list take the option from the tapped row's view and store the
                // new value at once. Other enum fields open a searchable dialog, which reads its
                // options from onGetSearchableSelectOptions.
                if (field.displaysAsList()) {
                    CustomFieldItemViewHolder.listOptionOf(view)
                        ?.let {
                            updateSelectedFieldValue(field.valueAfterTapping(it))
                        }
                } else {
                    SearchableSelectDialogFragment.newInstance(
                        requestCode = field.localId,
                        key = field.id,
                        title = field.title,
                        multiSelect = field.dataType == CustomFieldType.EnumMultiple
                    ).show(childFragmentManager, "singleSelectCustomField")
                }
            }
            else -> {}
        }
    }

    /**
     * Replaces the field value with a new CustomFieldValue typed by the field's data type and
     * tells the adapter. It does nothing when no field is selected, and it does not refresh the
     * menu.
     */
    private fun updateSelectedFieldValue(value: Any?) {
        selectedCustomField?.let {
            it.fieldValue = CustomFieldValue(it.dataType, value)
            adapter.onFieldUpdated(it)
        }
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        if (requestCode == REQUEST_CUSTOM_FIELD_TEXT) {
            updateSelectedFieldValue(value)
        }
    }

    /**
     * Shared by every number dialog, because the request code is ignored here.
     */
    override fun onNumberChanged(requestCode: Int, value: Number?) {
        updateSelectedFieldValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>, List<String>> {
        // A multi-select value is expected as a List<String>, and a single value is wrapped in a
        // list. For example, a single value of "A" gives (["A"], enumeration). A value of another
        // type gives an empty selection.
        val selected = when (selectedCustomField?.dataType) {
            CustomFieldType.EnumMultiple ->
                selectedCustomField?.fieldValue?.value as? List<String>
            else ->
                listOfNotNull(selectedCustomField?.fieldValue?.value as? String)
        }
        val options = selectedCustomField?.enumeration ?: emptyList()
        return Pair(selected.orEmpty(), options)
    }

    override fun onSearchableSelectChanged(value: Any?) {
        updateSelectedFieldValue(value)
    }

    /**
     * The checks run in order, and the first one that fails returns false. Only an empty name and
     * an asset-schema mismatch show an alert when showError is set; the other failures return
     * false silently. The template's schema requirement is enforced only while the network is
     * available.
     */
    fun isValidInput(showError: Boolean): Boolean {
        val workName = adapter.input.name
        if (workName.isNullOrEmpty()) {
            if (showError) {
                (activity as BaseActivity<*>).showAlertDialog(
                    null,
                    R.string.msg_enter_name
                )
            }
            return false
        } else if (adapter.isNetworkAvailable &&
            adapter.input.workTemplate?.requiresSchema() == true
            && adapter.input.inventory == null
        ) {
            return false
        } else if (adapter.input.workTemplate?.appointmentsEnabled == true
            && !adapter.hidesDueDate()
            && (adapter.input.dueDate == null
                    || adapter.input.plannedStartDate == null
                    || adapter.input.plannedStartDate?.isAfter(adapter.input.dueDate) == true)
        ) {
            return false
        } else if (adapter.workTypeRequired && adapter.input.workTemplate == null) {
            return false
        } else if (adapter.hasEmptyTaskName) {
            return false
        } else if (adapter.input.inventory != null &&
            adapter.input.workTemplate?.schemaId != null &&
            adapter.input.inventory?.schemaId != adapter.input.workTemplate?.schemaId
        ) {
            if (showError) {
                (activity as BaseActivity<*>).showAlertDialog(
                    null,
                    R.string.error_mismatch_worktype_asset
                )
            }
            return false
        }

        return true
    }

    /**
     * Re-runs validation without alerts and enables and colours the create item to match. The
     * click listener is set again on every call.
     */
    private fun invalidateOptionsMenu() {
        val validInput = isValidInput(false)
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_create).isEnabled =
            validInput
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(if (validInput) R.color.colorAccent else R.color.inactiveIconColor)
        binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }
    }

    /**
     * Handles any toolbar menu item and always consumes the click. Invalid input or missing
     * required fields stop here, and the latter are reported by hasRequiredFieldValues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isValidInput(true)) {
            return true
        }

        if (!hasRequiredFieldValues()) {
            return true
        }

        // The without-tasks prompt appears only when there are no template tasks and no added
        // tasks and the adapter still allows adding tasks; otherwise the work order is saved at
        // once.
        if (adapter.input.templateTasks.isEmpty() && adapter.input.addedTasks.isEmpty() && adapter.getCanAddTask())
            confirmCreateWithoutTask()
        else
            save()
        return true
    }

    /**
     * Marks the missing rows in the list and shows a warning snackbar for 4000 ms with a dismiss
     * action. It returns true only when no required field is empty.
     */
    fun hasRequiredFieldValues(): Boolean {
        if (adapter.missingRequiredFields().isNotEmpty()) {
            adapter.markMissingRequiredFields()
            binding.root.showSnackbar(
                getString(R.string.required_fields_missing),
                4000,
                getString(R.string.dismiss),
                R.color.warningBackground
            ) { snackBar, _ ->
                snackBar.dismiss()
            }
            return false
        }
        return true
    }

    private fun save() {
        val workTemplate = adapter.input.workTemplate
        val preferences = workTemplate?.details?.preferences
        // The first argument is true only when the network is unavailable and the template
        // preferences do not report showsDateTime. Offline with showsDateTime false saves with
        // true; any online save passes false.
        val onlineOnly = preferences.showsDateTime()
        presenter?.save(!adapter.isNetworkAvailable && !onlineOnly, adapter.input)
    }

    /**
     * The negative button saves anyway and the positive button starts adding a task. The neutral
     * cancel button does nothing, which leaves the form open.
     */
    private fun confirmCreateWithoutTask() {
        (activity as FragmentActivity).showThreeOptionsDialog(
            R.style.MaterialAlertDialogStyle,
            R.string.create_tasks_before_continuing,
            R.string.create_tasks_before_continuing_message,
            positiveResId = R.string.create_task,
            neutralResId = R.string.cancel,
            negativeResId = R.string.create_work_anyway
        ) { _, which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> save()
                DialogInterface.BUTTON_POSITIVE -> {
                    addTaskBeforeCreating()
                }
            }
        }
    }

    /**
     * Unlike openAddTaskFlow, this offers the with-or-without-template sheet only when a task
     * template is known to exist. Otherwise it adds an untitled task directly.
     */
    private fun addTaskBeforeCreating() {
        if (requireTaskType) {
            openTaskTemplateSelectDialog()
            return
        }

        if (hasTaskTemplate) {
            val title = getString(R.string.create_task)
            TwoOptionsBottomSheetDialog.newInstance(0, title, R.menu.task_add_options)
                .show(childFragmentManager, "addTaskOptions")
        } else {
            addTaskWithoutTemplate()
        }
    }

    override fun onTaskTemplateExistenceChecked(exists: Boolean) {
        hasTaskTemplate = exists
    }

    /**
     * Network changes can change validity, because the schema check depends on being online. When
     * tasks can be created, the presenter also checks again, in the new mode, whether task
     * templates exist.
     */
    override fun onNetworkStatusChanged(isAvailable: Boolean) {
        adapter.isNetworkAvailable = isAvailable
        invalidateOptionsMenu()
        if (canCreateTask)
            presenter?.checkTaskTemplateExists(!isAvailable)
    }

    /**
     * The list is hidden while saving so the form cannot be edited during the request.
     */
    override fun onProgress() {
        binding.progressView.setVisible(true)
        binding.recyclerView.setVisible(false)
        setTestBusy()
    }

    override fun onSaved(workOrder: WorkOrder) {
        binding.progressView.setVisible(false)
        binding.recyclerView.setVisible(true)
        // Dismissal and navigation happen only when the fragment is at least STARTED; otherwise
        // the views are restored and the dialog stays.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
            val sourceFragment = parentFragment
            // A parent that selects work gets the new work order back as a search model instead of
            // a detail screen being opened.
            if (sourceFragment is SelectWorkDelegate) {
                sourceFragment.onWorkSelected(workOrder.toWorkOrderSearchQueryModel())
            } else {
                startActivity(
                    WorkOrderDetailActivity.newIntent(
                        requireContext(),
                        workOrder.localId,
                        workOrder.id
                    )
                )
            }
        }
        setTestIdle()
    }

    override fun onError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.recyclerView.setVisible(true)
        val errorCode = ResponseException(error).code
        // A 409 code shows a short toast saying the work order id exists and skips the general
        // error handling; the form stays filled.
        if (errorCode != null && errorCode == 409) {
            Toast.makeText(requireContext(), getString(R.string.error_work_order_id_exists), Toast.LENGTH_SHORT).show()
            return
        }
        handleError(error)
    }

    override fun onItemSelected(item: Any) {
        when (item) {
            // select asset
            is List<*> -> {
                adapter.setInventory(item.first() as InventoryTreeAsset)
            }

            // select location
            is AtomLocation -> {
                adapter.setLocation(item)
            }
        }

        invalidateOptionsMenu()
    }

    override fun onWorkTemplateDetailLoaded(templateWithPath: WorkTemplateWithPath?) {
        val detail = templateWithPath?.template
        // Detail for the same template id, when details are already loaded, is ignored so the
        // user's dates are not reset. Anything else, including null, is applied and the dates are
        // recomputed.
        if (detail != null && detail.id == adapter.input.workTemplate?.id &&
            adapter.input.workTemplate?.details != null) {
            // ignore, no change
        } else {
            adapter.setWorkTemplateDetail(detail)
            setupDefaultDates()
            invalidateOptionsMenu()
            // When the new template requires a schema, the network is available and no asset was
            // passed in, the asset picker opens right away.
            if (detail?.requiresSchema() == true && adapter.isNetworkAvailable && !hasInitialAsset) {
                openAssetSelectDialog()
            }
        }
    }

    fun onDateSelected(date: Date) {
        adapter.setDueDate(date)
        invalidateOptionsMenu()
    }

    fun onPlannedStartDateSelected(date: Date?) {
        adapter.setPlannedStartDate(date)
        invalidateOptionsMenu()
    }

    /**
     * Fills in default dates to suit the template. When the due date is hidden, the planned start
     * is cleared and the due date is left as it is.
     */
    private fun setupDefaultDates() {
        // getLong returns 0 for a missing key, and takeIf turns that 0 into null.
        val defaultDateInMillis: Long? = arguments?.getLong(PARAM_DEFAULT_DATE)?.takeIf { it > 0 }
        if (adapter.hidesDueDate()) {
            adapter.setPlannedStartDate(null)
            return
        }
        val plannedSt: Date?
        if (adapter.input.workTemplate?.appointmentsEnabled == true) {
            // The planned start comes from the current input, else the default date from the
            // arguments, else the current time.
            plannedSt = adapter.input.plannedStartDate
                ?: defaultDateInMillis?.toDatePreserveDate(
                    ZoneOffset.UTC,
                    ZoneOffset.systemDefault()
                )
                ?: Calendar.getInstance().time

            val calendar = Calendar.getInstance(TimeZone.getDefault())
            calendar.timeInMillis = plannedSt.time
            val now = Calendar.getInstance()
            // Keeps the chosen day but takes the current hour and minute, then passes the result
            // through nextQuarterMin.
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE))

            val plannedStartCal = calendar.nextQuarterMin()
            val endCal = plannedStartCal.clone() as Calendar
            endCal.add(Calendar.HOUR_OF_DAY, 1)
            adapter.setPlannedStartDate(plannedStartCal.time)

            // The due date is set one hour after the planned start only if that stays on the same
            // day. A start at 09:00 gives a due date of 10:00, while a start at 23:30 would end at
            // 00:30 the next day, so the due date is cleared.
            if (plannedStartCal.isSameDay(endCal)) {
                adapter.setDueDate(endCal.time)
            } else {
                adapter.setDueDate(null)
            }
        } else {
            // The due date comes from the existing due date, else the default from the arguments,
            // else the current time in Atom format. It is read as UTC and converted with
            // toAtomFormat, and the planned start is cleared.
            val time = adapter.input.dueDate?.time
                ?: defaultDateInMillis
                ?: Calendar.getInstance().toAtomFormat().time
            val cal = Calendar.getInstance(TimeZone.getTimeZone(ZoneOffset.UTC)).apply {
                timeInMillis = time
            }
            adapter.setDueDate(cal.toAtomFormat())
            adapter.setPlannedStartDate(null)
        }
    }
}
