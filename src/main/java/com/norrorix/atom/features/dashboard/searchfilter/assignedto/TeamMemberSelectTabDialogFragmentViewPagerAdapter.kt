/*
 * Supplies a ViewPager2 in the given fragment with two tab pages: a user picker at position 0 and
 * a group picker at every other position.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.group.UserGroupSelectFragment
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.user.UserSelectFragment

class TeamMemberSelectTabDialogFragmentViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> UserSelectFragment()
            else -> {
                val fragment = UserGroupSelectFragment()
                // Passing the flag as arguments, not a constructor parameter, keeps it available
                // when FragmentStateAdapter recreates the fragment from saved state.
                fragment.arguments = bundleOf("showAppBar" to false)
                fragment
            }
        }
    }
}
