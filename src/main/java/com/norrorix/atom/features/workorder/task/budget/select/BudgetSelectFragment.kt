/*
 * Shows a full-screen dialog that lists budgets with a leading "no budget" row and lets the user
 * pick one. After the view is created, it reads the current budget id and the budget list from the
 * parent fragment, if that parent implements OnBudgetSelectDelegate, and loads them into the
 * adapter. Each tap goes to the adapter, which only records the selection. The pick is sent back
 * to the parent only when the dialog is dismissed.
 */
package com.norrorix.atom.features.workorder.task.budget.select

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class BudgetSelectFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.select_budget)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(BudgetSelectFragmentAdapter { _, position, _ ->
                val adapter = binding.recyclerView.adapter as BudgetSelectFragmentAdapter
                // The adapter is read from the binding at tap time rather than captured here.
                // Position 0 clears the selection, and any other position maps to list index
                // position - 1.
                adapter.setBudgetSelected(position)
            })
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? OnBudgetSelectDelegate)?.apply {
            // A null result leaves the adapter with no list, so only the "no budget" row shows.
            // currentBudgetId is set before the list so that the first rebind already checks the
            // current budget.
            onGetBudgetList()?.let {
                val adapter = binding.recyclerView.adapter as BudgetSelectFragmentAdapter
                adapter.currentBudgetId = it.first
                adapter.list = it.second
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? OnBudgetSelectDelegate)?.apply {
            val adapter = binding.recyclerView.adapter as BudgetSelectFragmentAdapter
            // This runs on every dismiss, including back or cancel. If nothing was tapped, the
            // reported id equals the current id that was passed in. If the parent is not a
            // delegate, nothing is reported.
            onBudgetSelected(adapter.selectedBudgetId)
        }

        super.onDismiss(dialog)
    }
}
