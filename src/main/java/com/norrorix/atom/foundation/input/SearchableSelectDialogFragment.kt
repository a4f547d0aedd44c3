/*
 * A full-screen dialog that lets the user pick one or several strings from a searchable list.
 * newInstance packs the arguments and onCreate reads them back; once the view exists, the parent
 * fragment, if it implements SearchableSelectDelegate, supplies the initial selection and the
 * options through setList. Typing sets the adapter's search keyword. Single-select reports its
 * choice from onDismiss, and multi-select reports from the save menu item. In both cases the
 * delegate is called only when currentValue differs from initValue.
 */
package com.norrorix.atom.foundation.input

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

class SearchableSelectDialogFragment : BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar {
    companion object {
        const val PARAM_REQUEST_CODE = "requestCode"
        const val PARAM_KEY = "key"
        const val PARAM_TITLE = "title"
        const val PARAM_MULTISELECT = "multiSelect"
        const val PARAM_SHOW_CLEAR_OPTION = "showClearOption"

        fun newInstance(
            requestCode: Long,
            key: String?,
            title: String,
            multiSelect: Boolean,
            showClearOption: Boolean = true,
        ): SearchableSelectDialogFragment {
            val args = Bundle()
            args.putLong(PARAM_REQUEST_CODE, requestCode)
            args.putString(PARAM_KEY, key)
            args.putString(PARAM_TITLE, title)
            args.putBoolean(PARAM_MULTISELECT, multiSelect)
            args.putBoolean(PARAM_SHOW_CLEAR_OPTION, showClearOption)

            return SearchableSelectDialogFragment().apply { arguments = args }
        }
    }

    private var requestCode: Long = 0
    private var key: String? = null
    private lateinit var title: String
    private var multiSelect = false
    private var showClearOption = true

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)

    /**
     * The click handler marks row i as selected; in single-select mode it also closes the dialog
     * at once, which leads to onDismiss reporting the choice.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .withAdapter(
            SearchableSelectDialogFragmentAdapter(multiSelect, showClearOption) { _, i, _ ->
                (binding.recyclerView.adapter as SearchableSelectDialogFragmentAdapter).setSelected(i)
                if (!multiSelect) {
                    dismiss()
                }
            }
        )
        .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder().build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate, before the dialog is built, so the dialog is shown full
        // screen with no frame.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)

        requestCode = requireArguments().getLong(PARAM_REQUEST_CODE)
        key = requireArguments().getString(PARAM_KEY)
        // Falls back to an empty string so the lateinit title is always initialized.
        title = requireArguments().getString(PARAM_TITLE) ?: ""
        multiSelect = requireArguments().getBoolean(PARAM_MULTISELECT)
        // A default of true matches the default in newInstance and applies when the key is absent.
        showClearOption = requireArguments().getBoolean(PARAM_SHOW_CLEAR_OPTION, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Options come only from the delegate call at the end of this method and are not saved, so
        // a recreated dialog closes instead of showing an unfilled list.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        binding.appBarLayoutContainer.toolbar.apply {
            this.title = this@SearchableSelectDialogFragment.title

            // Only multi-select gets a save action, because single-select closes on the first tap.
            if (multiSelect) {
                binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.save)
                this.setMenuTextColor(R.color.colorAccent)
                binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
                    this@SearchableSelectDialogFragment.onOptionsItemSelected(it)
                }
            }
        }

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
        binding.emptyViewContainer.messageView.setText(R.string.empty_match_result)

        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)

        // If the parent does not implement the delegate, no list is set and nothing is reported
        // later.
        val delegate = (parentFragment as? SearchableSelectDelegate)
        delegate?.onGetSearchableSelectOptions(requestCode, key)?.also {
            setList(it.first, it.second)
        }
    }

    override fun onDestroyView() {
        // The watcher is removed before the view is torn down, so keystrokes cannot reach a
        // binding that no longer exists.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val adapter = binding.recyclerView.adapter as SearchableSelectDialogFragmentAdapter
        // The result is the full list filtered to the selected values, so it follows list order.
        // For example, list a,b,c with a and c selected sends a,c. A null list sends an empty
        // list.
        if (multiSelect && adapter.currentValue != adapter.initValue) {
            val delegate = (parentFragment as? SearchableSelectDelegate)
            delegate?.onSearchableSelectChanged(adapter.list?.filter {
                adapter.currentValue.contains(it)
            } ?: emptyList<String>())
        }
        dismiss()
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val adapter = binding.recyclerView.adapter as SearchableSelectDialogFragmentAdapter
        // This runs on every dismissal, including back navigation, so a changed single selection
        // is reported however the dialog closes. It sends the first selected value, or null if
        // none is selected.
        if (!multiSelect && adapter.currentValue != adapter.initValue) {
            val delegate = (parentFragment as? SearchableSelectDelegate)
            delegate?.onSearchableSelectChanged(adapter.currentValue.firstOrNull())
        }
    }

    fun setList(currentValue: List<String>?, list: List<String>) {
        val adapter = binding.recyclerView.adapter as SearchableSelectDialogFragmentAdapter
        adapter.initValue = currentValue
        adapter.list = list
        binding.emptyViewContainer.emptyView.setVisible(adapter.list.isNullOrEmpty())

        // Finds where the first initial value sits in displayList and scrolls one row above it.
        // For example, index 5 scrolls to position 4.
        adapter.displayList?.withIndex()?.find { it.value == adapter.initValue?.firstOrNull() }?.index?.takeIf { it >= 0 }?.let {
            binding.recyclerView.layoutManager?.scrollToPosition(it - 1)
        }
    }

    private var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
        // Each text change updates the keyword, and the empty view then follows the filtered
        // displayList rather than the full list.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            (binding.recyclerView.adapter as SearchableSelectDialogFragmentAdapter).let { adapter ->
                adapter.searchKeyword = s.toString()
                binding.emptyViewContainer.emptyView.setVisibleAnimated(adapter.displayList.isNullOrEmpty())
            }
        }
    }
}
