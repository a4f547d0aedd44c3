/*
 * Shows or hides a badge on the toolbar navigation icon of dashboard screens, based on badge data
 * from the hosting activity's view model. When the view is created, the badge is hidden first. The
 * fragment then observes badgeObservable with the view lifecycle owner, so updates stop once the
 * view is destroyed. Each update goes through onBadgeUpdated, which subclasses can override.
 */
package com.norrorix.atom.features.dashboard

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import com.norrorix.atom.R
import com.norrorix.atom.foundation.view.fragment.BaseFragment

abstract class BaseDashboardFragment<VB : ViewBinding> : BaseFragment<VB>() {

    private val badgeObserver = Observer<DashboardActivityViewModel.Data> {
        onBadgeUpdated(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial state
        setBadgeOnNavigationIcon(false)

        // Observe badge data
        (activity as? DashboardActivity)?.viewModel?.badgeObservable?.observe(
            viewLifecycleOwner,
            badgeObserver
        )
    }

    protected open fun onBadgeUpdated(data: DashboardActivityViewModel.Data) {
        // The badge shows when either the sync flag is set or the chat state reports unread
        // messages.
        setBadgeOnNavigationIcon(data.showSyncBadge || data.chatUnread.isUnread())
    }

    private fun setBadgeOnNavigationIcon(show: Boolean) {
        val toolbar = this.toolbar
        val icon = toolbar?.navigationIcon
        // Only a LayerDrawable icon that has a layer with the badge id is changed; any other icon,
        // or a missing layer, leaves the toolbar untouched.
        if (icon is LayerDrawable) {
            val badge = icon.findDrawableByLayerId(R.id.badge)
            badge?.let { badgeDrawable ->
                DrawableCompat.setTint(
                    badgeDrawable,
                    ContextCompat.getColor(requireContext(), R.color.rejectColor)
                )
                // Visibility is set through alpha, where 255 is fully opaque and 0 is invisible,
                // so the badge layer stays inside the icon either way.
                badgeDrawable.alpha = if (show) 255 else 0
            }
        }
    }
}
