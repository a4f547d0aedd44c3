/*
 * Takes a view-data URI and routes it to a screen, and the activity finishes itself on every path.
 * onCreate drops the link when there is no URI or no logged-in session. It sends one fixed host to
 * the dashboard; any other host must equal the current session's domain. handleDeepLink then sorts
 * the path with DeepLinkType.of: the list case opens the dashboard in a cleared task with filter
 * extras, and each detail case first starts the package's launch activity and then the detail
 * screen.
 */
package com.norrorix.atom

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity.InitTab
import com.norrorix.atom.foundation.view.activity.BaseActivity
import timber.log.Timber

class DeepLinkActivity : BaseActivity<ViewEmptyFramelayoutBinding>() {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding {
        return ViewEmptyFramelayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data

        // A missing URI or a logged-out user ends the activity without showing anything, so later
        // code can treat uri as non-null and read currentSession.
        if (uri == null || !SessionManager.shared.isLoggedIn()) {
            finish()
            return
        }

        Timber.d(uri.toString())

        // This host is checked before the session domain, so its links always open the dashboard,
        // whatever their path.
        if (uri.host == "app-links.example") {
            val dashIntent = Intent(this, DashboardActivity::class.java)
            startActivity(dashIntent)
            finish()
            return
        }

        val domain = SessionManager.shared.currentSession.domain

        // A link whose host differs from the signed-in session's domain is dropped without
        // feedback.
        if (uri.host != domain) {
            finish()
            return
        }

        handleDeepLink(uri)
    }

    private fun openApp() {
        val mainIntent = packageManager.getLaunchIntentForPackage(packageName)
        mainIntent?.also(::startActivity)
    }

    private fun handleDeepLink(uri: Uri) {
        val pathSegments = uri.pathSegments
        // An unknown path gives null, no branch matches, and the activity just finishes.
        val type = DeepLinkType.of(pathSegments)
        if (type == DeepLinkType.WorkList) {
            val intent = Intent(this, DashboardActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK replaces any existing task stack, so the dashboard
                // becomes the only screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("category", "deeplink") // push notification key
                putExtra(deepLinkTypeParamName, DeepLinkType.WorkList.name)

                // put deep link query params, not beautiful
                for (v in listOf("createdByIds", "workTemplateIds")) {
                    // A missing parameter is stored as a null String extra, and the ids are passed
                    // on as raw strings without parsing.
                    putExtra(v, uri.getQueryParameter(v))
                }

                for (v in listOf("createdDateStart", "createdDateEnd")) {
                    // The dates are parsed to Long, so a missing or non-numeric value such as
                    // "abc" becomes a null extra instead of failing.
                    putExtra(v, uri.getQueryParameter(v)?.toLongOrNull())
                }
            }
            startActivity(intent)
        } else if (type == DeepLinkType.WorkDetail) {
            // Index 1 exists because WorkDetail needs at least two segments; for example,
            // /workorders/42 gives the id "42".
            val workOrderId = pathSegments[1]
            val taskId = uri.getQueryParameter("task")

            // The match ignores case, so "Tasks" selects Tasks, and a missing or unknown view
            // falls back to Info.
            val initTab = when (uri.getQueryParameter("view")?.lowercase()) {
                "tasks" -> InitTab.Tasks
                "team" -> InitTab.Team
                else -> InitTab.Info
            }

            // The launch activity starts before the detail screen, so the detail screen opens
            // above the app's normal entry.
            openApp()

            startActivity(WorkOrderDetailActivity.newIntent(this, 0L, workOrderId = workOrderId, initTaskId = taskId, initTab = initTab))
        } else if (type == DeepLinkType.InventoryDetail) {
            val inventoryId = pathSegments[1]

            openApp()

            startActivity(AssetDetailActivity.newIntent(this, inventoryId, 0L))
        }

        // All three branches reach this point, and so does an unrecognized type.
        finish()
    }

    companion object {
        /**
         * This is the extra key under which the list branch stores the DeepLinkType name.
         */
        const val deepLinkTypeParamName = "deeplinkType"
    }
}
