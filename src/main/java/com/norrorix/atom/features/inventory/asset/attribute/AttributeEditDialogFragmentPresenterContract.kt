/*
 * Pairs the attribute edit dialog's view callbacks with its presenter. The view hears when work
 * starts, when the group's attributes are ready, when saving finishes and about network failures,
 * whose exception may be null.
 */
package com.norrorix.atom.features.inventory.asset.attribute

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup

class AttributeEditDialogFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onAttributesLoaded(asset: InventoryAsset, group: InventoryAssetAttributeGroup, attributes: List<AssetAttribute>)
        fun onSaved()
        fun onNetworkError(ex: ResponseException?)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save()
    }
}
