/*
 * Supplies the asset detail tabs from the presenter's current response, with a tab set that
 * depends on whether the asset is material, a root asset, or neither. getCount and getItem read
 * the same response, so their branches must stay in step, or positions would map to the wrong tab.
 */
package com.norrorix.atom.features.inventory.asset.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.norrorix.atom.features.inventory.asset.detail.cost.CostFragment
import com.norrorix.atom.features.inventory.asset.detail.files.AssetFileTabFragment
import com.norrorix.atom.features.inventory.asset.detail.info.AssetInfoFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.AssetSubItemsFragment
import com.norrorix.atom.features.inventory.asset.detail.workorder.AssetWorkFragment

class AssetDetailViewPagerAdapter(
    fragmentManager: FragmentManager,
    val presenter: AssetDetailActivityPresenter,
    val barcodeLinkMode: AssetDetailActivity.BarCodeLinkMode?,
    val barcode: String?
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = when {
        // With no response the pager shows no tabs.
        presenter.response == null -> 0
        // Material is tested first, so a material asset gets five tabs whether or not it is a
        // root; a non-root, non-material asset gets three and a root one gets four.
        presenter.response?.asset?.isMaterial == true -> 5
        presenter.response?.asset?.isRootAsset() == false -> 3
        else -> 4
    }

    override fun getItem(position: Int): Fragment {

        // Material assets show info, sub-items, work and files, then cost for position 4 and
        // above.
        if (presenter.response?.asset?.isMaterial == true) return when (position) {
            0 -> AssetInfoFragment()
            1 -> AssetSubItemsFragment.newInstance(barcodeLinkMode, barcode)
            2 -> AssetWorkFragment()
            3 -> AssetFileTabFragment()
            else -> CostFragment()
        }

        else if (presenter.response!!.asset.isRootAsset()) return when (position) {
            0 -> AssetInfoFragment()
            1 -> AssetSubItemsFragment.newInstance(barcodeLinkMode, barcode)
            // Root assets drop cost, so position 3 and above gives the file tab.
            2 -> AssetWorkFragment()
            else -> AssetFileTabFragment()
        }

        else return when (position) {
            // Other assets also drop the work tab, so position 2 and above is the file tab.
            0 -> AssetInfoFragment()
            1 -> AssetSubItemsFragment.newInstance(barcodeLinkMode, barcode)
            else -> AssetFileTabFragment()
        }

    }
}
