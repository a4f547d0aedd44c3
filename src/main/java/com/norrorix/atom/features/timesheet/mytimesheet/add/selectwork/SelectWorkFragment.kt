/*
 * Shows a full-screen dialog that searches work orders by name and hands the picked one to the
 * parent fragment. onCreate reads the arguments and builds the presenter with the optional work
 * template. onViewCreated subscribes this view to the presenter and runs an empty search. Every
 * edit to the search box runs a new search, and results come back through onProgress, onLoaded and
 * onNetworkError. Tapping a row, or a pick reported from the create dialog through onWorkSelected,
 * is forwarded to a parent that implements SelectWorkDelegate, and the dialog is dismissed.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragment
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery

class SelectWorkFragment : BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar,
    SelectWorkFragmentPresenterContract.View,
    SelectWorkDelegate {

    companion object {

        /**
         * Argument flag for show/hide create work menu.
         */
        const val paramCanAddWork = "canAddWork"
        const val paramWorkType = "workType"

        /**
         * Use this factory, because onCreate reads both keys through requireArguments(), which
         * throws when a fragment has no arguments; the template may be null.
         */
        fun newInstance(workTemplate: WorkTemplate?, canAddWork: Boolean): SelectWorkFragment {
            return SelectWorkFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putBoolean(paramCanAddWork, canAddWork)
                    bundle.putParcelable(paramWorkType, workTemplate)
                }
            }
        }
    }

    /**
     * Set in onCreate; when it is null the adapter shows DownloadStatus.None for every row.
     */
    private var downloadManager: WorkOrderDownloadManager? = null

    private lateinit var presenter: SelectWorkFragmentPresenter
    /**
     * Overwritten in onCreate with Bundle.getBoolean, which gives false, not this default, when
     * the key is missing.
     */
    private var canAddWork = true

    /**
     * Override
     */

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxRecyclerview2Binding {
        return ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * The click handler ignores the view and flag arguments and reads the adapter's list at click
     * time, so index points into the results currently shown.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(
                SelectWorkFragmentAdapter(
                    downloadManager
                ) { _, index, _ ->
                    val list =
                        (binding.recyclerView.adapter as SelectWorkFragmentAdapter).list
                    // Before the first onLoaded the list is null, so a click does nothing and the
                    // dialog stays open.
                    if (list != null) {
                        val parent = this.parentFragment
                        // The parent is told only if it implements the delegate, but the dialog is
                        // dismissed either way.
                        if (parent != null && parent is SelectWorkDelegate)
                            parent.onWorkSelected(list[index])
                        this.dismiss()
                    }
                }
            ).build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.select_work_order)
            .withMenu(R.menu.create)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        downloadManager = atomApplication.workDownloadManager

        canAddWork = requireArguments().getBoolean(paramCanAddWork)

        val workTemplate: WorkTemplate? =
            requireArguments().getParcelable(paramWorkType)

        // Created here so the lateinit field is set before onViewCreated subscribes and searches.
        presenter = SelectWorkFragmentPresenter(workTemplate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
        binding.emptyViewContainer.messageView.setText(R.string.empty_match_result)

        binding.searchTextLayout.editText?.setHint(R.string.search_by_name)
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)

        // The create menu comes from onCreateToolbar, so it is removed here when the caller
        // disallowed adding work.
        if (!canAddWork) {
            binding.appBarLayoutContainer.toolbar.menu.removeItem(R.id.menu_create)
        }

        // Subscribe before searching so the first results have a view to reach; the empty query
        // loads the initial list.
        presenter.subscribe(this)
        presenter.search("")
    }

    override fun onDestroyView() {
        // The watcher is detached before unsubscribing so text changes during teardown cannot
        // start a search with no view attached.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    /**
     * Every menu item opens the create dialog and is reported as handled. It goes on
     * childFragmentManager, so this fragment, a SelectWorkDelegate, is that dialog's parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        CreateWorkOrderDialogFragment.newInstance(null, null, this.presenter.workType, true)
            .show(childFragmentManager, "createWork")

        return true
    }

    /**
     * implements SelectWorkFragmentPresenterContract.View
     */

    override fun onProgress() {
        // While loading, only the spinner shows; both the list and the empty view are hidden.
        binding.progressView.setVisible(true)
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        binding.recyclerView.setVisibleAnimated(false)
    }

    override fun onNetworkError(error: Throwable) {
        // On error the list and empty view stay hidden as onProgress left them, so the base
        // class's handleError is the only feedback.
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onLoaded(list: List<WorkOrderSearchQuery.WorkOrder>?) {
        binding.progressView.setVisible(false)
        binding.recyclerView.setVisibleAnimated(true)
        (binding.recyclerView.adapter as SelectWorkFragmentAdapter).list = list
        // A null result counts as empty; a list of 0 items and null both show the empty view.
        binding.emptyViewContainer.emptyView.setVisibleAnimated(list?.isEmpty() ?: true)
    }

    override fun onWorkSelected(workOrder: WorkOrderSearchQuery.WorkOrder) {
        // The dialog is dismissed before the parent is told, the reverse of the row-click order.
        dismiss()
        val parent = this.parentFragment
        if (parent != null && parent is SelectWorkDelegate)
            parent.onWorkSelected(workOrder)
    }

    /**
     * Private Methods / Listeners
     */

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Each change, including clearing to an empty box, searches with the whole current text.
        override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
            presenter.search(query.toString())
        }
    }
}
