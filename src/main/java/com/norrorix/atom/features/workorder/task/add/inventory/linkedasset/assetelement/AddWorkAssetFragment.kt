/*
 * Lists the inventory asset elements under one parent inside a dialog. The user can tick elements
 * into a selection held by the hosting TaskAddInventoryDialogFragment, open child levels, and
 * confirm. onViewCreated builds the presenter once, subscribes and requests the list; results come
 * back through onProgress, onListLoaded, onNetworkError and onAssetAdded. The adapter's click
 * listener edits the shared selection, and the toolbar's add item is shown only while that
 * selection is non-empty.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.SelectedWorkAsset
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.TaskAddInventoryDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

class AddWorkAssetFragment: BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar, AddWorkAssetFragmentPresenterContract.View {
    /**
     * parentId scopes the presenter's list, and parentName is used as the toolbar title.
     */
    private val args : AddWorkAssetFragmentArgs by navArgs()
    // The hosting dialog sits two fragment levels above this one
    private val dialogFragment get() = parentFragment?.parentFragment as TaskAddInventoryDialogFragment
    /**
     * Created lazily in onViewCreated, so if the same fragment instance gets a new view, the
     * existing presenter is reused.
     */
    private var presenter: AddWorkAssetFragmentPresenter? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * isSelected matches on id against the dialog's selection, which lives above this page, so
     * ticks stay in place when moving between levels.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(AddWorkAssetFragmentAdapter(
                isSelected = { element -> dialogFragment.selectedItems.any { it.id == element.id } },
                listener = { action, indexPath, _ ->
                    with(binding.recyclerView.adapter as AddWorkAssetFragmentAdapter) {
                        // A click at a position where getElement gives null is ignored.
                        this.getElement(indexPath)?.let { element ->
                            when (action?.id) {
                                R.id.checkButton -> {
                                    // An element for which isAlreadyAdded is true is left
                                    // untouched: it is neither added nor removed, and the row and
                                    // menu are not refreshed.
                                    if (!isAlreadyAdded(element)) {
                                        if (!isAdded(element)) {
                                            // Example: assetType "Pump" with an empty subtext
                                            // gives "Pump". With subtext "A-12" it gives "Pump •
                                            // A-12". takeUnless turns an empty subtext into null,
                                            // so listOfNotNull drops it and no stray separator
                                            // appears.
                                            val subtext = element.subtext().takeUnless { it.isNullOrEmpty() }
                                            val subtitle = listOfNotNull(element.assetType, subtext).joinToString(" • ")
                                            dialogFragment.selectedItems.add(
                                                SelectedWorkAsset(
                                                    element.id,
                                                    element.name,
                                                    R.drawable.ic_subitem,
                                                    R.color.colorAccent,
                                                    subtitle,
                                                    element.schemaId,
                                                    null,
                                                    true
                                                )
                                            )
                                        } else {
                                            // Removes every entry with this id, including any
                                            // duplicates.
                                            dialogFragment.selectedItems.removeAll { it.id == element.id }
                                        }
                                        // Redraws only this row so it reads isSelected again. The
                                        // menu is then updated for the new selection size.
                                        notifyItemChanged(indexPath)
                                        updateAddMenuVisibility()
                                    }
                                }
                                R.id.buttonViewMore -> this.toggleViewMore(indexPath)
                                else -> {
                                    // A tap on the row body opens the child level only when
                                    // hasChildren is exactly true, passing the element's id and
                                    // name. Null or false does nothing.
                                    if (element.hasChildren == true) {
                                        findNavController()
                                            .navigate(AddWorkAssetFragmentDirections.actionNavigateToChild(element.id, element.name))
                                    }
                                }
                            }
                        }
                    }
                }
            ))
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.add_text)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `!!` throws if the dialog has no detailPresenter when the view is created.
        if (presenter == null) {
            presenter = AddWorkAssetFragmentPresenter(
                taskDetailPresenter = (parentFragment?.parentFragment as TaskAddInventoryDialogFragment).detailPresenter!!,
                parentId = args.parentId
            )
        }
        binding.appBarLayoutContainer.toolbar.title = args.parentName

        // Subscribing before loadList attaches the view before any result can come back.
        presenter?.subscribe(this)
        presenter?.loadList()

        // Reflects a selection that already exists, for example on returning to this page after
        // ticking items elsewhere.
        updateAddMenuVisibility()
    }

    override fun onDestroyView() {
        // Detaches the presenter before the view is torn down, so its callbacks stop touching the
        // binding.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    private fun updateAddMenuVisibility() {
        // The safe call leaves things as they are if the inflated menu has no menu_add item.
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_add)?.isVisible = dialogFragment.selectedItems.isNotEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item lands here. An empty selection closes the whole dialog; otherwise the
        // confirm step is opened. Returning true marks the item as handled.
        if (dialogFragment.selectedItems.isEmpty()) {
            dialogFragment.dismiss()
        } else {
            findNavController().navigate(AddWorkAssetFragmentDirections.actionConfirmAdd())
        }
        return true
    }

    override fun onNavigationBackPressed() {
        (parentFragment?.parentFragment as BaseDialogFragment<*>).onNavigationBackPressed()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        // The progress view is hidden first, so it does not stay on screen behind the error
        // handling.
        handleError(error)
    }

    override fun onListLoaded(workTask: WorkTask, groups: List<InventoryAssetElementGroup>) {
        binding.progressView.setVisible(false)
        binding.appBarLayoutContainer.toolbar.title = args.parentName
        (binding.recyclerView.adapter as AddWorkAssetFragmentAdapter).also { adapter ->
            adapter.setData(workTask, groups)
        }
    }

    override fun onAssetAdded() {
        binding.progressView.setVisible(false)
        // A full refresh makes every row re-evaluate its state after an asset is added.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
