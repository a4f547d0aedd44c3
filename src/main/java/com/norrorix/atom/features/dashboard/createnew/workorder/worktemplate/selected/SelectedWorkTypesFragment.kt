/*
 * A full-screen dialog that lists the work templates and folders the parent fragment has selected,
 * and lets the user remove them one at a time or all at once. When the view is created, it asks
 * the parent, cast to WorkTemplateSelectListener, for its current selection helper and gives it to
 * the adapter, which copies the selections into its rows. Every exit goes through
 * callbackAndDismiss: the Done button, the clear menu item, back navigation and removing the last
 * row. That method tells the parent only when a helper was set, and passes true only for Done. If
 * the parent fragment does not implement WorkTemplateSelectListener, the casts throw.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.selected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectListener
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class SelectedWorkTypesFragment : BaseDialogFragment<ViewAppbarRecyclerviewBottomButtonBinding>(),
    HasToolbar, HasRecyclerView {

    override fun inflateLayout(layoutInflater: LayoutInflater)
            = ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.selected)
            .withMenu(R.menu.clear)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(
                SelectedWorkTypesFragmentAdapter(
                    atomApplication.schemaManager
                ) { _, indexPath, _ ->
                    (binding.recyclerView.adapter as SelectedWorkTypesFragmentAdapter)
                        .apply {
                            // Removing a row also updates the shared selection helper, so the
                            // parent sees the change once it is notified.
                            removeItem(indexPath)
                            // Close once every selected item has been removed
                            if (SelectedWorkTypesFragmentAdapter.Section.values()
                                    .sumOf { getItemCountInSection(it.ordinal) } == 0) {
                                // This reports false, so the parent treats an emptied list the
                                // same way it treats a back press, not as a press of Done.
                                callbackAndDismiss(false)
                            }
                        }
                })
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomButton.apply {
            setSupportAllCaps(false)
            setText(R.string.done)
            setOnClickListener {
                callbackAndDismiss(true)
            }
        }

        val currentHelper = (parentFragment as WorkTemplateSelectListener).onGetCurrentWorkTemplates()
        (binding.recyclerView.adapter as SelectedWorkTypesFragmentAdapter).apply {
            // Assigning the helper makes the adapter rebuild both lists and redraw. Until this
            // point the adapter has no data and shows no rows.
            selectionHelper = currentHelper
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (binding.recyclerView.adapter as SelectedWorkTypesFragmentAdapter)
            .selectionHelper
            ?.apply {
                // This clears the shared helper itself, not just the adapter's copies, and then
                // closes the dialog without redrawing the list.
                clear()
                callbackAndDismiss(false)
            }
        return true
    }

    override fun onNavigationBackPressed() {
        callbackAndDismiss(false)
    }

    /**
     * done is true only when it comes from the Done button. If there is no helper, the parent
     * callback is skipped but the dialog still closes.
     */
    private fun callbackAndDismiss(done: Boolean) {
        (binding.recyclerView.adapter as SelectedWorkTypesFragmentAdapter)
            .selectionHelper
            ?.run {
                (parentFragment as WorkTemplateSelectListener)
                    .onSelectedItemsUpdated(done)
            }
        dismiss()
    }
}
