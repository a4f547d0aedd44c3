/*
 * Shows a full-screen dialog listing schemas to pick an asset type from. Its presenter is built in
 * onCreate from dependencies resolved at construction. It is subscribed and told to load when the
 * view is created, and it reports back through onProgress, onListLoaded or onNetworkError. Tapping
 * a row sends that row's schema to callback and closes the dialog. A parent fragment that
 * implements OnSelectListener becomes the callback. Otherwise a callback assigned from outside is
 * kept.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.schema

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

class SchemaSelectFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, SchemaSelectFragmentPresenterContract.View {
    private lateinit var presenter: SchemaSelectFragmentPresenter
    var callback: OnSelectListener<Schema>? = null
    var inventoryUseCases: InventoryUseCases? = null
    var schemaManager: SchemaPresenter

    /**
     * These are read when the fragment is constructed, before onCreate. inventoryUseCases is null
     * if the application has no repository.
     */
    init {
        inventoryUseCases = AtomApplication.repository()?.inventoryUseCases
        schemaManager = AtomApplication.schemaManager()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withTitle(R.string.choose_asset_type)
            .build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(SchemaSelectFragmentAdapter { _, position, _ ->
                val listener = (binding.recyclerView.adapter as SchemaSelectFragmentAdapter)
                // The position indexes the list stored by onListLoaded, so rows exist only after a
                // successful load.
                callback?.onItemSelected(listener.list!![position])
                dismiss()
            }).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // The presenter outlives the view: it is unsubscribed in onDestroyView and subscribed
        // again if a new view is created.
        presenter = SchemaSelectFragmentPresenter(inventoryUseCases, schemaManager)
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? OnSelectListener<Schema>)?.let {
            callback = it
        }
        binding.appBarLayoutContainer.toolbar.setInventoryStyle()
        presenter.subscribe(this)
        presenter.load()
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog and its window exist by then.
        dialog?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.inventoryDark)
    }

    override fun onDestroyView() {
        // Presenter callbacks are cut off before super tears down the view, so they stop reaching
        // the binding.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onListLoaded(schemas: List<Schema>) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as SchemaSelectFragmentAdapter).apply {
            // Each load replaces the whole list that row taps index into.
            this.list = schemas
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        // The handler passes back a retry flag: true loads again, and false closes the picker
        // without a selection.
        handleError(error) { retry ->
            if (retry) {
                presenter.load()
            } else {
                dismiss()
            }
        }
    }
}
