/*
 * Shows a full-screen bottom sheet that lists schema elements in sections, and returns the chosen
 * ones to whichever parent fragment or activity implements the data-source contract. newInstance
 * stores the request code and the selection mode in the arguments. onCreate reads the mode and
 * gets the schema manager. onViewCreated then builds the presenter from that manager and the
 * host's presenter, and subscribes this view. The presenter callbacks switch the progress and
 * empty views and pass the schema to the adapter. In multi-select mode a tap toggles an item and
 * the save menu returns the whole set; in single mode one tap returns one element and closes the
 * sheet.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem

import androidx.core.os.bundleOf

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

class AddAssetSubItemFragment
    : BaseBottomSheetDialogFragment<ViewAppbarRecyclerview2Binding>(),
        HasRecyclerView, HasToolbar,
        AddAssetSubItemFragmentPresenterContract.View {
    // Defaults to true but is overwritten from the arguments in onCreate, so it only holds the
    // real mode after onCreate has run.
    var isMultiSelect = true

    // Must be set before the adapter is first used, because the lazy adapter captures it when it
    // is built.
    private lateinit var schemaManager: SchemaPresenter
    // Public and created in onViewCreated only while still null, so a presenter assigned
    // beforehand is used as is and is kept when the view is recreated.
    var presenter: AddAssetSubItemFragmentPresenter? = null

    // Lazy, so it is built after onCreate has set schemaManager. The click lambda can refer to
    // adapter because it only runs after the adapter exists.
    private val adapter: AddAssetSubItemFragmentAdapter by lazy {
        AddAssetSubItemFragmentAdapter(schemaManager) { _, indexPath, _ ->
            if (isMultiSelect)
                adapter.toggleSelection(indexPath)
            else {
                // Single-select path: sends a one-element set with the request code, then closes.
                // When getDataSource returns null in a test run, only the dismiss happens.
                getDataSource()?.onSubItemsSelected(requireArguments().getInt(PARAM_REQUEST_CODE), mutableSetOf(adapter.getElement(indexPath)))
                dismiss()
            }
        }
    }

    companion object {
        const val PARAM_REQUEST_CODE = "requestCode"
        const val PARAM_IS_MULTISELECT = "multiSelect"

        /**
         * Both values are read back with requireArguments, so a fragment created without this
         * factory throws in onCreate.
         */
        fun newInstance(requestCode: Int, isMultiSelect: Boolean): AddAssetSubItemFragment =
            AddAssetSubItemFragment().apply {
                arguments = bundleOf(
                    PARAM_REQUEST_CODE to requestCode,
                    PARAM_IS_MULTISELECT to isMultiSelect
                )
            }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding = ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
            .withTitle(R.string.select_sub_item_types)
            .withNavigationIcon(R.drawable.ic_close)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()

        // Keeps a manager that is already set and otherwise takes the application's.
        if (!::schemaManager.isInitialized)
            schemaManager = atomApplication.schemaManager

        isMultiSelect = requireArguments().getBoolean(PARAM_IS_MULTISELECT)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_sub_items)
        binding.emptyViewContainer.messageView.text = getString(R.string.no_elements)

        // Replaces the title from the toolbar builder with the singular form when only one item
        // can be picked.
        if (isMultiSelect)
            binding.appBarLayoutContainer.toolbar.title = getString(R.string.select_sub_item_types)
        else
            binding.appBarLayoutContainer.toolbar.title = getString(R.string.select_sub_item_type)

        if (presenter == null)
            // The host's presenter is passed even when it is null, which happens when no host is
            // found in a test run.
            presenter = AddAssetSubItemFragmentPresenter(schemaManager, getDataSource()?.onGetAddAssetSubItemDataSourcePresenter())

        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Pairs with subscribe in onViewCreated; each new view subscribes the presenter again.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu click is treated as save: all selected elements go back as a new mutable set,
        // which may be empty, and the sheet closes.
        getDataSource()?.onSubItemsSelected(requireArguments().getInt(PARAM_REQUEST_CODE), adapter.selected.values.toMutableSet())
        dismiss()
        return true
    }

    private fun getDataSource(): AddAssetSubItemDataSourceContract.View? {
        // A parent fragment takes precedence over the activity. If neither implements the
        // contract, test runs get null and all other runs throw.
        return when {
            parentFragment is AddAssetSubItemDataSourceContract.View -> parentFragment as AddAssetSubItemDataSourceContract.View
            activity is AddAssetSubItemDataSourceContract.View -> activity as AddAssetSubItemDataSourceContract.View
            else -> {
                if (atomApplication.isTest()) null else {
                    throw RuntimeException("Activity or parentFragment should implement AddAssetSubItemDataSourceContract.View interface.")
                }
            }
        }
    }

    // - AddAssetSubItemFragmentPresenterContract.View

    override fun onProgress() {
        binding.progressView.setVisible(true)
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    override fun onDataLoaded(schema: Schema) {
        binding.progressView.setVisible(false)

        // Assigning the schema triggers a full adapter refresh.
        adapter.schema = schema

        // The empty view appears when groups are null or empty, for example after a schema with no
        // element groups loads.
        binding.emptyViewContainer.emptyView.setVisible(schema.elementGroups.isNullOrEmpty())

        // Save is offered only when there is something to pick and multiple picks are allowed;
        // single mode returns on tap instead.
        if (!schema.elementGroups.isNullOrEmpty() && isMultiSelect) {
            binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.save)
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
            binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }
    }

    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        binding.emptyViewContainer.emptyView.setVisible(false)
        // Requires a non-null error, because !! throws on null.
        handleError(error!!)
    }
}
