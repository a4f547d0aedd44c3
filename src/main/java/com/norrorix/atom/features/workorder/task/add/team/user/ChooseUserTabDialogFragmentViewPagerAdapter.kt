/*
 * Supplies the three pages of a ViewPager2 tab dialog. Page 0 is the favorite folder list. Page 1
 * is a user list with groups hidden, and any other position, here 2, is a user list with groups
 * shown. Both user lists take their arguments from the directions factory with isSubGroup false.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.workorder.task.add.favorite.folder.FavoriteFolderListFragment
import com.norrorix.atom.features.workorder.task.add.team.user.list.UserListFragment

class ChooseUserTabDialogFragmentViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // This count must match the positions that createFragment handles.
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> UserListFragment().apply {
                arguments = ChooseUserTabDialogFragmentDirections.userList(showGroup = false, isSubGroup = false).arguments
            }
            0 -> FavoriteFolderListFragment()
            else -> UserListFragment().apply {
                arguments = ChooseUserTabDialogFragmentDirections.userList(showGroup = true, isSubGroup = false).arguments
            }
        }
    }
}
