/*
 * Shows downloaded items as two tabs over a pager, building its toolbar, tab bar and pager through
 * the builder hooks, and opens the dashboard drawer from the navigation icon. Once the view
 * exists, initTab binds the tab bar to the pager. Position 0 is labelled work and every other
 * position inventory. Later badge updates overwrite those labels with counts. Because
 * updateTabBadge finds tabs by index, it relies on the adapter keeping work at 0 and inventory at
 * 1.
 */
package com.norrorix.atom.features.dashboard.downloaded

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.GravityCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTablayoutViewpagerBinding
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.DashboardActivityViewModel
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class DownloadedTabFragment :
    BaseDashboardFragment<ViewAppbarTablayoutViewpagerBinding>(),
    HasViewPager2, HasTabLayout, HasToolbar {

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarTablayoutViewpagerBinding.inflate(layoutInflater)

    override fun onCreateTabLayout() = TabLayoutBuilder.Builder().build()

    override fun onCreateViewPager2() = ViewPager2Builder.Builder()
        .withAdapter(DownloadedTabFragmentViewPagerAdapter(this))
        .build()

    override fun onCreateToolbar() = ToolbarBuilder.Builder()
        .withTitle(R.string.leftmenu_downloads)
        .withNavigationIcon(R.drawable.ic_menu_with_badge)
        .build()

    /**
     * The navigation icon opens the drawer from the start side instead of going back; the cast
     * assumes the host is DashboardActivity.
     */
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
    }

    private fun initTab() {
        // These are the plain titles without counts; updateTabBadge later rewrites the text of the
        // same indices.
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            tab.text = when(position) {
                0 -> requireContext().getString(R.string.work)
                else -> requireContext().getString(R.string.inventory)
            }
        }.attach()

        binding.tabBar.tabMode = TabLayout.MODE_SCROLLABLE
    }

    // Appends the count to the tab title only when it is positive.
    private fun updateTabBadge(isWork: Boolean, number: Int) {
        val (index, title) = when(isWork) {
            true -> 0 to requireContext().getString(R.string.work)
            false -> 1 to requireContext().getString(R.string.inventory)
        }

        // For number 3 the text is the title, a space and the formatted 3; for 0 or a negative
        // count takeIf yields null, listOfNotNull drops it and only the title remains. If the tab
        // is absent, nothing changes.
        binding.tabBar.getTabAt(index)?.text = listOfNotNull(title, number.takeIf { it > 0 }?.format())
            .joinToString(" ")
    }

    /**
     * The work count always goes to tab 0 and the inventory count to tab 1.
     */
    override fun onBadgeUpdated(data: DashboardActivityViewModel.Data) {
        super.onBadgeUpdated(data)
        updateTabBadge(true, data.downloadedWork)
        updateTabBadge(false, data.downloadedInventory)
    }
}
