/*
 * Pager adapter that creates one AssetFileListFragment per FilesTab entry, in declaration order,
 * so page positions match the tab titles set by the host fragment.
 */
package com.norrorix.atom.features.inventory.asset.detail.files

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrorix.atom.features.inventory.asset.detail.files.list.AssetFileListFragment
import com.norrorix.atom.features.workorder.detail.files.FilesTab

class AssetFileTabFragmentViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return FilesTab.entries.size
    }

    /**
     * The pager passes positions from 0 up to, but not including, getItemCount, so the index into
     * entries stays in range.
     */
    override fun createFragment(position: Int): Fragment {
        return AssetFileListFragment.newInstance(
            FilesTab.entries[position]
        )
    }
}
