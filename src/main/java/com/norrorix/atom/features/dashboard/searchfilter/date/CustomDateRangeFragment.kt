/*
 * Shows a full-screen dialog with two rows, start and end, where the user picks or clears each end
 * of a date range, with or without time of day. The adapter holds the working dates. Tapping a row
 * opens a picker that is bounded by the other end, and the result is written back into the
 * adapter. A row's close button sets that end to null. Pressing Done checks that start is not
 * after end, then passes both dates and the withTime flag to the listener and dismisses.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.dateOnly
import com.norrorix.atom.foundation.extension.endOfDay
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import java.util.Date
import java.util.TimeZone

class CustomDateRangeFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar {

    companion object {
        private const val paramStartDate = "startDate"
        private const val paramEndDate = "endDate"
        private const val paramWithTime = "withTime"

        /**
         * Dates travel as Serializable bundle entries and are read back with a safe cast in
         * onCreateRecyclerView, so a null start or end leaves that row empty. withTime defaults to
         * false, which gives date-only pickers and titles.
         */
        fun newInstance(
            startDate: Date?,
            endDate: Date?,
            withTime: Boolean = false
        ): CustomDateRangeFragment {
            return CustomDateRangeFragment().also {
                it.arguments = bundleOf(
                    paramStartDate to startDate,
                    paramEndDate to endDate,
                    paramWithTime to withTime
                )
            }
        }
    }

    /**
     * Receives the chosen range. If nothing assigns it before the view is created, onViewCreated
     * falls back to the parent fragment when that implements CustomDateRangeListener.
     */
    var listener: CustomDateRangeListener? = null

    private val withTime by lazy {
        requireArguments().getBoolean(paramWithTime)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(if (withTime) R.string.custom_date_time_range else R.string.custom_range)
            .withMenu(R.menu.done)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            ).withAdapter(
                CustomDateRangeFragmentAdapter(
                    requireArguments().getSerializable(paramStartDate) as? Date,
                    requireArguments().getSerializable(paramEndDate) as? Date,
                    withTime
                ) { v, position, _ ->
                    val adapter = binding.recyclerView.adapter as CustomDateRangeFragmentAdapter
                    // The row's close button clears that end. Position 0 is the start row and any
                    // other position is the end row, matching the adapter's two fixed rows.
                    if (v?.id == R.id.menuButton) {
                        if (position == 0) {
                            adapter.startDate = null
                        } else {
                            adapter.endDate = null
                        }
                        adapter.notifyItemChanged(position)
                    } else {
                        // Each picker opens on the current value and is bounded by the opposite
                        // end, passed as epoch milliseconds: the start picker gets the end as its
                        // maximum, and the end picker gets the start as its minimum. With start 5
                        // March and no end, the end picker cannot go before 5 March, while the
                        // start picker is unbounded.
                        val initDate =
                            if (position == 0) adapter.startDate else adapter.endDate
                        val minDate =
                            if (position == 1) adapter.startDate else null
                        val maxDate =
                            if (position == 0) adapter.endDate else null
                        if (withTime) {
                            showDateTimePicker(
                                false,
                                initDate,
                                minDate?.time,
                                maxDate?.time
                            ) {
                                // A null result from the date-time picker leaves the row
                                // unchanged.
                                it ?: return@showDateTimePicker
                                if (position == 0) {
                                    adapter.startDate = it
                                } else {
                                    adapter.endDate = it
                                }
                                adapter.notifyItemChanged(position)
                                updateMenu()
                            }
                        } else {
                            showDatePicker(
                                false,
                                initDate,
                                minDate?.time,
                                maxDate?.time
                            ) {
                                // In date-only mode the start goes through dateOnly and the end
                                // through endOfDay, both in the default time zone, so the two ends
                                // are adjusted differently even when the same day is picked.
                                if (position == 0) {
                                    adapter.startDate = it.dateOnly(TimeZone.getDefault())
                                } else {
                                    adapter.endDate = it.toCalendar(TimeZone.getDefault()).endOfDay().time
                                }
                                adapter.notifyItemChanged(position)
                                updateMenu()
                            }
                        }
                    }
                }
            ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (listener == null) {
            listener = parentFragment as? CustomDateRangeListener
        }
        // The Done item is enabled and tinted here and again after each pick, so it can be pressed
        // even while both ends are empty.
        updateMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as CustomDateRangeFragmentAdapter

        // An invalid range shows an alert and returns true without dismissing, so the user can
        // correct the dates and nothing reaches the listener.
        if (!isValidRange(adapter)) {
            (activity as? BaseActivity<*>)?.showAlertDialog(
                null,
                R.string.invalid_start_time
            )
            return true
        }

        listener?.onDateRangeChanged(adapter.startDate, adapter.endDate, withTime)
        dismiss()
        return true
    }

    private fun isValidRange(
        adapter: CustomDateRangeFragmentAdapter
    ): Boolean {
        // A missing date on either side counts as valid, and equal instants pass because only a
        // strictly later start fails. For example, start 10:00 and end 09:00 on the same day
        // returns false.
        val start = adapter.startDate ?: return true
        val end = adapter.endDate ?: return true
        if (start.after(end)) {
            return false
        }
        return true
    }

    /**
     * Looks up the Done item in the toolbar menu, so it needs the binding and the menu added in
     * onCreateToolbar to exist.
     */
    private fun updateMenu() {
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_done).apply {
            isEnabled = true
        }
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
    }
}
