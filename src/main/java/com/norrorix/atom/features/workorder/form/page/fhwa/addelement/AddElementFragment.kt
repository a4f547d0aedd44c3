/*
 * Shows the elements that can be added to an FHWA form page and lets the user pick several before
 * saving them. onCreate takes the schema manager and the form activity's presenter unless they
 * were already assigned. onViewCreated builds the page presenter from the navigation arguments,
 * then subscribes this view to it. The presenter reports back through onProgress, onDataLoaded,
 * onNetworkError and onSaved. Tapping a row toggles it in the adapter, which decides whether the
 * toolbar offers a save action, and saving passes the adapter's selected set to the presenter.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.addelement

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * Fragment for displaying the list of elements that can be added; elements already added can't be selected.
 */
class AddElementFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), AddElementFragmentPresenterContract.View, HasRecyclerView,
    HasToolbar {

    /**
     * Public and lateinit so a value can be assigned before onCreate; otherwise it is read from
     * the hosting activity, which must then be a FormActivity.
     */
    lateinit var formPresenter: FormActivityPresenter
    private lateinit var presenter: AddElementFragmentPresenter
    lateinit var schemaManager: SchemaPresenter

    private val args: AddElementFragmentArgs by navArgs()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(AddElementFragmentAdapter { _, position, _ ->
                (binding.recyclerView.adapter as AddElementFragmentAdapter).toggleSelection(position)
                // After the adapter toggles the row, the app bar is expanded so the toolbar, where
                // the save action appears, is on screen.
                binding.appBarLayoutContainer.appBarLayout.setExpanded(true, true)
                // Runs after every toggle so the menu follows the selection; deselecting the last
                // row removes the save action.
                enableSaveButton()
            })
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.add_element)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isInitialized checks keep any value assigned before onCreate instead of replacing it
        // with the application-wide instances.
        if (!::schemaManager.isInitialized) {
            schemaManager = getAtomApplication().schemaManager
        }
        if (!::formPresenter.isInitialized) {
            formPresenter = (activity as FormActivity).presenter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built in onViewCreated and unsubscribed in onDestroyView, so each new view gets its own
        // presenter.
        presenter = AddElementFragmentPresenter(schemaManager, args.pageId, formPresenter, args.inventoryAssetId,
            args.schemaId, args.markerId)
        activity?.requestedOrientation =
            if (args.landscapeMode) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Title depends on the FHWA marker type being added
        binding.appBarLayoutContainer.toolbar.title = when (args.markerId) {
            // Marker ids 100, 200, 300 and 400 each pick a specific title; any other id, such as
            // 0, falls back to the generic add-element title.
            100 -> requireContext().getString(R.string.fhwa_add_defect)
            200 -> requireContext().getString(R.string.fhwa_add_protective_coating)
            300 -> requireContext().getString(R.string.fhwa_add_end_joint)
            400 -> requireContext().getString(R.string.fhwa_add_wearing_surface)
            else -> requireContext().getString(R.string.add_element)
        }

        // The message names the asset in bold and is only made visible when onDataLoaded receives
        // an empty list.
        binding.emptyViewContainer.messageView.text =
            getString(R.string.fhwa_empty_sub_elements, args.assetName).setBold(args.assetName)

        // Subscribing last means callbacks such as onProgress find the title and empty message
        // already set.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super.onDestroyView stops presenter callbacks from reaching the
        // binding views after they are torn down.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    /**
     * addedList holds the ids of elements already on the page; the adapter shows them but will not
     * let them be selected.
     */
    override fun onDataLoaded(list: List<Element>, addedList: Set<String>) {
        binding.progressView.setVisible(false)

        (binding.recyclerView.adapter as AddElementFragmentAdapter).setData(list.toMutableList(), addedList.toMutableSet())

        binding.emptyViewContainer.emptyView.setVisible(list.isEmpty())
    }

    override fun onSaved() {
        // The save result may arrive while the fragment is stopped; navigateUp only runs from
        // STARTED onward, so a save that finishes in the background leaves the screen where it is.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            (activity as FormActivity).navHostFragment.navController.navigateUp()
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    private fun enableSaveButton() {
        // The menu is cleared on every call, so with an empty selection the toolbar ends up with
        // no save item.
        binding.appBarLayoutContainer.toolbar.menu.clear()
        val recyclerAdapter = binding.recyclerView.adapter as AddElementFragmentAdapter
        if (recyclerAdapter.getSelected().isNotEmpty()) {
            binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.save)
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
            binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
                // The listener holds the adapter and reads its selection when the item is tapped,
                // so the emptiness check is repeated at that moment.
                if (recyclerAdapter.getSelected().isNotEmpty()) {
                    presenter.save(recyclerAdapter.getSelected())
                }
                // Returning true marks the menu click as handled.
                true
            }
        }
    }

}
