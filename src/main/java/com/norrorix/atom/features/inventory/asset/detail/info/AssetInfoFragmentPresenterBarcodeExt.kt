/*
 * Adds a barcode rename to the asset-info presenter. It calls the online use case and routes the
 * result: errors go to the view, an attribute in the result reloads the detail presenter, and any
 * other result is published as an asset edit.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange

internal fun AssetInfoFragmentPresenter.updateBarCode(
    asset: InventoryAsset,
    barcode: String,
    hasRenamePermission: Boolean,
    hasEditAttributePermission: Boolean
) {
    assetUseCases?.let { inventoryUseCases ->
        if (asset.id.isEmpty()) {
            return
        }

        view?.onProgress()
        disposable.add(
            inventoryUseCases.renameWithBarcodeOnline(
                asset,
                barcode,
                hasRenamePermission,
                hasEditAttributePermission
            ) { error, response ->
                if (error != null) {
                    view?.onNetworkError(ResponseException(error))
                    return@renameWithBarcodeOnline
                }

                // The response is a pair. A non-null second element means an attribute changed, so
                // the whole detail is reloaded with load(true) and nothing is published.
                val attribute = response?.second
                if (attribute != null) {
                    detailPresenter.load(true)
                    return@renameWithBarcodeOnline
                }
                // Otherwise the pair's first element goes to the shared asset publisher as an Edit
                // change, so subscribers of that publisher can react to it.
                InventoryManager.shared.assetPublisher.onNext(
                    ItemChange(Action.Edit, response!!.first)
                )
            }
        )
    }
}
