/*
 * Supplies the container's three pages in a fixed order: map at 0, list at 1, and calendar for any
 * other position. This order must match the tab labels set by the hosting fragment.
 */
package com.norrorix.atom.features.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.dashboard.calendar.HomeCalendarFragment
import com.norrorix.atom.features.dashboard.list.SearchListFragment
import com.norrorix.atom.features.dashboard.map.MapSearchFragment

class SearchContainerFragmentViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {


    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MapSearchFragment()
            1 -> SearchListFragment()
            else -> HomeCalendarFragment()
        }
    }

}
