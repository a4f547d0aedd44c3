/*
 * Shows a paged, searchable list of schemas in a bottom sheet and reports the picked schema to a
 * SchemaSelectListener. The fragment builds a SchemaSelectFragmentPresenter in onCreate,
 * subscribes it in onViewCreated and unsubscribes it in onDestroyView. In between, the presenter
 * answers through onProgress, onListLoaded, onSearchResult, onNetworkError and
 * onSchemaDetailLoaded. Typing restarts the search at page 1, and a scroll listener asks for the
 * next page of whichever list the adapter is showing. Picking a row first loads that schema's
 * details, and the listener is told only when they arrive.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.schema

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetToolbarSearchBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.BasicSchemasQuery.BasicSchema
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Toggles the bottom progress view and pads the list's bottom so the last rows are not covered by
 * it. The height is read in a posted runnable so the view has been laid out; for example, height
 * 48 with margins 8 and 8 gives 64 of padding, and hiding resets it to 0. The cast fails if the
 * view's parent is not a ConstraintLayout.
 */
fun ViewBottomSheetToolbarSearchBinding.showBottomProgressView(show: Boolean) {
    bottomProgressView.setVisible(show)
    bottomProgressView.post {
        val height = if (show) {
            val layoutParams = bottomProgressView.layoutParams as ConstraintLayout.LayoutParams
            bottomProgressView.height + layoutParams.topMargin + layoutParams.bottomMargin
        } else {
            0
        }
        recyclerView.setBottomPadding(height)
    }
}

