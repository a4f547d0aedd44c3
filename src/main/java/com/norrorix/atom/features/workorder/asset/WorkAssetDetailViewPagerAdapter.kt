/*
 * Supplies the three pages of the asset detail pager: attributes, sub-items and photos. Only the
 * attributes page receives the missing-field flag.
 */
package com.norrorix.atom.features.workorder.asset

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrorix.atom.features.workorder.asset.attribute.WorkAssetAttributeFragment
import com.norrorix.atom.features.workorder.asset.file.WorkAssetPhotoFragment
import com.norrorix.atom.features.workorder.asset.subitem.WorkAssetSubItemsFragment

class WorkAssetDetailViewPagerAdapter(
    fragment: Fragment,
    private val markMissing: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * This count must match the branches in createFragment, which has one case for each of
     * positions 0 and 1 and sends every other position to the photo page.
     */
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Position 0 passes markMissing through newInstance, while the other two pages are built with
     * no arguments.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return WorkAssetAttributeFragment.newInstance(markMissing)
            }
            1 -> {
                return WorkAssetSubItemsFragment()
            }
            else -> {
                return WorkAssetPhotoFragment()
            }
        }
    }
}
