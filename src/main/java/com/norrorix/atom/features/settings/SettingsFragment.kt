/*
 * Shows the dashboard's settings screen as a toolbar over a list and sends taps on list rows to
 * profile, location, notification, data sync and sign-out actions. The presenter is created in
 * onCreate, subscribed once the view exists and asked to load; it answers through onDataLoaded,
 * which gives the current session's user and the sync data to the list adapter. Badge updates from
 * the dashboard go to the same adapter. Screen changes use the hosting DashboardActivity's
 * NavController, and sign-out always asks for confirmation first, with a different warning while
 * uploads are still pending.
 */
package com.norrorix.atom.features.settings

import android.app.ActivityOptions
import android.content.DialogInterface
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.DashboardActivityViewModel
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.UploadManager

class SettingsFragment: BaseDashboardFragment<ViewAppbarRecyclerview2Binding>(), SettingsFragmentPresenterContract.View, HasToolbar, HasRecyclerView {

    // Dependencies
    var sessionManager: SessionManager = SessionManager.shared
    /**
     * The presenter captures this value in onCreate, so replacing syncManager after that has no
     * effect on the presenter.
     */
    var syncManager: SyncManager = AtomApplication.syncManager()

    // Attributes
    lateinit var presenter: SettingsFragmentPresenter

    // Override/Implement - Attributes
    var navController: NavController? = null

    // Override/Implement - HasToolbar

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.title_settings)
            .withNavigationIcon(R.drawable.ic_menu_with_badge)
            .build()
    }

    // Override/Implement - HasRecyclerView

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // The click callback looks up the row's field on the adapter at tap time, so it always
        // matches the data currently set. The cast assumes the adapter built below is still the
        // one installed. Fields without a branch are ignored.
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(SettingsFragmentAdapter { view, indexPath, _ ->
                when ((binding.recyclerView.adapter as SettingsFragmentAdapter).getField(indexPath)) {
                    SettingsFragmentAdapter.Field.Profile -> onUserProfileClicked(view)
                    SettingsFragmentAdapter.Field.Location -> onLocationClicked()
                    SettingsFragmentAdapter.Field.Notification -> onNotificationsClicked()
                    SettingsFragmentAdapter.Field.DataSync -> onDataSyncClicked()
                    SettingsFragmentAdapter.Field.SignOut -> onLogoutClicked()
                    else -> Unit
                }
            })
            .build()
    }

    // Override/Implement - Lifecycle Events
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, before onViewCreated uses it; the property is lateinit, so touching
        // presenter before onCreate throws.
        presenter = SettingsFragmentPresenter(syncManager)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a host other than DashboardActivity the safe cast gives null, and the location,
        // notification and data sync taps then do nothing.
        navController = (activity as? DashboardActivity)?.navHostFragment?.navController
        // Subscribing before load lets the loaded result reach this view through onDataLoaded.
        presenter.subscribe(this)
        presenter.load()
    }

    override fun onDestroyView() {
        // Pairs with the subscribe in onViewCreated, tying the subscription to the view's lifetime
        // rather than the fragment's.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    // Override/Implement - OnWindowInsets
    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // The app bar is pushed below the status bar and the whole layout is lifted above the
        // navigation bar.
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    // Override/Implement - BaseDashboardFragment
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    // Override/Implement - SettingsFragmentPresenterContract.View
    override fun onDataLoaded(syncData: SyncManager.Data) {
        // Without a signed-in user the adapter is left as it was, so the list keeps its previous
        // content.
        val user = sessionManager.currentSession.user ?: return
        val adapter = (binding.recyclerView.adapter as SettingsFragmentAdapter)
        adapter.setData(user, syncData)
    }

    // Override/Implement - BaseDashboardFragment
    override fun onBadgeUpdated(data: DashboardActivityViewModel.Data) {
        super.onBadgeUpdated(data)
        val adapter = binding.recyclerView.adapter as SettingsFragmentAdapter
        // Only the sync flag from the dashboard data is passed to the list.
        adapter.showSyncBadge = data.showSyncBadge
    }

    // Private - Functions
    private fun onUserProfileClicked(view: View?) {
        val user = sessionManager.currentSession.user ?: return
        // A null row view means there is nothing to animate from, so the profile screen is not
        // opened.
        if (view == null) {
            return
        }
        // Binding assumes the tapped row uses the team member item layout. The photo, title and
        // subtitle views become shared elements, matched by the names given here.
        val binding = ItemViewTeamMemberBinding.bind(view)
        val options = ActivityOptions.makeSceneTransitionAnimation(
            activity,
            Pair.create(binding.photoView, "photoView"),
            Pair.create(binding.titleView, "titleView"),
            Pair.create(binding.subtitleView, "emailView"))
        startActivity(UserProfileActivity.newIntent(requireContext(), user.id), options.toBundle())
    }

    private fun onLocationClicked() {
        navController?.navigate(SettingsFragmentDirections.actionToLocationSetting())
    }

    private fun onNotificationsClicked() {
        navController?.navigate(SettingsFragmentDirections.actionToNotification())
    }

    private fun onDataSyncClicked() {
        navController?.navigate(SettingsFragmentDirections.actionToDataSync())
    }

    private fun onLogoutClicked() {
        val manager = UploadManager.shared
        // When uploads are pending, confirming cancels all of them before logging out; dismissing
        // the dialog leaves both the uploads and the session untouched.
        if (manager.hasPendingUploads()) {
            requireActivity().showConfirmDialog(R.string.sign_out, R.string.confirm_sign_out_cancel_pending_changes, { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    manager.cancelAllUploads()
                    sessionManager.logout()
                }
            })
        } else {
            logout()
        }
    }

    private fun logout() {
        // Only the positive button logs out; any other choice leaves the session as it is.
        requireActivity().showConfirmDialog(R.string.sign_out, R.string.sign_out_confirm, { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                sessionManager.logout()
            }
        }, R.string.sign_out)
    }
}
