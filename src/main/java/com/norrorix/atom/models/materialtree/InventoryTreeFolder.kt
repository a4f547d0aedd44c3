/*
 * Models an inventory tree folder whose categories hold subfolders and whose assets hold items,
 * and finds the chain of folders leading to a descendant with a given id.
 */
package com.norrorix.atom.models.materialtree

import com.norrorix.atom.models.InventoryFolderShortcut
import java.util.ArrayDeque
import java.util.Date

data class InventoryTreeFolder(
    var localId: Long = 0,
    var parentLocalId: Long? = null,
    var id: String = "",
    var name: String = "",
    var schemaId: String? = null,
    var colorId: String? = null,
    var assetType: String? = null,
    var hasAssets: Boolean? = null,
    var hasAssetChanges: Boolean? = null,
    var createdDate: Date? = null,
    var updatedDate: Date? = null,
    var categories: MutableList<InventoryTreeFolder>? = null,
    var assets: MutableList<InventoryTreeAsset>? = null
) {

    /**
     * Falls back to the creation date; null when neither date is set.
     */
    fun lastModifiedDate() = updatedDate ?: createdDate

    fun toInventoryFolderShortcut(): InventoryFolderShortcut {
        return InventoryFolderShortcut(0L, 0L, this.id, this.name, this.schemaId)
    }

    // Breadth-first search returning the chain of folders from this one down to the match.
    fun findChildFolderPath(childFolderId: String): MutableList<InventoryTreeFolder>? {
        val stack = ArrayDeque<InventoryTreeFolder>()
        // Each folder and its path sit at the same position in their deques, because both are
        // appended at the tail and taken from the head, so every popped folder comes with its own
        // path.
        val path = ArrayDeque<MutableList<InventoryTreeFolder>>()
        stack.offer(this)
        path.add(mutableListOf(this))

        while (stack.isNotEmpty()) {
            val folder = stack.pop()
            val currentPath = path.pop()

            // The first match in level order wins, so duplicate ids resolve to the shallowest one.
            if (folder.id == childFolderId) {
                return currentPath
            }

            folder.categories?.forEach { subFolder ->
                stack.offer(subFolder)
                // A fresh copy is made for each child so sibling paths never share a list.
                path.add((currentPath + subFolder).toMutableList())
            }
        }
        return null
    }
}
