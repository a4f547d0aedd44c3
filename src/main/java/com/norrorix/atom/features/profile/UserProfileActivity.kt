/*
 * Shows one user's profile. The activity reads a user id from its intent, builds a presenter
 * around the application's user repository, and fills the header views and the detail list when
 * the presenter reports back. The layout draws edge to edge, so window insets are turned into
 * padding. The enter transition is held until a load result or an error arrives. The presenter is
 * attached in onCreate and detached in onDestroy, so no callback reaches the screen after it is
 * gone.
 */
package com.norrorix.atom.features.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewUserProfileBinding
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setIconTint
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.User

class UserProfileActivity : BaseActivity<ViewUserProfileBinding>(), UserProfileActivityPresenterContract.View, HasToolbar, HasRecyclerView {
    private var presenter : UserProfileActivityPresenter? = null
    companion object{
        const val PARAM_ID = "id"

        /**
         * Builds the launch intent; onCreate reads the id back under PARAM_ID.
         */
        fun newIntent(context: Context, userId : String): Intent {
            return Intent(context, UserProfileActivity::class.java).apply {
                putExtra(PARAM_ID, userId)
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewUserProfileBinding {
        return ViewUserProfileBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withNavigationIcon(R.drawable.ic_close).build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(this).withAdapter(UserProfileActivityAdapter{
            s, indexPath, b ->
        }).withItemDecoration(BaseDividerItemDecoration(this)).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the layout draws behind the status and navigation bars;
        // onWindowInsetsChanged then pads the content back inside them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparentStatusBar)

        super.onCreate(savedInstanceState)

        // The enter transition waits until finishTransitionAnimation runs after a load result or
        // an error, so the screen does not animate in empty.
        postponeEnterTransition()

        // With no id extra, no presenter is created and nothing loads.
        intent.getStringExtra(PARAM_ID)?.let {
            // The view must be subscribed before load, because load reports onProgress and its
            // result only through that view.
            presenter = UserProfileActivityPresenter((application as AtomApplication).repository?.userRepo, it).apply {
                subscribe(this@UserProfileActivity)
            }

            presenter?.load()
        }

        binding.toolbar.setIconTint(android.R.color.white)
    }

    override fun onDestroy() {
        // Clears the view and disposes the pending request, so no callback touches the bindings of
        // a destroyed activity.
        presenter?.unsubscribe()
        super.onDestroy()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // The top inset pads the app bar so it sits below the status bar; the bottom inset pads
        // the root above the navigation bar.
        binding.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    /**
     * UserProfileActivityPresenterContract.View
     */
    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onDataLoaded(user: User) {
        binding.progressView.setVisible(false)

        binding.photoView.loadRoundedCorner(user.photoUrl, R.drawable.ic_account_default_circle, 32)

        binding.nameView.text = user.fullName
        binding.emailView.text = user.email
        binding.roleView.text = user.role?.displayName()

        (binding.recyclerView.adapter as UserProfileActivityAdapter).user = user

        finishTransitionAnimation()
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        finishTransitionAnimation()
        handleError(error)
    }

    private fun finishTransitionAnimation() {
        // Starts the postponed enter transition on the main thread 10 ms after the result or error
        // has been handled.
        Handler(Looper.getMainLooper()).postDelayed({
            startPostponedEnterTransition()
        }, 10)
    }
}
