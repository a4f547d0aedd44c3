/*
 * Routes an intent reaching the dashboard to a menu section, screen or chat, based on its
 * "category" extra or an upload flag. The result is true only when the dashboard's own selected
 * section was switched. It is false when another activity was started or a chat was opened. A
 * non-empty category always takes precedence, and the upload flag is checked only when the
 * category is missing or empty. The isRestoreFromSavedInstance flag only affects the team chat and
 * deep link branches.
 */
package com.norrorix.atom.features.dashboard

import android.content.Intent

import androidx.core.os.bundleOf

import com.norrorix.atom.R
import com.norrorix.atom.common.NotificationUtil
import com.norrorix.atom.databinding.ViewDashboardBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.features.teamchat.TeamChatPush
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.enums.PushNotification

fun DashboardActivity.handleIntent(intent: Intent?, isRestoreFromSavedInstance: Boolean): Boolean {
    val category = intent?.getStringExtra("category")
    if (intent != null && !category.isNullOrEmpty()) {
        when (category) {
            PushNotification.TimesheetReject.rawValue -> {
                binding.leftmenuView.setCheckedItem(R.id.menu_timesheet)
                // The whole extras bundle is passed to the timesheet section.
                onMenuSelected(R.id.menu_timesheet, intent.extras)
                return true
            }
            PushNotification.TaskAssigned.rawValue -> {
                val workOrderId = intent.getStringExtra("workOrderId")
                val taskId = intent.getStringExtra("taskId")

                // Both ids must be non-empty; otherwise nothing opens and the method still returns
                // false.
                if (!workOrderId.isNullOrEmpty() && !taskId.isNullOrEmpty()) {
                    // Open the work order detail for the assigned task
                    startActivity(
                        WorkOrderDetailActivity.newIntent(
                            this,
                            0L,
                            workOrderId,
                            initTaskId = taskId
                        )
                    )
                }

                // Returns false even when the detail activity was started, because the dashboard
                // section was not changed.
                return false
            }
            PushNotification.TeamChatMessage.rawValue -> {
                // Skip when restoring from a saved instance so the chat isn't opened twice.
                if (isRestoreFromSavedInstance) return false
                // The map values may be null when the extras are absent; if from returns null, no
                // chat is opened.
                TeamChatPush.from(
                    mapOf(
                        "conversationId" to intent.getStringExtra("conversationId"),
                        "threadId" to intent.getStringExtra("threadId")
                    )
                )?.let { push ->
                    // Only open the chat when team chat is enabled for the current session.
                    if (TeamChat.isEnabled(SessionManager.shared.currentSession)) {
                        openChat(push.chatPath(), true)
                    }
                }
                // Returns false whether or not a chat was opened.
                return false
            }
            PushNotification.OfflineMapSync.rawValue -> {
                // Select the offline map section, then pop anything stacked on top of it.
                val navView = binding.leftmenuView
                navView.setCheckedItem(R.id.menu_offline_map)
                onMenuSelected(R.id.menu_offline_map, null)
                try {
                    // With inclusive false, offlineMapFragment stays on the stack and only the
                    // destinations above it are popped; any exception is swallowed.
                    navHostFragment.navController.popBackStack(R.id.offlineMapFragment, false)
                } catch (_: Exception) {
                    // Ignored; the section is already selected above.
                }
                return true
            }
            "deeplink" -> {
                // Skip when restoring from a saved instance so the deep link doesn't fire twice.
                if (isRestoreFromSavedInstance) return false
                val deeplinkType = intent.getStringExtra("deeplinkType")
                // Only "WorkList" is handled; any other or missing deeplinkType falls through to
                // the false result below.
                when (deeplinkType) {
                    "WorkList" -> {
                        val createdByIds = intent.getStringExtra("createdByIds")
                        val workTemplateIds = intent.getStringExtra("workTemplateIds")
                        // Missing date extras default to 0L, for example an intent carrying only
                        // createdByIds searches with start and end both 0.
                        val createdDateStart = intent.getLongExtra("createdDateStart", 0L)
                        val createdDateEnd = intent.getLongExtra("createdDateEnd", 0L)

                        // Show the list in the Work section, then apply the deep-link search.
                        onMenuSelected(R.id.menu_work, bundleOf("showList" to true))
                        // The search runs after the Work section has been selected with showList
                        // set.
                        searchPresenter.searchByDeepLink(
                            createdByIds = createdByIds,
                            workTemplateIds = workTemplateIds,
                            createdDateStart = createdDateStart,
                            createdDateEnd = createdDateEnd
                        )
                        return true
                    }
                }
            }
        }
        // Reached for unknown categories and unhandled deep link types; the upload flag is not
        // checked in this case.
        return false
    }
    // The == true comparison covers a null intent, which falls through to false.
    if (intent?.getBooleanExtra("UploadScreen", false) == true) {
        binding.leftmenuView.setCheckedItem(R.id.menu_uploads)
        onMenuSelected(R.id.menu_uploads)
        // Opening the uploads section also clears the background task error notification.
        NotificationUtil.cancel(this, NotificationUtil.NotificationId.BackgroundTaskError)
        return true
    }
    return false
}
