/*
 * Shows the dashboard's uploads section as a two-page pager with tabs: page 0 lists work-order
 * uploads and page 1 inventory uploads. The builder methods describe the toolbar, tab bar and
 * pager. onViewCreated then links tabs to pages and applies the starting page from the navigation
 * argument. onBadgeUpdated rewrites both tab titles with pending counts, and the toolbar icon
 * opens the drawer.
 */
package com.norrorix.atom.features.dashboard.uploads

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.navigation.fragment.navArgs

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTablayoutViewpagerBinding
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.DashboardActivityViewModel
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class UploadsTabFragment : BaseDashboardFragment<ViewAppbarTablayoutViewpagerBinding>(),
    HasViewPager2,
    HasTabLayout,
    HasToolbar {

    private val args: UploadsTabFragmentArgs by navArgs()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarTablayoutViewpagerBinding {
        return ViewAppbarTablayoutViewpagerBinding.inflate(layoutInflater)
    }

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder().build()
    }

    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder()
            .withAdapter(UploadsTabFragmentViewPagerAdapter(this))
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.leftmenu_uploads)
            .withNavigationIcon(R.drawable.ic_menu_with_badge)
            .build()
    }

    /**
     * The cast requires the host activity to be DashboardActivity; any other host throws
     * ClassCastException here.
     */
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(Gravity.START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
    }

    private fun initTab() {
        // The mediator creates one tab per adapter page and names it by position: 0 gets the work
        // title and any other position the inventory title, matching the page order in
        // UploadsTabFragmentViewPagerAdapter.
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            tab.text = if (position == 0) {
                requireContext().getString(R.string.work)
            } else {
                requireContext().getString(R.string.inventory)
            }
        }.attach()
        binding.tabBar.tabMode = TabLayout.MODE_SCROLLABLE
        // Values outside 0..1 are ignored, so the pager stays on its first page; false jumps
        // straight to the page without a scroll animation.
        if (args.initialTab in 0..1) {
            binding.viewPager2.setCurrentItem(args.initialTab, false)
        }
    }

    // Shows the pending count next to the tab title, or the bare title when nothing is pending.
    private fun updateTabBadge(isWork: Boolean, number: Int) {
        // The tab indices 0 and 1 must stay in step with the adapter's page order.
        val tabDetails = if (isWork) Pair(0, requireContext().getString(R.string.work)) else Pair(
            1, requireContext().getString(R.string.inventory)
        )
        // A count of 3 gives the title, a space and 3, while 0 or a negative count is dropped by
        // takeIf; a missing tab makes the safe call skip the update.
        binding.tabBar.getTabAt(tabDetails.first)?.text =
            listOfNotNull(tabDetails.second, number.takeIf { it > 0 }?.toString()).joinToString(" ")
    }

    override fun onBadgeUpdated(data: DashboardActivityViewModel.Data) {
        super.onBadgeUpdated(data)
        updateTabBadge(true, data.pendingUploadsWork)
        updateTabBadge(false, data.pendingUploadsInventory)
    }
}
