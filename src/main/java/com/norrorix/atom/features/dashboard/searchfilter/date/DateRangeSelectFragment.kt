/*
 * Lists date range options in a full-screen dialog and returns the chosen one to a
 * DateRangeSelectListener, along with the request code the dialog was opened with. A preset option
 * is marked selected and returned at once. The two custom options instead open
 * CustomDateRangeFragment as a child dialog; this fragment, as its parent and a
 * CustomDateRangeListener, receives that result and passes it on. Every return goes through
 * returnData, which also dismisses this dialog.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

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
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.DateRangeOption
import java.util.Date

class DateRangeSelectFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, CustomDateRangeListener {

    companion object {
        const val paramTitle = "title"
        const val paramRequestCode = "requestCode"
        const val paramRange = "range"
        const val paramTopPriorityOption = "priority"

        /**
         * The top-priority option is stored as its enum ordinal, with -1 for none, and decoded in
         * onCreate, so a stored ordinal stays valid only while DateRangeOption keeps the same
         * order.
         */
        fun newInstance(
            requestCode: Int,
            titleRes: Int,
            initRange: DateRange,
            topPriorityOption: DateRangeOption?
        ): DateRangeSelectFragment {
            return DateRangeSelectFragment().also {
                it.arguments = bundleOf(
                    paramRequestCode to requestCode,
                    paramTitle to titleRes,
                    paramRange to initRange,
                    paramTopPriorityOption to (topPriorityOption?.ordinal ?: -1)
                )
            }
        }
    }

    var callback: DateRangeSelectListener? = null

    /**
     * onCreate fills these fields from the arguments, and onCreateToolbar and onCreateRecyclerView
     * read them, so they rely on onCreate having run first.
     */
    private var requestCode = 0
    private var title = 0
    private var range: DateRange = DateRange()
    private var topPriorityOption: DateRangeOption? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(title)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            ).withAdapter(
                DateRangeSelectFragmentAdapter(
                    range, topPriorityOption
                ) { _, position, _ ->
                    val adapter = binding.recyclerView.adapter as DateRangeSelectFragmentAdapter
                    val option = adapter.fields[position]
                    if (option == DateRangeOption.Custom ||
                        option == DateRangeOption.CustomDateTime
                    ) {
                        // The custom dialog is pre-filled only when the current selection is the
                        // same custom kind. Picking Custom while CustomDateTime is selected opens
                        // it empty.
                        showCustomFragment(
                            if (adapter.selected.option == option) {
                                adapter.selected
                            } else {
                                null
                            },
                            option == DateRangeOption.CustomDateTime
                        )
                        return@DateRangeSelectFragmentAdapter
                    }
                    // A preset option is marked in the adapter and returned immediately as
                    // DateRange(option).
                    adapter.setFieldSelected(option)
                    returnData(DateRange(option))
                }
            ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        requestCode = requireArguments().getInt(paramRequestCode)
        title = requireArguments().getInt(paramTitle)
        // A missing or non-DateRange argument falls back to DateRange().
        range = requireArguments().getSerializable(paramRange) as? DateRange ?: DateRange()

        val priority = requireArguments().getInt(paramTopPriorityOption)
        if (priority >= 0) {
            topPriorityOption = DateRangeOption.values()[priority]
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As in the custom dialog, a callback set by the caller is kept, and the parent fragment
        // is the fallback.
        if (callback == null) {
            callback = parentFragment as? DateRangeSelectListener
        }
    }

    private fun showCustomFragment(selection: DateRange?, withTime: Boolean) {
        val freshStart = selection?.start
        val freshEnd = selection?.end

        // The dialog is shown on childFragmentManager, so its parentFragment is this fragment, and
        // that is how its result reaches onDateRangeChanged.
        CustomDateRangeFragment.newInstance(
            startDate = freshStart,
            endDate = freshEnd,
            withTime = withTime
        ).show(childFragmentManager, "customDateRange")
    }

    /**
     * The custom result is wrapped with DateRange.custom, which keeps null ends and the withTime
     * flag, and is then returned like a preset.
     */
    override fun onDateRangeChanged(startDate: Date?, endDate: Date?, withTime: Boolean) {
        returnData(DateRange.custom(startDate, endDate, withTime))
    }

    /**
     * Dismisses even when no callback is attached, in which case the selection is dropped.
     */
    private fun returnData(range: DateRange) {
        callback?.onDateRangeSelected(requestCode, range)
        dismiss()
    }
}