class SchemaSelectBottomSheetFragment :
    BaseBottomSheetDialogFragment<ViewBottomSheetToolbarSearchBinding>(),
    HasToolbar, HasRecyclerView, SchemaSelectFragmentPresenterContract.View {

    companion object {
        const val PARAM_SHOW_ALL = "showAll"
        const val PARAM_SELECTED_SCHEMA = "selectedSchema"
        const val PARAM_SEARCH_HINT = "searchHint"

        /**
         * searchHint is a string resource id; a null hint is stored as null, which getInt later
         * reads as the -1 default, so the field keeps its layout hint.
         */
        fun newInstance(
            showAllOption: Boolean, selectedSchemaId: String?, searchHint: Int?
        ) = SchemaSelectBottomSheetFragment().apply {
            arguments = bundleOf(
                PARAM_SHOW_ALL to showAllOption,
                PARAM_SELECTED_SCHEMA to selectedSchemaId,
                PARAM_SEARCH_HINT to searchHint
            )
        }
    }

    private lateinit var presenter: SchemaSelectFragmentPresenter
    var callback: SchemaSelectListener? = null
    /**
     * May be null when the application has no repository; the presenter receives it as is.
     */
    var inventoryUseCases: InventoryUseCases? = AtomApplication.repository()?.inventoryUseCases
    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewBottomSheetToolbarSearchBinding.inflate(layoutInflater)

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder().withTitle(R.string.inventory_type).enableNavigationBack(false)
            .withMenu(R.menu.close).build()

    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext()).withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()
        // The presenter captures inventoryUseCases and schemaManager here, so reassigning them
        // later does not reach it.
        presenter = SchemaSelectFragmentPresenter(inventoryUseCases, schemaManager)
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SchemaSelectListener)?.let { callback = it }

        // Only a non-negative resource id replaces the search field's hint.
        arguments?.also { args ->
            args.getInt(PARAM_SEARCH_HINT, -1).takeIf { it >= 0 }?.let {
                binding.searchTextLayout.editText?.hint = getString(it)
            }
        }
        // A null id is passed through unchanged when no schema was preselected.
        adapter.selectedSchema = arguments?.getString(PARAM_SELECTED_SCHEMA)
        adjustRecyclerTopPadding()
        // Search stays disabled until the first browse page arrives in onListLoaded.
        binding.searchTextLayout.isEnabled = false
        binding.searchTextLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change, including clearing the field, starts a fresh search at page 1
                // with the whole text.
                presenter.search(1, s.toString())
            }
        })
        // Expand the sheet and stretch the list while the search field has focus
        binding.searchTextLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                binding.recyclerView.minimumHeight = requireView().height
            } else {
                // Dropping the minimum height on blur lets the sheet shrink back to its content.
                binding.recyclerView.minimumHeight = 0
            }
        }

        binding.photoView.loadDrawable(R.drawable.ic_search)
        binding.titleView.setVisible(false)
        binding.messageView.setText(R.string.no_search_results)

        setupPagination()

        presenter.subscribe(this)
        presenter.load(1)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        dismiss()
        return true
    }

    private fun setupPagination() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                // Loads more only when the list is scrolled to the end, scrolling has stopped and
                // no page request is already showing the bottom progress view, so one page is
                // never asked for twice.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !binding.bottomProgressView.isVisible) {
                    val searchList = adapter.searchResult
                    if (searchList != null) {
                        // Search mode
                        if (searchList.size < adapter.searchTotalCnt) {
                            // Pages are 1-based: with pageSize 20 and 40 results loaded, the next
                            // page is 40 / 20 + 1 = 3.
                            val nextPage: Int = searchList.size / presenter.pageSize + 1
                            presenter.search(
                                nextPage, binding.searchTextLayout.editText?.text.toString()
                            )
                        }
                    } else {
                        // A list that is not loaded yet counts as 0 items, which asks for page 1.
                        val listSize = adapter.list?.size ?: 0
                        if (listSize < adapter.listTotalCnt) {
                            val nextPage: Int = listSize / presenter.pageSize + 1
                            presenter.load(nextPage)
                        }
                    }
                }
            }
        })
    }

    override fun onProgress(page: Int?) {
        // The first page, or a request without a page, uses the full progress view; later pages
        // use the smaller one at the bottom.
        if (page == null || page == 1) {
            binding.progressView.setVisible(true)
        } else {
            binding.showBottomProgressView(true)
        }
    }

    override fun onListLoaded(totalCnt: Int, page: Int, list: List<BasicSchema>) {
        binding.progressView.setVisible(false)
        binding.showBottomProgressView(false)

        binding.searchTextLayout.isEnabled = true
        // The false flag stores the rows as the browse list and not as search results; a first
        // page also resets the top padding and scroll.
        adapter.setData(false, totalCnt, page, list)
        if (page == 1) {
            adjustRecyclerTopPadding()
        }
    }

    override fun onSearchResult(totalCnt: Int, page: Int, list: List<BasicSchema>?) {
        binding.progressView.setVisible(false)
        binding.showBottomProgressView(false)

        adapter.setData(true, totalCnt, page, list)
        // The empty view shows only for a search that returned no rows; a null result hides it.
        binding.emptyView.setVisible(adapter.searchResult?.isEmpty() == true)

        if (page == 1) {
            adjustRecyclerTopPadding()
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.showBottomProgressView(false)
        // Both progress views are cleared first so a failed page does not block further paging.
        handleError(error)
    }

    override fun onSchemaDetailLoaded(schema: Schema) {
        // The schema is delivered only while the fragment is at least STARTED; otherwise it is
        // dropped and the sheet stays open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            callback?.onSchemaSelected(schema)
            dismissSafely()
        }
    }

    private fun dismissSafely() {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    /**
     * Built on first use from the show-all flag in the arguments, which defaults to false when
     * absent.
     */
    private val adapter: SchemaSelectFragmentAdapter by lazy {
        SchemaSelectFragmentAdapter(
            requireArguments().getBoolean(PARAM_SHOW_ALL, false)
        ) { _, indexPath, _ ->
            val basicSchema = adapter.getSchema(indexPath)
            // A row backed by a schema waits for its details through onSchemaDetailLoaded; a row
            // without one reports null and closes at once.
            if (basicSchema != null) {
                // Load schema details before continuing
                presenter.getSchemaDetail(basicSchema.id)
            } else {
                callback?.onSchemaSelected(null)
                dismissSafely()
            }
        }
    }

    /**
     * Posted so the title container has its measured height before it becomes the list's top
     * padding. The scroll to the top happens only when one of the two lists has rows.
     */
    private fun adjustRecyclerTopPadding() {
        requireView().post {
            // Keep the list below the title and show it from the top
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            if (adapter.searchResult?.isNotEmpty() == true || adapter.list?.isNotEmpty() == true) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
