/*
 * Full-screen multi-select list of strings. newInstance stores the title, the choices and an
 * optional preselection in the arguments, and onCreate reads them back with empty fallbacks.
 * onViewCreated hands the choices and a copy of the preselection to the adapter built in
 * onCreateRecyclerView. Each row tap toggles that index in the adapter and marks the dialog as
 * changed. When the dialog is dismissed, the adapter's current selection goes to the parent
 * fragment if it implements OnSelectListener.
 */
package com.norrorix.atom.foundation.input

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class GenericSelectDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar {
    companion object {
        const val PARAM_TITLE = "title"
        const val PARAM_LIST = "list"
        const val PARAM_SELECTED = "selected"

        fun newInstance(title: String, list: ArrayList<String>, selected: ArrayList<String>?): GenericSelectDialogFragment {
            val args = Bundle()
            args.putString(PARAM_TITLE, title)
            args.putStringArrayList(PARAM_LIST, list)
            if (selected != null) {
                args.putStringArrayList(PARAM_SELECTED, selected)
            }
            val fragment = GenericSelectDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // The click lambda runs only when a row is tapped, after the view exists, so the adapter
        // is read through binding only at that point.
        val recyclerView = RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(GenericSelectDialogFragmentAdapter {_, index, _ ->
                isUpdated = true
                (binding.recyclerView.adapter as GenericSelectDialogFragmentAdapter).toggleSelection(index)
            })
            .build()

        return recyclerView
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .build()
    }

    private lateinit var title: String
    private lateinit var list: ArrayList<String>
    private lateinit var selected: ArrayList<String>
    /**
     * Set by any toggle and never cleared, so tapping the same row twice still counts as a change
     * and the unchanged selection is still reported.
     */
    private var isUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        title = arguments?.getString(PARAM_TITLE)?: ""
        list = arguments?.getStringArrayList(PARAM_LIST)?: arrayListOf()
        selected = arguments?.getStringArrayList(PARAM_SELECTED)?: arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayoutContainer.toolbar.title = title
        val adapter = binding.recyclerView.adapter as GenericSelectDialogFragmentAdapter
        adapter.list = list
        // A copy, so toggling rows in the adapter leaves the stored selected list untouched.
        adapter.selected = ArrayList(selected)
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    /**
     * Runs on every dismissal, including the back navigation above. Nothing is sent when no row
     * was tapped, and only the parent fragment is asked, never the activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isUpdated) {
            val callback = parentFragment as? OnSelectListener<List<String>>
            if (callback != null) {
                val adapter = binding.recyclerView.adapter as GenericSelectDialogFragmentAdapter
                callback.onItemSelected(adapter.selected)
            }
        }
    }
}
