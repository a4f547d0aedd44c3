/*
 * Supplies exactly two pages to the search dialog's ViewPager2: position 0 is a RegionListFragment
 * and any other position is a SearchWorkOrderListFragment. The dialog's tab titles rely on this
 * order.
 */
package com.norrorix.atom.features.dashboard.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.dashboard.search.region.RegionListFragment
import com.norrorix.atom.features.dashboard.search.workorder.SearchWorkOrderListFragment

class KeywordSearchTabDialogFragmentViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            RegionListFragment()
        } else {
            SearchWorkOrderListFragment()
        }
    }
}
