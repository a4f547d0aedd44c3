/*
 * Shows a full-screen, searchable list of custom field options and lets the user pick one value or
 * several. The parent fragment, through SelectableCustomFieldDelegate, supplies the current values
 * and options in onViewCreated and also receives the result. A single-select tap dismisses the
 * dialog at once and is reported from onDismiss. Multi-select changes are reported only from the
 * save menu. Search text is pushed into the adapter's keyword, and the empty view follows the
 * adapter's displayList. A dialog recreated from saved state dismisses itself without reporting
 * anything.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.select

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class SelectableCustomFieldDialogFragment : BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
        HasRecyclerView,
        HasToolbar {

    companion object {

        const val PARAM_LOCAL_ID: String    = "localId"
        const val PARAM_ID: String          = "id"
        const val PARAM_TITLE: String       = "title"
        const val PARAM_MULTISELECT: String = "multiSelect"

        /**
         * The values travel as fragment arguments and are read back in onCreate; id may be null.
         */
        fun newInstance(localId: Long,
                        id: String?,
                        title: String,
                        multiSelect: Boolean): SelectableCustomFieldDialogFragment {
            val args = Bundle().apply {
                putLong(PARAM_LOCAL_ID, localId)
                putString(PARAM_ID, id)
                putString(PARAM_TITLE, title)
                putBoolean(PARAM_MULTISELECT, multiSelect)
            }
            return SelectableCustomFieldDialogFragment().apply {
                arguments = args
            }
        }

    }

    private var localId: Long = 0
    private var id: String? = null
    private var title: String = ""
    private var multiSelect: Boolean = false
    /**
     * Set when a recreated dialog dismisses itself, so onDismiss does not report a selection the
     * user never made.
     */
    private var restored: Boolean = false

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // The empty view is checked against displayList right after the keyword is set, so a
        // search with no matches shows the search-empty message.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            with(binding.recyclerView.adapter as SelectableCustomFieldDialogFragmentAdapter) {
                this.searchKeyword = s.toString()
                binding.emptyViewContainer.emptyView.setVisibleAnimated(displayList.isNullOrEmpty())
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxRecyclerview2Binding =
            ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(SelectableCustomFieldDialogFragmentAdapter(multiSelect, clickListener = { _, position, _ ->
                with(binding.recyclerView.adapter as SelectableCustomFieldDialogFragmentAdapter) {
                    setSelected(position)
                    if (!this@SelectableCustomFieldDialogFragment.multiSelect) {
                        this@SelectableCustomFieldDialogFragment.dismiss()
                    }
                }
            }))
            .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown without the dialog frame, using the full-screen style.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)

        // requireArguments throws when no arguments were set, so the dialog needs to be built
        // through newInstance. Keys that are absent fall back to 0, null, an empty title and
        // single-select.
        localId = requireArguments().getLong(PARAM_LOCAL_ID, 0)
        id = requireArguments().getString(PARAM_ID)
        title = requireArguments().getString(PARAM_TITLE) ?: ""
        multiSelect = requireArguments().getBoolean(PARAM_MULTISELECT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is not restored after recreation
        savedInstanceState?.let {
            // restored stops onDismiss from reporting. The return also skips the toolbar, the text
            // watcher and the list setup.
            restored = true
            dismiss()
            return
        }

        binding.appBarLayoutContainer.toolbar.title = title
        // Only multi-select gets a save menu. Its clicks go through onOptionsItemSelected, which
        // reports the choice.
        if (multiSelect) {
            binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.save)
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
            binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener { this.onOptionsItemSelected(it) }
        }

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
        binding.emptyViewContainer.messageView.setText(R.string.empty_match_result)

        // Removed again in onDestroyView, since the watcher reads binding.
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)

        // If the parent is not a delegate, the list stays unset and nothing is reported back.
        val parent = parentFragment as? SelectableCustomFieldDelegate
        parent?.let {
            // The first element becomes initValue and the second becomes the option list.
            val (value, list) = it.onGetSelectableCustomFieldItemEnumeration(localId, id)
            setList(value, list)
        }
    }

    override fun onDestroyView() {
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = (binding.recyclerView.adapter as SelectableCustomFieldDialogFragmentAdapter)
        if (multiSelect) {
            // Reports only when the selection differs from the initial one. The filter keeps the
            // option list's order; for example, options [A, B, C] with C and A selected give [A,
            // C].
            if (adapter.currentValue != adapter.initValue) {
                (parentFragment as? SelectableCustomFieldDelegate)?.onSelectableCustomFieldItemChanged(
                        adapter.list?.filter {
                            adapter.currentValue.contains(it)
                        } ?: emptyList<String>()
                )
            }
        }
        // Any menu item closes the dialog. For single-select nothing is reported here, because
        // onDismiss does that.
        dismiss()
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val adapter = (binding.recyclerView.adapter as SelectableCustomFieldDialogFragmentAdapter)
        // Single-select reports here, so a dismissing tap and a back press share one path. The
        // first selected value, or null when none is selected, is sent only if the selection
        // differs from initValue. Multi-select is reported only from save, so closing without
        // saving discards changes.
        if (!multiSelect && !restored) {
            if (adapter.currentValue != adapter.initValue) {
                (parentFragment as? SelectableCustomFieldDelegate)?.onSelectableCustomFieldItemChanged(adapter.currentValue.firstOrNull())
            }
        }
    }

    /**
     * Replaces initValue and the options; later saves and dismissals compare currentValue against
     * this initValue.
     */
    fun setList(value: List<String>?, list: List<String>) {
        with(binding.recyclerView.adapter as SelectableCustomFieldDialogFragmentAdapter) {
            initValue = value
            this.list = list
            binding.emptyViewContainer.emptyView.setVisible(this.list.isNullOrEmpty())

            // Only the first initial value is looked up in the filtered displayList. If it sits at
            // index 5, the list scrolls to position 4.
            val index = displayList?.indexOfFirst {
                it == initValue?.firstOrNull()
            } ?: -1
            if (index >= 0) {
                // Keep one item above the initially selected one in view
                binding.recyclerView.layoutManager?.scrollToPosition(index - 1)
            }
        }
    }

}
