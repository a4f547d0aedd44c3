/*
 * Shows a user's timesheet in a full-screen dialog by embedding a MyTimesheetFragment that
 * receives this dialog's userId and userName arguments. onCreate takes the time sheet data
 * provider from the hosting activity. onDismiss uses that provider to drop the cached time entries
 * keyed by that user, unless the user is the one signed in. Window insets become top and bottom
 * padding on the root container.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment

internal class UserTimesheetDialogFragment : BaseDialogFragment<ViewEmptyFramelayoutBinding>() {

    /**
     * Set in onCreate by casting the activity to DashboardActivity; any other host makes that cast
     * throw ClassCastException.
     */
    private lateinit var dataPublisher: TimesheetDataProvider

    companion object {
        const val paramUserId = "userId"
        const val paramUserName = "userName"

        fun newInstance(
            userId: String, userName: String
        ): UserTimesheetDialogFragment {
            return UserTimesheetDialogFragment().apply {
                arguments = bundleOf(
                    paramUserId to userId,
                    paramUserName to userName
                )
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding =
        ViewEmptyFramelayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        dataPublisher = (activity as DashboardActivity).timeSheetDataProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.rootView,
                MyTimesheetFragment().apply {
                    // The child is given this dialog's arguments, so it reads the same userId and
                    // userName keys.
                    arguments = this@UserTimesheetDialogFragment.arguments
                },
                "userTimesheet"
            )
            commit()
        }
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Top padding clears the status bar and bottom padding clears the navigation bar; the IME
        // insets are not applied here.
        binding.rootView.setTopPadding(statusBarInsets.top)
        binding.rootView.setBottomPadding(navigationBarsInsets.bottom)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Drop cached time entries of other users when the dialog closes
        if (requireArguments().getString(paramUserId) != SessionManager.shared.currentSession.user?.id) {
            (dataPublisher.timeEntryListPublisher.value as? MutableMap)?.apply {
                remove(requireArguments().getString(paramUserId))
            }
        }
        super.onDismiss(dialog)
    }
}
