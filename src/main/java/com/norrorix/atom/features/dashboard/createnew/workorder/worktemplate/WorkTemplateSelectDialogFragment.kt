/*
 * Runs a full-screen dialog for browsing a folder tree of work templates, searching them, and
 * picking either one template (single mode) or many (multi mode). onCreate reads the arguments and
 * builds the presenter; onViewCreated subscribes to it and loads the root folder; the presenter
 * then calls back through the View contract methods (onLoaded, onSearchResult,
 * onTemplateDetailLoaded and others), which feed the adapter and refresh the toolbar menu. The
 * adapter's path is shared state: a list means a folder is shown, null means search results are
 * shown, and back handling and the menu branch on it. The presenter and adapter hold the same
 * selection helper, and results reach the parent fragment through WorkTemplateSelectListener.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.selected.SelectedWorkTypesFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repository.graphql.type.WorkOrderType

class WorkTemplateSelectDialogFragment :  BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
        HasToolbar, HasRecyclerView,
        WorkTemplateSelectDialogFragmentPresenterContract.View,
        WorkTemplateSelectListener {

    /**
     * These keys must match the literal keys written in newInstance, since onCreate reads the
     * arguments back with them.
     */
    private val paramMultiSelect = "multiselect"
    private val paramIsOffline = "isOffline"
    private val paramSchemaId = "schemaId"
    private val paramWorkCreation = "isWorkCreation"
    private val paramWorkType = "workType"
    private var multiSelect = false
    private var isForWorkCreation = false
    /**
     * Set in onCreate; onCreateRecyclerView reads presenter.selectionHelper, so it may only run
     * after onCreate.
     */
    private lateinit var presenter: WorkTemplateSelectDialogFragmentPresenter
    private var requireWorkType = false

    var sessionManager:SessionManager = SessionManager.shared

    companion object {
        /**
         * The work order type is stored as its rawValue string, and onCreate turns it back with
         * WorkOrderType.safeValueOf; a null type leaves that key null.
         */
        fun newInstance(multiSelect: Boolean, isOffline: Boolean, schemaId: String?, isWorkCreation: Boolean, type: WorkOrderType?): WorkTemplateSelectDialogFragment {
            val fragment = WorkTemplateSelectDialogFragment()
            fragment.arguments = bundleOf(
                    "multiselect" to multiSelect,
                    "isOffline" to isOffline,
                    "schemaId" to schemaId,
                    "isWorkCreation" to isWorkCreation,
                    "workType" to type?.rawValue
            )
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
            ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withTitle(R.string.work_template).build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                .withAdapter(WorkTemplateSelectDialogFragmentAdapter(atomApplication.schemaManager,
                        multiSelect, isForWorkCreation, requireWorkType,
                        presenter.selectionHelper,
                        { v, indexPath, _ ->
                            if (binding.progressView.isVisible) return@WorkTemplateSelectDialogFragmentAdapter
                            val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter

                            when {
                                indexPath.section == WorkTemplateSelectDialogFragmentAdapter.Section.SelectedItem.ordinal -> {
                                    // The selected-items screen opens only when some, but not all,
                                    // templates are selected.
                                    if (!adapter.selectionHelper.isSelectedAll()
                                            && adapter.selectionHelper.isAnySelected()) {
                                        SelectedWorkTypesFragment()
                                                .show(childFragmentManager, "selectedWorkTypes")
                                    }
                                }
                                indexPath.section == WorkTemplateSelectDialogFragmentAdapter.Section.CreateWithoutTemplate.ordinal-> {
                                    // Creating without a template first clears the selection under
                                    // the current folder, then hands null to the parent and
                                    // closes.
                                    adapter.path?.let {
                                        adapter.selectionHelper.clear(it)
                                    }

                                    returnWorkTemplateAndDismiss(null)
                                }
                                indexPath.section == WorkTemplateSelectDialogFragmentAdapter.Section.Folder.ordinal-> {
                                    // A tap on a folder's checkbox is left to the adapter; any
                                    // other tap on the row opens that child folder.
                                    if (v != null && v.id == R.id.checkBox) {
                                        // do nothing
                                    } else {
                                        adapter.folder?.children?.get(indexPath.row)?.let {
                                            presenter.loadFolder(it)
                                        }
                                    }
                                }
                                else -> {
                                    // getOrNull skips rows past the end of the list; in single
                                    // mode the tap also loads the template detail, which ends in
                                    // onTemplateDetailLoaded and dismiss.
                                    adapter.list?.getOrNull(indexPath.row)?.let {
                                        adapter.toggleSelection(indexPath)
                                        if (!multiSelect) {
                                            presenter.loadWorkTemplateDetail(it)
                                        }
                                    }
                                }
                            }

                            updateMenu()
                        },
                        { _, position, _ ->
                            if (binding.progressView.isVisible) return@WorkTemplateSelectDialogFragmentAdapter
                            val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
                            // Only folders above the current one move up. With a path of three
                            // folders, positions 0 and 1 call moveUp and position 2, the open
                            // folder, does nothing; a null path gives a limit of -1, so nothing
                            // moves.
                            if (position < (adapter.path?.size ?: 0) - 1) {
                                presenter.moveUp(adapter.path!![position].id)
                            }
                        })
                ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Each missing argument falls back to false or null.
        val isOffline = arguments?.getBoolean(paramIsOffline) ?: false
        isForWorkCreation = arguments?.getBoolean(paramWorkCreation) ?: false
        val schemaId = arguments?.getString(paramSchemaId)
        val type = arguments?.getString(paramWorkType)?.let { WorkOrderType.safeValueOf(it) }
        multiSelect = arguments?.getBoolean(paramMultiSelect) ?: false
        val session = sessionManager.currentSession
        // Becomes true only when the user preference is exactly true; any null along the chain
        // gives false.
        requireWorkType = session.user?.preferences?.workOrders?.requireWorkType == true
        this.presenter = WorkTemplateSelectDialogFragmentPresenter(
                atomApplication.repository?.workTemplateUseCases,
                isForWorkCreation,isOffline, schemaId, multiSelect, type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomButton.setText(R.string.done)
        binding.bottomButton.isAllCaps = false
        binding.bottomButton.setOnClickListener {
            dismiss()
        }
        // The empty view stays hidden until the first page of data arrives.
        setEmptyView(forSearch = false, visible = false)
        binding.searchTextLayout.editText?.setHint(R.string.search_work_template)
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
        // Search stays disabled until onLoaded enables it after the first folder load.
        binding.searchTextLayout.isEnabled = false
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list is at its bottom, so each stop at
                // the end asks the presenter for the next page.
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadNextPage()
                }
            }
        })

        // Single mode shows no toolbar menu.
        if (!multiSelect) {
            binding.appBarLayoutContainer.toolbar.menu.clear()
        }
        presenter.subscribe(this)
        // A null folder loads the root.
        presenter.loadFolder(null)
        updateMenu()
    }

    override fun onDestroyView() {
        // The watcher is removed and the presenter unsubscribed before the view goes away, so text
        // changes and presenter callbacks stop reaching this binding.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the clear menu is ever inflated, so any item clears the selection under the current
        // folder. In search mode the path is null and nothing is cleared, yet the event is still
        // reported as handled.
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter

        adapter.path?.let {
            adapter.selectionHelper.clear(it)
            updateMenu()
            adapter.notifyDataSetChanged()
        }

        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // In multi mode the selection goes to the parent on every dismiss, whether from the Done
        // button, a back press or onSelectedItemsUpdated.
        if (multiSelect) {
            val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
            (parentFragment as? WorkTemplateSelectListener)?.onWorkTemplatesSelected(adapter.selectionHelper)
        }
        super.onDismiss(dialog)
    }

    override fun onNavigationBackPressed() {
        if (!onDialogBackPressed()) {
            super.onNavigationBackPressed()
        }
    }

    /**
     * Returns true when the back press was used inside the dialog, and false when the caller
     * should close it.
     */
    override fun onDialogBackPressed(): Boolean {
        val path = (binding.recyclerView.adapter as? WorkTemplateSelectDialogFragmentAdapter)?.path
        when {
            // A null path means search results are shown; clearing the text makes the watcher
            // reload the current folder.
            path == null -> {
                binding.searchTextLayout.editText?.text?.clear()
                return true
            }
            path.size > 1 -> {
                // Moves to the parent folder: with path [root, A, B] this calls moveUp with A's
                // id. At the root alone, false is returned.
                presenter.moveUp(path[path.size-2].id)
                return true
            }
        }

        return false
    }

    private fun updateMenu() {
        val toolbar = binding.appBarLayoutContainer.toolbar
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
        // No menu is shown while search results are listed.
        if (adapter.path == null) {
            toolbar.menu.clear()
            return
        }

        toolbar.menu.clear()
        if (adapter.isMultiSelect) {
            toolbar.inflateMenu(R.menu.clear)
            toolbar.setOnMenuItemClickListener {
                onOptionsItemSelected(it)
            }

            // The clear item is drawn in the accent colour only while something is selected, and
            // in the inactive colour otherwise.
            if (adapter.selectionHelper.isAnySelected()) {
                toolbar.setMenuTextColor(R.color.colorAccent)
            } else {
                toolbar.setMenuTextColor(R.color.inactiveIconColor)
            }
        }
    }

    override fun onProgress(page: Int?) {
        // A first or unnumbered page uses the full-screen progress and hides the empty view; later
        // pages use only the bottom spinner.
        if (page == null || page == 1) {
            binding.progressView.setVisible(true)
            setEmptyView(forSearch = false, visible = false)
        } else {
            binding.bottomProgressView.setVisible(true)
        }
    }

    override fun onSelectionHelperProgressChanged(update: Boolean, error: ResponseException?) {
        binding.progressView.setVisible(update)
        // On success the list is redrawn only once the update has finished.
        if (error == null) {
            if (!update) {
                val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
                adapter.notifyDataSetChanged()
            }
        } else {
            handleError(error)
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
    }

    /**
     * When the parent supplies a selection helper, it replaces the one held by both presenter and
     * adapter, so selections made earlier show up in this tree.
     */
    override fun onTreeLoaded() {
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
        (parentFragment as? WorkTemplateSelectListener)?.onGetCurrentWorkTemplates()?.let {
            presenter.selectionHelper = it
            adapter.selectionHelper = it
            updateMenu()
        }
    }

    override fun onTemplateDetailLoaded(detail: WorkTemplateWithPath) {
        binding.progressView.setVisible(false)
        returnWorkTemplateAndDismiss(detail)
    }

    override fun onLoaded(path: List<WorkTemplateFolder>, page: Int, totalCnt: Int, items: List<WorkTemplateWithPath>) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
        if (adapter.isMultiSelect) {
            // In multi mode the Done button appears only below the root (path size above 1), and
            // the list gets 50px of bottom padding so the button does not cover it.
            binding.bottomButton.setVisible(path.size > 1)
            binding.containerView.setBottomPadding(if (binding.bottomButton.isVisible) 50.px else 0.px)
        }

        adapter.setData(path, page, totalCnt, items)
        updateMenu()
        // The empty-folder view shows only on the first page, when the folder has neither
        // templates nor subfolders; path.last() expects a non-empty path.
        setEmptyView(forSearch = false, visible = page == 1 && items.isEmpty() && path.last().children.isEmpty())
        binding.searchTextLayout.isEnabled = true
    }

    override fun onSearchResult(page: Int, totalCnt: Int, items: List<WorkTemplateWithPath>) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        binding.emptyViewContainer.emptyView.setVisible(false)
        binding.bottomButton.setVisible(false)
        binding.containerView.setBottomPadding(0.px)
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter

        // Passing a null path puts the adapter in search mode, which the back handling and
        // updateMenu rely on.
        adapter.setData(null ,page, totalCnt, items)
        updateMenu()
        setEmptyView(forSearch = true, visible = items.isEmpty())
    }

    private fun setEmptyView(forSearch: Boolean, visible: Boolean) {
        if (forSearch) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
            binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        } else {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
            binding.emptyViewContainer.messageView.setText(R.string.empty_folder_for_work_template)
        }

        binding.emptyViewContainer.emptyView.setVisibleAnimated(visible)
    }

    /**
     * Returns the adapter's live helper, the same instance the presenter holds.
     */
    override fun onGetCurrentWorkTemplates(): WorkTypeSelectionHelper {
        val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
        return adapter.selectionHelper
    }

    override fun onSelectedItemsUpdated(done: Boolean) {
        // An unfinished update redraws the list and menu; a finished one closes the dialog, which
        // in multi mode also delivers the selection.
        if (!done) {
            updateMenu()
            val adapter = binding.recyclerView.adapter as WorkTemplateSelectDialogFragmentAdapter
            adapter.notifyDataSetChanged()
        } else {
            dismiss()
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
        ) {

        }

        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            // Text that is blank after trimming returns to the current folder listing; any other
            // text is searched untrimmed.
            if (s.toString().trim().isNotEmpty()) {
                presenter.search(s.toString())
            } else {
                presenter.loadCurrentFolderResult()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Left empty here; this fragment only sends this call on to its parent.
     */
    override fun onWorkTemplatesSelected(selectionHelper: WorkTypeSelectionHelper) {}

    /**
     * A null template tells the parent to create work without a template.
     */
    private fun returnWorkTemplateAndDismiss(workTemplate: WorkTemplateWithPath?) {
        (parentFragment as? WorkTemplateSelectListener)?.onWorkTemplateDetailLoaded(workTemplate)
        dismiss()
    }
}
