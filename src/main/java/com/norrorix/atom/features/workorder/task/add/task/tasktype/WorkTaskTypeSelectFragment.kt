/*
 * Shows a full-screen dialog with a searchable, paged list of task types, and lets the user pick
 * one either to create a task or to replace a task's current template. A newInstance factory
 * builds the arguments, which onCreate reads to build the presenter. onViewCreated then subscribes
 * the view, and the presenter reports back through onProgress, onLoaded, onSaved, onRemoved and
 * onNetworkError. The current pick lives in adapter.selectedTaskType, and updateMenu recolours the
 * toolbar action after every change to it. Typing reloads the first page, scrolling to the bottom
 * asks for the next page, and deleting goes from a bottom sheet through a confirm dialog to
 * presenter.delete.
 */
package com.norrorix.atom.features.workorder.task.add.task.tasktype

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.task.add.task.AddTaskListener
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.repository.repo.Repository
import androidx.lifecycle.Lifecycle

class WorkTaskTypeSelectFragment : BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(), HasToolbar,
    HasRecyclerView, WorkTaskTypeSelectFragmentPresenterContract.View, GenericBottomSheetDialogFragment.Callback {

    companion object {
        const val paramId = "workOrderId"
        const val paramLocalId = "workOrderLocalId"
        const val paramTemplateId = "workTemplateId"
        const val paramSchemaId = "schemaId"
        const val paramIsReplaceTaskTemplate = "isReplaceTaskTemplate"
        const val paramCurrentTaskTemplateId = "currentTaskTemplateId"
        const val paramIsOffline = "isOffline"
        const val paramIsWorkCreation = "isWorkCreation"

        /**
         * Takes its arguments from an existing work order, and isOffline comes from localId > 0:
         * localId 7 gives true, localId 0 gives false. No schemaId or isWorkCreation is put in, so
         * onCreate reads null and false for them.
         */
        fun newInstance(
            workOrder: WorkOrder,
            isReplaceTaskTemplate: Boolean,
            currentTaskTemplateId: String? = null
        ): WorkTaskTypeSelectFragment {
            val fragment = WorkTaskTypeSelectFragment()
            fragment.arguments = bundleOf(
                paramLocalId to workOrder.localId,
                paramId to workOrder.id,
                paramTemplateId to workOrder.workTemplateId,
                paramIsReplaceTaskTemplate to isReplaceTaskTemplate,
                paramCurrentTaskTemplateId to currentTaskTemplateId,
                paramIsOffline to (workOrder.localId > 0)
            )
            return fragment
        }

        /**
         * Used without a work order: localId is fixed at 0 and no workOrderId is stored, so the
         * presenter gets a null id. Replace mode is always off here.
         */
        fun newInstance(workTemplateId: String?, schemaId: String?, isOffline: Boolean, isWorkCreation: Boolean): WorkTaskTypeSelectFragment {
            val fragment = WorkTaskTypeSelectFragment()
            fragment.arguments = bundleOf(
                paramLocalId to 0L,
                paramTemplateId to workTemplateId,
                paramSchemaId to schemaId,
                paramIsReplaceTaskTemplate to false,
                paramIsOffline to isOffline,
                paramIsWorkCreation to isWorkCreation
            )
            return fragment
        }
    }

    /**
     * Read from the arguments in onCreate, and it decides the toolbar title and menu and what the
     * menu action does. The lazy adapter captures it when first built, so it must be set before
     * that.
     */
    private var isReplaceTaskTemplate = false

    private var currentTemplateIdToBeReplaced: String? = null

    private lateinit var presenter: WorkTaskTypeSelectFragmentPresenter

    private var isWorkCreation: Boolean = false

    /**
     * Public so it can be set before onCreate; if it is still null outside work creation, onCreate
     * takes it from the hosting activity.
     */
    var workDetailPresenter: WorkOrderDetailPresenter? = null

    /**
     * Read only in onCreate, so a replacement must be set before then.
     */
    var repository: Repository? = AtomApplication.repository()

    /**
     * Remembers which row's menu button was tapped, so the bottom sheet callback knows what to
     * delete.
     */
    var selectedTaskTypeForMenu: WorkTaskType? = null

    /**
     * Last search text, kept to detect a switch between an empty and a non-empty search.
     */
    private var currentKeyword: String = ""

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Every edit reloads the first page with the full text. The selection is cleared only when
        // the search changes between empty and non-empty: "" to "a" clears it, while "a" to "ab"
        // keeps it.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val wasEmpty = currentKeyword.isEmpty()
            val isEmpty = s.toString().isEmpty()
            if (wasEmpty != isEmpty) {
                adapter.selectedTaskType = null
                updateMenu()
            }

            currentKeyword = s.toString()
            presenter.load(s.toString())
        }
    }

    /**
     * Only menu_delete is handled, and nothing happens if no row was tapped first. The delete runs
     * only on the positive button, and its result arrives in onRemoved or onNetworkError.
     */
    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.menu_delete -> {
                selectedTaskTypeForMenu?.let { taskType ->
                    (activity as FragmentActivity).showConfirmDialog(
                        R.style.MaterialAlertDialogStyle_RedButton,
                        getString(R.string.title_delete_task_type),
                        getString(R.string.message_delete_task_type),
                        { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.delete(taskType.id, taskType.name)
                            }
                        },
                        R.string.delete,
                        android.R.string.cancel
                    )
                }
            }
        }
    }


    /**
     * Lazy, so it is built after onCreate has read the replace-mode arguments. Taps are ignored
     * while the presenter is loading. A tap on the menu button opens the bottom sheet with request
     * code 1. Other taps on applicable rows toggle the selection: tapping the selected row again
     * clears it, and tapping another row selects it and expands the app bar. Rows that are not
     * applicable ignore taps.
     */
    private val adapter: WorkTaskTypeSelectFragmentAdapter by lazy {
        WorkTaskTypeSelectFragmentAdapter(isReplaceTaskTemplate, currentTemplateIdToBeReplaced, textWatcher,
            { view, pos, _ ->
                if (!presenter.isLoading) {
                    adapter.list?.let { workTaskTypes ->
                        workTaskTypes[pos.row]?.let { workTaskType ->
                            if (view?.id == R.id.menuButton) {
                                selectedTaskTypeForMenu = workTaskType
                                GenericBottomSheetDialogFragment.newInstance(
                                    1,
                                    workTaskType.name,
                                    R.menu.delete
                                ).show(childFragmentManager, "bottomMenu")
                            } else if (workTaskType.applicable) {
                                adapter.selectedTaskType = if (workTaskType.id == adapter.selectedTaskType?.id) {
                                    null
                                } else {
                                    binding.appBarLayoutContainer.appBarLayout.setExpanded(true)
                                    workTaskType
                                }
                                updateMenu()
                            }
                        }
                    }
                }
            })
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .withAdapter(adapter)
        .build()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxRecyclerview2Binding =
        ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)

    /**
     * The arguments and workDetailPresenter must be settled before the presenter is built, because
     * both are passed into its constructor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        isReplaceTaskTemplate = requireArguments().getBoolean(paramIsReplaceTaskTemplate)
        currentTemplateIdToBeReplaced = requireArguments().getString(paramCurrentTaskTemplateId)
        isWorkCreation = requireArguments().getBoolean(paramIsWorkCreation)

        // Outside work creation, with no presenter set, the host must be a
        // WorkOrderDetailActivity, or this cast throws.
        if (!isWorkCreation && workDetailPresenter == null) {
            workDetailPresenter = (activity as WorkOrderDetailActivity).presenter
        }

        presenter = WorkTaskTypeSelectFragmentPresenter(
            repository?.workTaskUseCases, workDetailPresenter,
            requireArguments().getLong(paramLocalId),
            requireArguments().getString(paramId),
            requireArguments().getString(paramTemplateId),
            requireArguments().getString(paramSchemaId),
            requireArguments().getBoolean(paramIsOffline),
            isWorkCreation
        )
    }

    /**
     * Replace mode shows the template-choice title and the save menu; otherwise the create title
     * and menu.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        val title = if (isReplaceTaskTemplate) R.string.choose_task_template else R.string.create_task
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withTitle(title)
            .withMenu(if (isReplaceTaskTemplate) R.menu.save else R.menu.create)
            .build()
    }

    /**
     * The search box stays hidden until onLoaded decides to show it. Calling updateMenu here
     * starts the action as inactive, since nothing is selected yet. The presenter is subscribed
     * last, after the listeners are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchTextLayout.setVisible(false)
        binding.searchTextLayout.editText?.hint = getString(R.string.search_task_templates)
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
        updateMenu()
        initRecyclerViewForPaging()
        presenter.subscribe(this)
    }

    /**
     * Unsubscribing first stops presenter callbacks from reaching the binding after this point.
     */
    override fun onDestroyView() {
        presenter.unsubscribe()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun initRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) returning false means the list is at its bottom, so once
                // scrolling stops the next page is asked for with the current search text.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val keyword = binding.searchTextLayout.editText?.text.toString()
                    presenter.loadMore(keyword)
                }
            }
        })
    }

    /**
     * The first page uses the central spinner and later pages the bottom one. The empty view is
     * hidden while loading.
     */
    override fun onProgress(isFirstPage: Boolean) {
        if (isFirstPage) {
            binding.progressView.setVisible(true)
        } else {
            binding.bottomProgressView.setVisible(true)
        }
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
    }

    /**
     * The search box stays visible when there are results or a keyword is set, so a search that
     * found nothing can still be cleared. The adapter gets a mutable copy of the list. A null or
     * empty list shows the empty view, in the search style when a keyword is set.
     */
    override fun onLoaded(keyword: String?, list: List<WorkTaskType>?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        binding.searchTextLayout.setVisible(!list.isNullOrEmpty() || keyword.isNullOrEmpty().not())
        adapter.list = list?.toMutableList()
        updateEmptyView(list.isNullOrEmpty(), !keyword.isNullOrEmpty())
    }

    /**
     * Only the central spinner is hidden here. Status 409 gets its own toast, and every other
     * error goes to handleError.
     */
    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        when (error.getStatusCode()) {
            409 -> Toast.makeText(requireContext(), R.string.cant_remove_task_template, Toast.LENGTH_LONG).show()
            else -> handleError(error)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        adapter.selectedTaskType?.let { workTaskType ->
            if (isReplaceTaskTemplate) {
                showConfirmDialog(R.string.title_change_task_template,
                    R.string.message_change_task_template,
                    R.string.confirm) {
                        (parentFragment as? OnTaskTemplateSelectListener)?.onTaskTemplateSelected(workTaskType)
                        this@WorkTaskTypeSelectFragment.dismiss()
                    }
            } else {
                presenter.createNewTaskWithTaskType(workTaskType)
            }
        }
        return true
    }

    /**
     * Needs a selection and, outside work creation, a work order already held by the detail
     * presenter.
     */
    private fun isValidInput(): Boolean {
        return !(adapter.selectedTaskType == null || (!isWorkCreation && presenter.workOrderDetailPresenter?.workOrder == null))
    }

    /**
     * Only changes the colour of the menu text and does not disable the item;
     * onOptionsItemSelected checks the selection itself.
     */
    private fun updateMenu() {
        val colorRes = if (isValidInput()) {
            R.color.colorAccent
        } else {
            R.color.inactiveIconColor
        }
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(colorRes)
    }

    /**
     * The search variant hides the title and shows a no-results message. The other variant shows
     * the title and message for having no templates.
     */
    private fun updateEmptyView(show: Boolean, isSearch: Boolean) {
        if (show) {
            if (isSearch) {
                binding.emptyViewContainer.photoView.loadDrawable(R.drawable.ic_search)
                binding.emptyViewContainer.titleView.setVisible(false)
                binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
            } else {
                binding.emptyViewContainer.photoView.loadDrawable(R.drawable.ic_task_types_empty)
                binding.emptyViewContainer.titleView.setVisible(true)
                binding.emptyViewContainer.titleView.text = getString(R.string.no_task_templates_title)
                binding.emptyViewContainer.messageView.text = getString(R.string.no_task_templates_message)
            }
            binding.emptyViewContainer.emptyView.setVisibleAnimated(true)
        } else {
            binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        }
    }

    /**
     * The dialog closes and a parent implementing AddTaskListener gets the task only while the
     * lifecycle is at least STARTED.
     */
    override fun onSaved(task: WorkTask) {
        binding.progressView.setVisible(false)
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()

            (parentFragment as? AddTaskListener)?.onTaskCreated(task)
        }
    }

    /**
     * The adapter drops the row whose id matches.
     */
    override fun onRemoved(id: String) {
        binding.progressView.setVisible(false)
        adapter.onRemoved(id)
    }

}
