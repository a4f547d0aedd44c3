/*
 * Shows a full-screen dialog that lists description options for one inspection entry, lets the
 * user tap one, and reports the chosen value to the parent fragment manager. The navigation
 * arguments supply the entry index, its name, the current selection and the options. The adapter
 * holds the selection, and a tap on any row dismisses the dialog. The result is posted from
 * onDestroyView, so it is sent every time the view is torn down, carrying either the tapped
 * subtitle or the unchanged preselected value.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubtitleRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class CIFormDescSelectFragment : BaseDialogFragment<ViewAppbarSubtitleRecyclerview2Binding>(), HasToolbar,
    HasRecyclerView {

    private val args: CIFormDescSelectFragmentArgs by navArgs()
    /**
     * Lazy, so the same instance serves onCreateRecyclerView, onViewCreated and onDestroyView. The
     * listener ignores its arguments and only dismisses; the adapter's own onItemClick records the
     * selection.
     */
    private val adapter: CIFormDescSelectFragmentAdapter by lazy {
        CIFormDescSelectFragmentAdapter { _, _, _ -> dismiss() }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarSubtitleRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder().withTitle(R.string.description).build()

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
        .withAdapter(adapter)
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A null items array reaches the adapter as null and shows zero rows; selected is matched
        // against each row's subtitle.
        adapter.setData(args.items?.toList(), args.selected)

        // The name is inserted into the format string, and the same name is bolded inside the
        // result.
        binding.subTitleView.text =
            getString(R.string.select_ci_form_desc, args.name).setBold(args.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Read from the adapter rather than from args, so a tap made before dismissal wins; with
        // no tap this is still args.selected.
        val selectedItem = adapter.selectedItem

        val bundle = Bundle()
        // The index tells the listener which inspection row to update. The rating may be null when
        // nothing was preselected and nothing was tapped.
        bundle.putInt(RESULT_KEY_INDEX, args.inspectionIndex)
        bundle.putString(RESULT_KEY_RATING, selectedItem)

        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
    }

    companion object {

        /**
         * Listeners must register with this key and read the bundle with the two keys below.
         */
        const val REQUEST_KEY = "descSelectResult"
        const val RESULT_KEY_INDEX = "inspectionIndex"
        const val RESULT_KEY_RATING = "selectedRating"
    }
}
