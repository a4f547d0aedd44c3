/*
 * If the hosting detail screen has a non-empty scanned code and the session allows QR scanning,
 * stores the code through the presenter in the asset attribute named barcode (matched in any
 * case), then expands that attribute's group and scrolls to it. When no such attribute or row is
 * found, an alert is shown instead.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.models.InventoryAsset

fun AssetInfoFragment.checkQRCode(asset: InventoryAsset) {
    val isLinkMode = (activity as? AssetDetailActivity)?.isBarcodeLinkMode() ?: false
    val barCode = (activity as? AssetDetailActivity)?.barcode?.takeIf { it.isNotEmpty() }
    if (barCode != null && SessionManager.shared.currentSession.isQRScannerAllowed) {
        asset.attributes?.entries?.find { it.value.name.lowercase() == "barcode"}?.let { entry ->
            fun doTask() {
                presenter?.updateBarCode(asset, entry.key, entry.value, barCode)
            }

            // Outside link mode the update runs at once; in link mode it runs only from the
            // dialog's confirm action.
            if(!isLinkMode) doTask()
            else showConfirmDialog(R.string.want_link_inventory,
                R.string.want_link_inventory_message,
                R.string.link) { doTask() }
            // This cast throws if the list uses a different adapter.
            val adapter = binding.recyclerView.adapter as AssetInfoFragmentAdapter
            asset.attributeGroups?.firstOrNull { it.attributes?.contains(entry.key) == true }?.let {
                adapter.toggleCollapse(it)
                val position = adapter.getIndexPathOfAttribute(entry.key)
                if(position != null) {
                    binding.appBarLayoutContainer.appBarLayout.setExpanded(false)
                    // Scrolls after a 100 ms delay, converting the attribute's grouped index into
                    // a flat adapter position.
                    binding.recyclerView.postDelayed({
                        binding.recyclerView.smoothScrollToPosition(adapter.getPosition(position))
                    }, 100)
                    // The alert below is skipped only once the attribute row could be scrolled to
                    return
                }
            }
        }
        showAlertDialog(R.string.cant_link_barcode_title, R.string.cant_link_barcode_message)
    }
}
