/*
 * Attaches a separately held subfolder list to its folder, changing and returning that same folder
 * instance.
 */
package com.norrorix.atom.models.materialtree

data class LInventoryTreeFolder(
    val folder: InventoryTreeFolder,
    val categories: MutableList<InventoryTreeFolder>
) {

    fun toMaterialAssetTreeFolder(): InventoryTreeFolder {
        return folder.apply {
            this.categories = this@LInventoryTreeFolder.categories
        }
    }
}
