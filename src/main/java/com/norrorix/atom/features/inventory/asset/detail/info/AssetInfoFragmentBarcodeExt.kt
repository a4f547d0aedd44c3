/*
 * Handles a pending barcode-link request from the hosting AssetDetailActivity for the given asset.
 * In Link mode with a non-empty barcode, it clears the mode, requires the Rename or Edit action,
 * asks for confirmation, and then hands the barcode to the presenter's updateBarCode.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.R
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.InventoryAsset

fun AssetInfoFragment.checkQRCode(asset: InventoryAsset) {
    val barcodeLinkMode = (activity as? AssetDetailActivity)?.barcodeLinkMode
    // takeIf turns an empty barcode into null, so an empty value never starts linking.
    val barCode = (activity as? AssetDetailActivity)?.barcode.takeIf { it?.isNotEmpty() == true }
    if (barcodeLinkMode == AssetDetailActivity.BarCodeLinkMode.Link && barCode != null) {
        // The mode is cleared before the permission check and the dialog, so each request is used
        // once, even when permission is refused.
        ;(activity as? AssetDetailActivity)?.barcodeLinkMode = null
        if (!asset.hasAction(Action.Rename) && !asset.hasAction(Action.Edit)) {
            showAlertDialog(R.string.error_title_no_permission, R.string.error_message_no_permission)
            return
        }
        showConfirmDialog(getString(
            if (asset.isRootAsset()) {
                R.string.link_barcode_inventory_confirm_title
            } else {
                R.string.link_barcode_inventory_confirm_title_for_sub_item
            }
        ),
            getString(R.string.link_barcode_inventory_conform_message, barCode),
            R.string.link) {
            presenter?.run { updateBarCode(asset, barCode, asset.hasAction(Action.Rename), asset.hasAction(Action.Edit)) }
        }
    }
}
