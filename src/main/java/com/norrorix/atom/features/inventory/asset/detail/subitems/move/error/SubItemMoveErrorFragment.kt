/*
 * Shows the validation errors of a sub-item move in a list under a toolbar, and decides where
 * closing the screen leads. In onViewCreated it reads the ErrorBody held by the enclosing
 * SubItemMoveNavHostFragment and hands its element errors to the adapter, which builds the rows.
 * Tapping a linked task opens the work order detail screen. Tapping an expand button toggles that
 * row in the adapter.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostFragment
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setDefaultStyle
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class SubItemMoveErrorFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar,
    HasRecyclerView {
    private var errorBody: ErrorBody? = null

    /**
     * Lazy so the click lambda can refer back to adapter itself; that lambda only runs on a click,
     * after the adapter exists.
     */
    private val adapter: SubItemMoveErrorFragmentAdapter by lazy {
        SubItemMoveErrorFragmentAdapter(
            { workId, taskId ->
                startActivity(
                    WorkOrderDetailActivity.newIntent(
                        requireContext(),
                        0L,
                        workId,
                        0L,
                        taskId
                    )
                )
            },
            { view, indexPath, _ ->
                if (view?.id == R.id.expandButton) {
                    adapter.toggleExpand(indexPath)
                }
            }
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    // Walks up the fragment hierarchy to the hosting move flow.
    private fun findMoveNavHost(): SubItemMoveNavHostFragment {
        var parent = parentFragment
        // Stops at the first SubItemMoveNavHostFragment ancestor; if there is none the loop ends
        // on null and the cast below throws, so this fragment must be shown inside that host.
        while (parent != null && parent !is SubItemMoveNavHostFragment) {
            parent = parent.parentFragment
        }
        return parent as SubItemMoveNavHostFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayoutContainer.toolbar.setDefaultStyle()
        binding.recyclerView.setBackgroundResource(R.color.contentBackground)
        errorBody = findMoveNavHost().errorBody
        // A missing body leaves the adapter with null errors, which gives an empty list.
        adapter.errors = errorBody?.elementErrors
    }

    override fun onNavigationBackPressed() {
        errorBody?.let {
            // On a save error, pops back to the move home destination and keeps it on the stack
            // (inclusive false); otherwise, including when no body was found, the whole host is
            // dismissed.
            if (it.isSaveError) {
                val parent = findMoveNavHost().navHostFragment
                parent?.navController?.popBackStack(R.id.subItemMoveHomeFragment, false)
                return
            }
        }
        findMoveNavHost().dismiss()
    }
}
