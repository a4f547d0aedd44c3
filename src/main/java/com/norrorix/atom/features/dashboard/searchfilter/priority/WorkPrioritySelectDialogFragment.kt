/*
 * Full-screen dialog where the user picks work-order priorities, with the result handed back
 * through WorkPrioritySelectCallback. When the view is created, it finds the callback on the
 * parent fragment or else the activity, and seeds the adapter with the host's current selection.
 * Taps toggle rows inside the adapter. On any dismissal, the adapter's selection is reported back,
 * and null stands for all priorities.
 */
package com.norrorix.atom.features.dashboard.searchfilter.priority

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

class WorkPrioritySelectDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
        HasToolbar,
        HasRecyclerView {

    /**
     * May be set before the view is created. Otherwise onViewCreated fills it from the host and
     * throws if neither host implements the interface.
     */
    var callback: WorkPrioritySelectCallback? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withTitle(R.string.title_work_order_priority)
                .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withAdapter(WorkPrioritySelectDialogFragmentAdapter { _, position, _ ->
                    val adapter = binding.recyclerView.adapter as WorkPrioritySelectDialogFragmentAdapter
                    // The adapter is read from the RecyclerView because the lambda is an argument
                    // to the adapter's own constructor.
                    adapter.toggleSelected(position)
                })
                .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The seed below copies the host's list into a new mutable set, so duplicates collapse and
        // edits do not touch the caller's list. A null list leaves the adapter showing All. The
        // cast requires the adapter from onCreateRecyclerView to be attached by now.
        super.onViewCreated(view, savedInstanceState)
        if (callback == null) {
            callback = if (parentFragment is WorkPrioritySelectCallback) {
                parentFragment as WorkPrioritySelectCallback
            } else if (activity is WorkPrioritySelectCallback) {
                activity as WorkPrioritySelectCallback
            } else {
                throw RuntimeException("Parent Activity/Fragment should implement WorkStatusSelectCallback interface.")
            }
        }

        (binding.recyclerView.adapter as WorkPrioritySelectDialogFragmentAdapter).selectedList =
                callback?.onGetWorkPrioritySelected()?.toMutableSet()
    }

    override fun onNavigationBackPressed() {
        // Dismissing also runs onDismiss, so back navigation still reports the selection.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.let {
            val adapter = binding.recyclerView.adapter as WorkPrioritySelectDialogFragmentAdapter
            it.onWorkPriorityUpdated(adapter.selectedList?.toList())
        }
    }

}
