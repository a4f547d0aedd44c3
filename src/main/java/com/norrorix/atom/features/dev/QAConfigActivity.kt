/*
 * Developer settings screen with an apply menu in its toolbar. Selecting any menu item restarts
 * the app at DashboardActivity in a fresh task. Window insets pad the app bar and content clear of
 * the system bars and keyboard, and the screen closes at once when no session is logged in.
 */
package com.norrorix.atom.features.dev

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem

import androidx.core.graphics.Insets

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewQaConfigBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class QAConfigActivity : BaseActivity<ViewQaConfigBinding>(), HasToolbar {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewQaConfigBinding {
        return ViewQaConfigBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.dev_settings)
            .withMenu(R.menu.apply)
            .build()
    }

    /**
     * Every item, not only the apply entry, leads here and is reported as handled; the two flags
     * clear the existing task, so the dashboard becomes the root of an emptied task.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Intent(this, DashboardActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
        }
        return true
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
        // The larger inset wins so content stays above an open keyboard: a navigation bar of 48
        // and a keyboard of 300 give 300 padding.
        binding.root.setBottomPadding(
            maxOf(navigationBarsInsets.bottom, imeInsets.bottom)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!SessionManager.shared.isLoggedIn()) {
            finish()
        }
    }
}
