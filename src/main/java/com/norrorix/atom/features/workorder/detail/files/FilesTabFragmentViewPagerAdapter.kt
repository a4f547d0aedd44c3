/*
 * Feeds the files pager one FileListFragment per FilesTab, so the page count and page order follow
 * the enum's declaration order; position 0 gives the list for the All tab.
 */
package com.norrorix.atom.features.workorder.detail.files

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.workorder.detail.files.list.FileListFragment

class FilesTabFragmentViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return FilesTab.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return FileListFragment.newInstance(
            FilesTab.values()[position]
        )
    }
}
