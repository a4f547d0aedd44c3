/*
 * Full-screen dialog that confirms completing or closing a work order and can let the user pick a
 * completion date. newInstance packs the flags and the current date into arguments. onCreate reads
 * the closing flag and resolves the callback, and onViewCreated seeds the adapter and the save
 * menu. Picking a date stores it in the adapter and refreshes the menu, and the save item hands
 * the status and date to the callback before dismissing.
 */
package com.norrorix.atom.features.workorder.detail.info.completedate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.os.bundleOf

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.enums.WorkOrderStatus

import java.util.Calendar
import java.util.Date

class SetCompleteDateDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView {

    companion object {
        const val paramIsClosing = "isClosing"

        const val paramAllTaskCompleted = "allTaskCompleted"

        const val paramCompletedDate = "completedDate"

        const val paramShowsDateTime = "showsDateTime"

        fun newInstance(
            isClosing: Boolean,
            currentCompletedDate: Date?,
            isAllTaskCompleted: Boolean,
            showsDateTime: Boolean = false,
        ) = SetCompleteDateDialogFragment().apply {
            // The date travels as epoch milliseconds, or null when none is known; onViewCreated
            // reads it back with getLong, which yields 0 for null.
            arguments = bundleOf(
                paramIsClosing to isClosing,
                paramCompletedDate to currentCompletedDate?.time,
                paramAllTaskCompleted to isAllTaskCompleted,
                paramShowsDateTime to showsDateTime,
            )
        }
    }

    /**
     * May be set by the caller after newInstance; if it is left null, onCreate falls back to the
     * parent fragment.
     */
    var callback: CompletedDateSelectListener? = null

    /**
     * This defines if we're marking this work order as closed or completed.
     * True, mark as closed, otherwise complete.
     */
    private var isClosing = false

    /**
     * True only when the user's completed-date preference is enabled and showsDateTime was not
     * requested; an enabled preference with showsDateTime true gives false and a one-row list.
     * Being lazy, it reads arguments on first use of the adapter.
     */
    private val selectsCompletedDate by lazy {
        val config =
            SessionManager.shared.currentSession.user?.preferences?.workOrders?.completedDateEnabled == true
        config && !requireArguments().getBoolean(paramShowsDateTime)
    }

    private val adapter by lazy {
        SetCompleteDateDialogFragmentAdapter(
            completedDateEnabled = selectsCompletedDate,
            listener = { _, position, _ ->

                when (position) {
                    // Position 1 is the date row, which exists only when selectsCompletedDate is
                    // true. The picker opens on the current date, and the chosen value is
                    // converted with toAtomServerZone before it is stored; the menu is refreshed
                    // so its color follows the selection.
                    1 -> {
                        val adapter = (binding.recyclerView.adapter as SetCompleteDateDialogFragmentAdapter)

                        showDatePicker(adapter.selectedDate) {
                            adapter.selectedDate = it.toAtomServerZone()
                            updateMenu()
                        }
                    }
                }
            },
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder()
        .withTitle(if (isClosing) R.string.close_work else R.string.complete_work)
        .withMenu(R.menu.save)
        .build()

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
        .withAdapter(adapter)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        isClosing = requireArguments().getBoolean(paramIsClosing)

        // Fall back to the parent fragment as the listener.
        if (callback == null) callback = parentFragment as? CompletedDateSelectListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is recreated with the saved instance, close it.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        adapter.setCurrentValue(
            isClosing = isClosing,
            completedDate = requireArguments().getLong(paramCompletedDate).takeIf { it > 0 }?.let {
                Date(it)
            } ?: Calendar.getInstance().time,
            isAllTaskCompleted = requireArguments().getBoolean(paramAllTaskCompleted),
        )

        updateMenu()
    }

    /**
     * Any menu item runs done, and the event is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        done()
        return true
    }

    private fun updateMenu() {
        val toolbar = binding.appBarLayoutContainer.toolbar

        // The save item's title follows the same closing flag as the toolbar title.
        toolbar.menu.findItem(R.id.menu_save).title =
            getString(if (isClosing) R.string.close else R.string.complete)

        // Update the menu's color.
        @ColorRes val color =
            if (isValidInput()) R.color.colorAccent else R.color.inactiveIconColor
        toolbar.setMenuTextColor(color)
    }

    private fun isValidInput() = adapter.selectedDate != null

    private fun done() {
        // Nothing happens without a date, which matches the inactive color set in updateMenu.
        if (!isValidInput()) return

        // The dialog dismisses after this even when no callback is set.
        callback?.onCompletedDateSelected(
            if (isClosing) WorkOrderStatus.Closed else WorkOrderStatus.Completed,
            adapter.selectedDate ?: return,
        )

        dismiss()
    }
}
