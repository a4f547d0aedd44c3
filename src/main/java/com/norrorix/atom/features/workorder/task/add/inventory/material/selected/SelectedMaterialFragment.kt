/*
 * Shows the items currently held in the shared selection view model as a list with two sections,
 * folders and then assets, and lets the user remove them one row at a time. When the view is
 * created, it takes the view model from the root fragment two parent levels up and loads the
 * selected values into the adapter. It then sets the toolbar title to the selection count, or
 * closes the dialog at once if nothing is selected. Each row tap updates the view model, the
 * adapter list, the title and the root menu together, and closes the dialog once the selection is
 * empty.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.selected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SelectedMaterialFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar,
    NavSubFragmentInterface<Any> {

    /**
     * This is set in onCreate, and the adapter's lazy initializer reads it, so the adapter must
     * not be created before onCreate runs.
     */
    private lateinit var schemaManager: SchemaPresenter
    private var selectHelperViewModel: SelectHelperViewModel<Any>? = null

    /**
     * The root is the grandparent fragment. If that fragment does not implement the interface, the
     * safe cast yields null, and the view model lookup, menu update and back navigation are then
     * skipped.
     */
    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? =
        parentFragment?.parentFragment as? NavRootFragmentInterface<Any>

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder().build()
    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schemaManager = getAtomApplication().schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched only when none is held yet, so a recreated view keeps the
        // instance it already has.
        if (selectHelperViewModel == null) {
            selectHelperViewModel = getNavRootFragment()?.selectHelperViewModel()
        }

        // The non-null assertion throws here if the root fragment supplied no view model.
        val selectedItems = selectHelperViewModel!!.selectedItems
        if (selectedItems.isEmpty()) onNavigationBackPressed()
        else {
            // setData copies the values, splits them by type and sorts each part, so later
            // removals do not touch this map.
            adapter.setData(selectedItems.values.toMutableList())
            updateTitle()
        }
    }

    override fun onNavigationBackPressed() {
        (getNavRootFragment() as? BaseDialogFragment<*>)?.onNavigationBackPressed()
    }

    // Tapping a row deselects the item and removes it from the list
    private val adapter: SelectedMaterialFragmentAdapter by lazy {
        // Section 0 maps to folders and every other section maps to assets. The item is toggled in
        // group 0 by its id and then removed from the adapter list, so the row and the selection
        // count stay in step.
        SelectedMaterialFragmentAdapter(schemaManager) { _, indexPath, _ ->
            adapter.apply {
                if (indexPath.section == 0) folders?.get(indexPath.row)?.let {
                    selectHelperViewModel?.toggle(0, it.id, it)
                    folders?.removeAt(indexPath.row)
                } else
                    assets?.get(indexPath.row)?.let {
                        selectHelperViewModel?.toggle(0, it.id, it)
                        assets?.removeAt(indexPath.row)
                    }
                notifyItemRemoved(indexPath)
            }
            updateTitle()
            // A null view model also counts as nothing selected, so the dialog closes in that case
            // too.
            if (selectHelperViewModel?.isAnySelected() != true) onNavigationBackPressed()
        }
    }

    private fun updateTitle() {
        // The count comes from the view model's map, not from the adapter lists, and falls back to
        // 0 when no view model is held.
        binding.appBarLayoutContainer.toolbar.title = getString(
            R.string.selected_count2,
            selectHelperViewModel?.selectedItems?.size ?: 0
        )
        // The root menu is redrawn on this toolbar after every count change.
        getNavRootFragment()?.updateMenu(binding.appBarLayoutContainer.toolbar, true)
    }
}
