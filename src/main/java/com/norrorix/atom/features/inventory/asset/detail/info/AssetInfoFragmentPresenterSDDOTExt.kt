/*
 * Writes a scanned bar code into one asset attribute and asks the inventory manager to save it,
 * after showing progress on the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateAttributes

fun AssetInfoFragmentPresenter.updateBarCode(
    asset: InventoryAsset,
    attributeId: String,
    attribute: AssetAttribute,
    barCode: String
) {
    view?.onProgress()
    attribute.value = barCode
    // assetUseCases must be set before this runs, or the !! throws; the failure callback passes
    // null to the view's onNetworkError.
    InventoryManager.shared.updateAttributes(
        assetUseCases!!,
        asset.localId,
        asset.id,
        asset.name,
        mutableMapOf(attributeId to attribute),
        { view?.onNetworkError(null)})
}
