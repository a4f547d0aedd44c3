/*
 * Shows the items the hosting dialog holds as selected, lets the user remove them or expand their
 * details, and saves them through the view model. The selection list lives on the dialog two
 * fragment levels up and is the only source of truth: each edit changes that list, then
 * refreshList copies it into the adapter again. Save progress drives the spinner and menu state,
 * and success dismisses the dialog.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.TaskAddInventoryDialogFragment
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.repo.Repository

class AddWorkAssetConfirmFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar, HasRecyclerView {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.add_text)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    /**
     * Set in onCreate; the view model factory below reads it on first access, so touching
     * viewModel before onCreate throws.
     */
    private lateinit var repository: Repository

    private val viewModel: AddWorkAssetConfirmViewModel by viewModels {
        AddWorkAssetConfirmViewModel.Factory(repository)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    // The hosting dialog sits two fragment levels above this one
    private val dialogFragment: TaskAddInventoryDialogFragment?
        get() = parentFragment?.parentFragment as? TaskAddInventoryDialogFragment

    /**
     * Lazy so the click lambda can refer to adapter itself and the item list is read at click
     * time.
     */
    private val adapter: AddWorkAssetConfirmFragmentAdapter by lazy {
        AddWorkAssetConfirmFragmentAdapter { view, indexPath, _ ->
            if (view?.id == R.id.deleteButton) {
                // indexPath.row indexes the adapter's current copy, which matches the dialog list
                // only while every edit is followed by refreshList.
                val item = adapter.currentList[indexPath.row]
                // Matching by id removes every selected entry sharing that id, not just the
                // clicked row.
                dialogFragment?.selectedItems?.removeAll { it.id == item.id }
                refreshList()
            } else if (view?.id == R.id.buttonViewMore) {
                adapter.toggleViewMore(indexPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion makes a missing repository fail here, before any view model is
        // built.
        repository = getAtomApplication().repository!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
            save()
            true
        }
        refreshList()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards.
        viewModel.saveObservable.observe(viewLifecycleOwner, {
            binding.progressView.setVisible(it is LiveDataResult.Loading)
            // The menu is enabled in every state except Loading, including the state before any
            // save and after an error.
            updateMenu(it !is LiveDataResult.Loading)

            when (it) {
                is LiveDataResult.Success -> {
                    dialogFragment?.dismiss()
                }
                is LiveDataResult.Error -> {
                    handleError(it.error)
                }
                else -> {}
            }
        })
    }

    private fun refreshList() {
        // toList hands the adapter a copy, so later changes to the dialog's list show up only on
        // the next refresh; with no dialog the list is empty.
        adapter.setData(dialogFragment?.selectedItems?.toList() ?: emptyList())
    }

    private fun updateMenu(enable: Boolean) {
        binding.appBarLayoutContainer.apply {
            val color = if(enable) R.color.colorAccent else R.color.inactiveIconColor
            this.toolbar.setMenuTextColor(color)
            this.toolbar.menu.findItem(R.id.menu_add).apply {
                isEnabled = enable
            }
        }
    }

    private fun save() {
        // The progress view is visible only while a save is loading, so repeated taps during a
        // save are ignored.
        if (binding.progressView.visibility == View.VISIBLE) {
            return
        }
        val presenter = dialogFragment?.detailPresenter
        if(presenter != null) {
            // When the dialog has no detail presenter, the tap does nothing; otherwise a snapshot
            // of the selection is sent.
            viewModel.save(presenter, dialogFragment?.selectedItems.orEmpty().toList())
        }
    }

    /**
     * Back navigation is handed to the dialog so it decides what leaving this screen means.
     */
    override fun onNavigationBackPressed() {
        dialogFragment?.onNavigationBackPressed()
    }

}
