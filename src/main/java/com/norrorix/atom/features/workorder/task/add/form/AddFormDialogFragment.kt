/*
 * Shows a full-screen dialog that lists form templates under a search bar so the user can pick
 * templates to add. The schema id passed to newInstance is read in onCreate. In onViewCreated it
 * is handed to the adapter, and the presenter is subscribed along with the parent task fragment's
 * presenter. Search keystrokes and taps on template rows both go to the presenter. The presenter
 * reports back through onProgress, onListLoaded, onNetworkError and onSaved, and it is
 * unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.workorder.task.add.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class AddFormDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar,
    AddFormDialogFragmentPresenterContract.View {
    companion object {
        const val param = "schemaId"
        /**
         * The id is stored under the param key even when it is null, and onCreate then reads it
         * back as null.
         */
        fun newInstance(schemaId: String?): AddFormDialogFragment {
            val fragment = AddFormDialogFragment()
            fragment.arguments = Bundle().also {
                it.putString(param, schemaId)
            }
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    /**
     * This reads schemaManager, so it must run after onCreate has set that lateinit field, or the
     * access throws.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(AddFormDialogFragmentAdapter(schemaManager, textWatcher) { view, indexPath, selected ->
                val adapter = (binding.recyclerView.adapter as AddFormDialogFragmentAdapter)
                // Section 0 holds only the search bar, so taps there are ignored. A section-1 row
                // index always falls inside list, because that section's row count is list.size.
                if (indexPath.section == 1) {
                    presenter.add(adapter.list!![indexPath.row])
                }
            })
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withTitle(R.string.add_forms).withNavigationIcon(
            R.drawable.ic_close
        ).build()
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Each change sends the whole current text, not just the edited part, to the presenter.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.search(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        workOrderSchemaId = arguments?.getString(param)
        schemaManager = atomApplication.schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView.adapter as AddFormDialogFragmentAdapter).workOrderSchemaId = workOrderSchemaId
        // The dialog must be a child of a TaskDetailFragment whose presenter is already set;
        // otherwise the cast or the !! throws.
        presenter.subscribe(this, (parentFragment as TaskDetailFragment).presenter!!)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onListLoaded(list: List<FormTemplate>) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as AddFormDialogFragmentAdapter).list = list
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onSaved() {
        // When the fragment is below STARTED, a save does not close the dialog, and it stays open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    private lateinit var schemaManager: SchemaPresenter
    private var workOrderSchemaId: String? = null
    private val presenter = AddFormDialogFragmentPresenter()
}
