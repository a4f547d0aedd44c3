/*
 * Defines the presenter and view interfaces for the shortcut-add screen. The view attaches with
 * subscribe and calls save. It then gets onProgress, followed by onSaved or onNetworkError.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.add

import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

class ShortcutAddFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save(folders: List<InventoryTreeFolder>, assets: List<InventoryTreeAsset>)
    }

    interface View {
        fun onProgress()
        fun onSaved()
        fun onNetworkError(error: Throwable)
    }
}
