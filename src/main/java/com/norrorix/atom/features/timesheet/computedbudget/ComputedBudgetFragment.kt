/*
 * Shows a bottom sheet that lists name/duration pairs supplied by the parent fragment through
 * TimeBreakdownProvider, with each row drawn by ComputedBudgetFragmentAdapter.
 * onCreateRecyclerView wires that adapter in with a divider decoration, and onViewCreated fills it
 * from the parent, dismissing the sheet when the parent gives nothing to show.
 */
package com.norrorix.atom.features.timesheet.computedbudget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder

class ComputedBudgetFragment : BaseBottomSheetDialogFragment<ViewBottomSheetWithTitleBinding>(), HasRecyclerView {
    private val adapter: ComputedBudgetFragmentAdapter by lazy { ComputedBudgetFragmentAdapter() }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetWithTitleBinding {
        return ViewBottomSheetWithTitleBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title container's height is only known after layout, so the padding is applied in a
        // posted runnable; scrolling back to position 0 keeps the first row visible under the
        // title.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }
        // A parent that does not implement TimeBreakdownProvider yields a null list, which the
        // check below treats the same as an empty one.
        val parent = parentFragment as? TimeBreakdownProvider
        binding.closeButton.setOnClickListener { dismiss() }
        binding.titleView.text = getString(R.string.breakdown)
        adapter.list = parent?.onGetBreakdown()
        // Nothing to break down: close the sheet
        if (adapter.list.isNullOrEmpty()) dismiss()
    }
}
