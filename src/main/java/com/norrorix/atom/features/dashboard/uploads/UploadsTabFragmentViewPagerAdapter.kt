/*
 * Supplies the uploads pager's two pages, each a new UploadsFragment: position 0 shows work-order
 * uploads and any other position inventory uploads, an order the tab titles and badges rely on.
 */
package com.norrorix.atom.features.dashboard.uploads

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrorix.atom.repository.UploadSubjectType

class UploadsTabFragmentViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            UploadsFragment.newInstance(UploadSubjectType.WorkOrder)
        } else {
            UploadsFragment.newInstance(UploadSubjectType.Inventory)
        }
    }
}
