/*
 * Supplies the two pages of the picker's view pager, matching the two tab titles the mediator
 * sets.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.workorder.task.add.favorite.folder.FavoriteFolderListFragment
import com.norrorix.atom.features.workorder.task.add.inventory.material.list.MaterialListFragment

class SelectMaterialTabDialogFragmentViewPagerAdapter(
    fragment: Fragment,
    private val isAddShortcut: Boolean
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 gets the material list, opened as a non-search list that
        // passes on the shortcut flag through the same argument keys that the navigation
        // directions use.
        return when (position) {
            0 -> FavoriteFolderListFragment()
            else -> MaterialListFragment().apply {
                arguments = SelectMaterialTabDialogFragmentDirections.materialList(isAddShortcut = isAddShortcut, isSearch = false).arguments
            }
        }
    }
}
