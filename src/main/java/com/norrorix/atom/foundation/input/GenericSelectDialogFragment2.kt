/*
 * Shows a full-screen dialog listing (key, label) pairs to pick from, taking the items and the
 * starting selection from the parent fragment and handing the final selection back to it when the
 * dialog closes. onCreate reads the request code, title and single-select flag from the arguments
 * that newInstance builds. onViewCreated asks the parent's GenericSelectDelegate for the items and
 * preselected keys and gives them to the adapter. Each tap toggles a key in the adapter and sets
 * isUpdated, and in single-select mode it also dismisses. onDismiss reports the adapter's selected
 * keys only after a tap, and the parent must be a fragment implementing GenericSelectDelegate,
 * because both casts throw otherwise.
 */
package com.norrorix.atom.foundation.input

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

/**
 * Select one or more items from a list of (key, label) pairs
 *
 * Parent fragment/activity needs to implement GenericSelectDelegate and use requestCode to differentiate
 * each select item list
 * 1. onGetItemsAndSelected
 * 2. onItemsSelected
 */
class GenericSelectDialogFragment2 :
    BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar {

    companion object {

        /**
         * Argument keys that newInstance writes and onCreate reads back.
         */
        const val PARAM_REQUEST_CODE = "requestCode"
        const val PARAM_TITLE = "title"
        const val PARAM_IS_SINGLE_SELECT = "isSingleSelect"

        fun newInstance(requestCode: Int, title: String, isSingleSelect: Boolean) =
            GenericSelectDialogFragment2().apply {
                arguments= bundleOf(
                    PARAM_REQUEST_CODE to requestCode,
                    PARAM_TITLE to title,
                    PARAM_IS_SINGLE_SELECT to isSingleSelect
                )
            }

    }

    /**
     * Set by any item tap, so closing the dialog without tapping leaves the parent's selection
     * untouched.
     */
    private var isUpdated = false

    private var requestCode = 0

    private var isSingleSelect = false

    private lateinit var title: String

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(GenericSelectDialogFragment2Adapter { _, position, _ ->
                isUpdated = true
                // The adapter is read back from the RecyclerView because this lambda is passed
                // while that adapter is still being constructed.
                val adapter =
                    binding.recyclerView.adapter as GenericSelectDialogFragment2Adapter
                adapter.toggleSelection(position)
                // After toggleSelection in single-select mode, the selection is exactly the tapped
                // key, and dismiss leads to onDismiss, which reports it.
                if (isSingleSelect) {
                    dismiss()
                }
            }).build()

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder()
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Missing arguments fall back to 0, false and an empty title.
        requestCode = requireArguments().getInt(PARAM_REQUEST_CODE)
        isSingleSelect = requireArguments().getBoolean(PARAM_IS_SINGLE_SELECT)
        title = requireArguments().getString(PARAM_TITLE) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayoutContainer.toolbar.title = title
        val delegate = parentFragment as GenericSelectDelegate
        val adapter =
            binding.recyclerView.adapter as GenericSelectDialogFragment2Adapter
        adapter.isSingleSelect = isSingleSelect
        // The delegate's pair holds the items first and the preselected keys second, which may be
        // null. toMutableList gives the adapter its own copy, so toggles do not change the
        // delegate's list. selected is assigned before list, so the refresh that the list setter
        // triggers binds rows with their highlight state.
        delegate.onGetItemsAndSelected(requestCode).apply {
            adapter.selected = second.orEmpty().toMutableList()
            adapter.list = first
        }
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The delegate is looked up again here because it is not stored between onViewCreated and
        // dismissal.
        if (isUpdated) {
            // delegate send results
            val delegate = parentFragment as GenericSelectDelegate
            delegate.onItemsSelected(
                requestCode,
                (binding.recyclerView.adapter as GenericSelectDialogFragment2Adapter).selected
            )
        }
    }


}
