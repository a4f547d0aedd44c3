/*
 * Shows a bottom sheet listing strings, with optional subtitles, supplied by a
 * StringListBottomSheetDelegate. The delegate is the parent fragment or, failing that, the
 * activity. newInstance stores the settings in arguments, onCreate copies them into fields, and
 * onViewCreated resolves the delegate, fetches its items and passes them to setList, which fills
 * the adapter and chooses the highlighted row. Taps go back to the weakly held delegate with the
 * request code and then dismiss the sheet, and the lazy adapter's click handler depends on the
 * fields set during view setup.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.databinding.ViewBottomSheetBinding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import java.lang.ref.WeakReference

class GenericStringListBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewBottomSheetBinding>(), HasRecyclerView {
    /**
     * Every call carries the requestCode given to newInstance, so one host can tell several sheets
     * apart. Subtitles default to null for every row.
     */
    interface StringListBottomSheetDelegate {
        fun onGetStringBottomSheetItems(requestCode: Int): List<String>
        fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? = null
        fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String)
    }

    companion object {
        private const val PARAM_CODE = "code"
        private const val PARAM_TITLE = "title"
        private const val PARAM_SELECTED = "selected"
        private const val PARAM_SELECTED_INDEX = "selectedIndex"
        private const val PARAM_SHOW_NO_OPTION = "showNoOption"
        private const val PARAM_SHOW_DIVIDER = "showDivider"
        private const val PARAM_SHOW_CLOSE_BUTTON = "showCloseButton"

        /**
         *
         *  How to use:
         *  - Confirm the provider implements [StringListBottomSheetDelegate]
         *  - Define a requestCode
         *  - [show] this fragment with request code, title, selected
         *  - Fragment will request [StringListBottomSheetDelegate.onGetStringBottomSheetItems] for items
         *  - On item selected it will call [StringListBottomSheetDelegate.onStringBottomSheetSelected]
         *
         * @param requestCode identifier for callback.
         * @param title title for the fragment
         * @param showNoOption when no options provided, will show "No options" when it sets true.
         * **/
        fun newInstance(requestCode: Int, title: String, selected: String? = null, selectedIndex: Int = -1,
                        showNoOption: Boolean = false, showDivider: Boolean = false, showCloseButton: Boolean = false) =
            GenericStringListBottomSheetDialogFragment().apply {
                // Every option is always written, so in onCreate the fallbacks apply only when no
                // arguments exist.
                arguments = Bundle().apply {
                    putInt(PARAM_CODE, requestCode)
                    putString(PARAM_TITLE, title)
                    putString(PARAM_SELECTED, selected)
                    putInt(PARAM_SELECTED_INDEX, selectedIndex)
                    putBoolean(PARAM_SHOW_NO_OPTION, showNoOption)
                    putBoolean(PARAM_SHOW_DIVIDER, showDivider)
                    putBoolean(PARAM_SHOW_CLOSE_BUTTON, showCloseButton)
                }
            }
    }

    //region Property
    private var requestCode: Int = 0
    /**
     * Assigned in onCreate, before onViewCreated puts it into the title view.
     */
    private lateinit var title: String
    private var selected: String? = null
    private var selectedIndex = -1
    private var showNoOption = false
    /**
     * Becomes true once setList substitutes the placeholder row, so tapping that row dismisses
     * without calling the delegate.
     */
    private var isNoOptionDisplayed = false
    /**
     * Held weakly so the sheet does not keep its host alive. Assigned in onViewCreated only when a
     * delegate is found.
     */
    private lateinit var delegateRef: WeakReference<StringListBottomSheetDelegate>
    //endregion

    //region ViewHolder Lambda
    private val adapter: GenericStringListBottomSheetDialogFragmentAdapter by lazy {
        // The row index comes from indexPath.row and the value from the adapter's current items at
        // that index. Every tap dismisses the sheet, including a tap on the placeholder.
        GenericStringListBottomSheetDialogFragmentAdapter { _, indexPath, _ ->
            if (!isNoOptionDisplayed) {
                delegateRef.get()?.onStringBottomSheetSelected(requestCode, indexPath.row, adapter.items?.get(indexPath.row) ?: throw RuntimeException("Can't find item"))
            }
            dismiss()
        }
    }
    //endregion

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetBinding = ViewBottomSheetBinding.inflate(layoutInflater)

    //region Recycler View
    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext()).withItemDecoration(BaseDividerItemDecoration(requireContext())).withAdapter(adapter).build()
    //endregion

    //region Fragment Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestCode = arguments?.getInt(PARAM_CODE) ?: 0
        title = arguments?.getString(PARAM_TITLE) ?: ""
        selected = arguments?.getString(PARAM_SELECTED)
        selectedIndex = arguments?.getInt(PARAM_SELECTED_INDEX) ?: -1
        showNoOption = arguments?.getBoolean(PARAM_SHOW_NO_OPTION) ?: false
        // This first access to adapter creates it lazily; showDivider is passed straight to it.
        adapter.showDivider = arguments?.getBoolean(PARAM_SHOW_DIVIDER) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same deferred step as the title padding: it waits for layout, then offsets the list by
        // the title container's height and scrolls to the first row.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }

        ((parentFragment as? StringListBottomSheetDelegate) ?: (activity as? StringListBottomSheetDelegate))?.let {
            delegateRef = WeakReference(it)

            val items = delegateRef.get()?.onGetStringBottomSheetItems(requestCode)
            setList(items, items?.indices?.map { index -> delegateRef.get()?.onGetStringBottomSheetItemSubtitle(requestCode, index) })
        }

        binding.titleView.text = title

        // Clear sends position 0 and an empty string to the delegate, then dismisses.
        binding.clearButton.setOnClickListener {
            delegateRef.get()?.onStringBottomSheetSelected(requestCode, 0, "")
            dismiss()
        }
        binding.doneButton.setOnClickListener { dismiss() }

        val showCloseButton = arguments?.getBoolean(PARAM_SHOW_CLOSE_BUTTON) ?: false
        // Exactly one of the done and close buttons is visible, and both only dismiss.
        binding.doneButton.setVisible(!showCloseButton)
        binding.closeButton.setVisible(showCloseButton)
        binding.closeButton.setOnClickListener { dismiss() }
    }
    //endregion

    //region Misc Setup
    private fun setList(list: List<String>?, subtitles: List<String?>?) {
        // The sheet is title-only when the list is null or empty or its first item is blank. In
        // that case the clear button is shown and the title is centered. Example: ["", "A"] counts
        // as title-only.
        val isTitleOnly = list?.firstOrNull().isNullOrBlank()
        binding.clearButton.setVisible(isTitleOnly)
        binding.titleView.gravity = if (isTitleOnly) Gravity.CENTER else Gravity.START

        // A non-empty selected string overrides the stored index. With [A, B, C] and selected B
        // the index is 1, an unknown value gives -1, and a null list gives null, which is passed
        // on as -1.
        val selectedIndex = if (selected.isNullOrEmpty()) this.selectedIndex else list?.indexOf(selected)
        adapter.setData(
            if (showNoOption && list.isNullOrEmpty()) {
                isNoOptionDisplayed = true
                listOf("No options")
            } else {
                list
            }, selectedIndex ?: -1, if (isNoOptionDisplayed) null else subtitles
        )

        // Scrolls only for a non-negative index; null or -1 skips this step.
        if (selectedIndex != null && selectedIndex >= 0) binding.recyclerView.scrollToPosition(selectedIndex)
    }
    //endregion
}
