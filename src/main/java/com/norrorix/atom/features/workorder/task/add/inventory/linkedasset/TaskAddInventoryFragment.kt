/*
 * Shows one linked work asset of a task inside a dialog and lets the user tick it for adding or
 * open it to browse further. The fragment takes the shared selection list and the detail presenter
 * from its grandparent TaskAddInventoryDialogFragment. It wraps that presenter in its own
 * presenter and subscribes once the view exists. The presenter reports back through onLoaded and
 * onAssetModified, which hide the progress view and refresh the adapter. Taps on the check button
 * toggle the asset in the shared selection, other taps navigate to the asset, and the toolbar add
 * item shows only while something is selected.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomProgressBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class TaskAddInventoryFragment : BaseFragment<ViewAppbarRecyclerviewBottomProgressBinding>(), HasToolbar, HasRecyclerView, TaskAddInventoryFragmentPresenterContract.View {

    private var presenter: TaskAddInventoryFragmentPresenter? = null
    private lateinit var schemaManager: SchemaPresenter

    /**
     * Looked up again on every access; the cast throws if the fragment is not nested two levels
     * under that dialog, including when a parent is null.
     */
    private val dialogFragment: TaskAddInventoryDialogFragment
        get() = parentFragment?.parentFragment as TaskAddInventoryDialogFragment

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomProgressBinding {
        return ViewAppbarRecyclerviewBottomProgressBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withTitle(R.string.add_assets)
                .withMenu(R.menu.add_text)
                .setMenuTextColor(R.color.colorAccent)
                .build()
    }

    /**
     * The adapter gets two callbacks: a selection test that matches ids against the dialog's
     * shared list, and a click handler. schemaManager is read here, so it must already be assigned
     * by onCreate.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
                .withAdapter(TaskAddInventoryFragmentAdapter(schemaManager, { workAssetId: String ->
                    return@TaskAddInventoryFragmentAdapter dialogFragment.selectedItems.any { it.id == workAssetId }
                }, { view: View?, _: IndexPath, _: Boolean ->
                    val adapter = binding.recyclerView.adapter as TaskAddInventoryFragmentAdapter
                    val navController: NavController = findNavController()
                    // The handler ignores the index path and acts only on the adapter's single
                    // linked asset, so clicks do nothing until onLoaded has supplied one.
                    adapter.linkedWorkAsset?.let { workAssetHeader ->
                        if (view?.id == R.id.checkButton) {
                            // Assets that already belong to the task cannot be toggled.
                            if (!adapter.isAlreadyAdded(workAssetHeader.id)) {
                                val selectedItems = dialogFragment.selectedItems

                                // Toggle by id: a second tap removes every entry with that id, so
                                // repeated taps never build duplicates.
                                if (selectedItems.any { it.id == workAssetHeader.id }) {
                                    selectedItems.removeAll { it.id == workAssetHeader.id }
                                } else {
                                    val schema = schemaManager.get(workAssetHeader.schemaId)
                                    // Schemas without a location type use the generic category icon
                                    val drawableRes = schema?.takeIf { it.locationType != null }?.marker?.mapIcon(false) ?: R.drawable.ic_category
                                    // Colour and colorId are kept only for schemas without a
                                    // location type, matching the icon rule above. For example, a
                                    // schema with a location type gets its marker icon and null
                                    // colours, and one without gets the category icon and its own
                                    // colour.
                                    val color = schema?.takeIf { it.locationType == null }?.color
                                    val colorId = schema?.takeIf { it.locationType == null }?.colorId

                                    // An unknown schema still adds the asset, with an empty asset
                                    // type and null colours.
                                    selectedItems.add(SelectedWorkAsset(workAssetHeader.id, workAssetHeader.name, drawableRes, color, schema?.assetType
                                            ?: "", workAssetHeader.schemaId, colorId, false))
                                }
                                // The whole list is redrawn because the checked state is computed
                                // at bind time from the shared list.
                                adapter.notifyDataSetChanged()
                                updateAddMenuVisibility()
                            }
                        } else {
                            // Any other view in the row opens the asset, passing its id and name
                            // as the parent arguments.
                            val directions = TaskAddInventoryFragmentDirections.actionAddWorkAsset(
                                    workAssetHeader.id, workAssetHeader.name)
                            navController.navigate(directions)
                        }
                    }
                }))
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schemaManager = getAtomApplication().schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is built only once and survives view recreation; the dialog's
        // detailPresenter must be non-null here or the !! throws.
        if (presenter == null) {
            val presenter = (parentFragment?.parentFragment as TaskAddInventoryDialogFragment).detailPresenter!!
            this.presenter = TaskAddInventoryFragmentPresenter(presenter)
        }

        binding.run {
            // The progress view stays visible until the presenter calls back.
            progressView.setVisible(true)
        }

        presenter?.subscribe(this)

        // Syncs the add item with selections that may already exist in the shared list.
        updateAddMenuVisibility()
    }

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down, so the presenter stops calling methods that
        // touch the binding.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    private fun updateAddMenuVisibility() {
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_add)?.isVisible = dialogFragment.selectedItems.isNotEmpty()
    }

    /**
     * The item is not checked, so any options item leads to the confirm step.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        findNavController().navigate(TaskAddInventoryFragmentDirections.actionConfirmAdd())
        return true
    }

    /**
     * Back is handed to the host dialog, with the same nesting assumption as dialogFragment.
     */
    override fun onNavigationBackPressed() {
        (parentFragment?.parentFragment as BaseDialogFragment<*>).onNavigationBackPressed()
    }

    override fun onLoaded(task: WorkTask, linkedWorkAsset: WorkAssetHeader) {
        binding.run {
            progressView.setVisible(false)
        }

        (binding.recyclerView.adapter as TaskAddInventoryFragmentAdapter).setData(task, linkedWorkAsset)
    }

    /**
     * A redraw is enough here, since the already-added and selected states are computed again at
     * bind time.
     */
    override fun onAssetModified() {
        binding.run {
            progressView.setVisible(false)
        }

        (binding.recyclerView.adapter as TaskAddInventoryFragmentAdapter).notifyDataSetChanged()
    }
}
