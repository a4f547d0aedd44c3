/*
 * Pairs the rename screen's two sides: the fragment implements View and calls subscribe once its
 * view exists, unsubscribe on teardown and save from the toolbar, while the View methods carry
 * progress, loaded lists, errors and save completion back.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.rename

import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemFragmentPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

class RenameNewSubItemFragmentPresenterContract {
    interface View {
        fun onListLoaded(list: List<InventoryAssetElementGroup>)
        fun onProgress()
        fun onNetworkError(error: ResponseException)
        fun onSaved()
    }

    interface Presenter {
        /**
         * Takes the parent selection presenter because the schema used to build the list comes
         * from it.
         */
        fun subscribe(
            view: View,
            addPresenter: AddAssetSubItemFragmentPresenter
        )

        fun unsubscribe()
        fun save(list: List<InventoryAssetElementGroup>?)
    }
}
