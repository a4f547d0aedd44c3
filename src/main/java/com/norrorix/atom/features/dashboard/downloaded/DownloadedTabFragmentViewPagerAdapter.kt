/*
 * Gives the downloaded pager exactly two pages: a new work-order fragment at position 0 and an
 * inventory fragment for any other position, matching the host fragment's tab labels.
 */
package com.norrorix.atom.features.dashboard.downloaded

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.dashboard.downloaded.inventory.DownloadedInventoryFragment
import com.norrorix.atom.features.dashboard.downloaded.work.DownloadedWorkOrderFragment

class DownloadedTabFragmentViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) DownloadedWorkOrderFragment() else DownloadedInventoryFragment()
    }
}
