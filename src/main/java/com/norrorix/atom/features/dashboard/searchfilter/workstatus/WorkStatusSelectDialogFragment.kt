/*
 * Shows a full-screen dialog with a toolbar and a divided list of work-order statuses that can be
 * selected in any combination. The host callback is resolved once the view exists. A callback
 * assigned beforehand is kept; otherwise the parent fragment is tried, then the activity. The
 * callback's current selection is copied into the adapter as a mutable set. Taps on rows are
 * forwarded to the adapter's toggle, and on dismissal the adapter's set is handed back as a list.
 * A null selection travels both ways and stands for "All".
 */
package com.norrorix.atom.features.dashboard.searchfilter.workstatus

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

class WorkStatusSelectDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView{

    /**
     * May be assigned before the dialog is shown; otherwise onViewCreated fills it from the host.
     */
    var callback: WorkStatusSelectCallback? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.title_work_order_status)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // The click listener reads the adapter back from the RecyclerView and passes only the
        // clicked row position to toggleSelected.
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(WorkStatusSelectDialogFragmentAdapter { _, i, _ ->
                (binding.recyclerView.adapter as WorkStatusSelectDialogFragmentAdapter)
                    .toggleSelected(i)
            })
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            )
            .build()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (callback == null) {
            // Throws when no callback was preset and neither the parent fragment nor the activity
            // implements the interface.
            callback = parentFragment as? WorkStatusSelectCallback
                ?: activity as? WorkStatusSelectCallback
                    ?: throw RuntimeException("Parent Activity/Fragment should implement WorkStatusSelectCallback interface.")
        }
        (binding.recyclerView.adapter as WorkStatusSelectDialogFragmentAdapter)
            .selectedList = callback?.onGetWorkStatusSelected()?.toMutableSet()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (this.callback != null) {
            // Copies the set into a list; a null set, meaning All, is passed on as null.
            val selectedList =
                (binding.recyclerView.adapter as WorkStatusSelectDialogFragmentAdapter)
                    .selectedList?.toList()
            callback?.onWorkStatusUpdated(selectedList)
        }
    }
}
