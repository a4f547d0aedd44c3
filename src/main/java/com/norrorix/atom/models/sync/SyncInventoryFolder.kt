/*
 * Describes an inventory folder in sync form, which can nest child folders of the same type, and
 * converts it into either a tree folder or a shortcut. Every property has a default, so an
 * instance can be built with no arguments and filled in afterwards.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.base.BaseInventoryFolder
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import java.util.Date

/**
 * categories can hold children, and those children can hold children of their own, to any depth.
 * Neither conversion below carries them.
 */
data class SyncInventoryFolder(
    override var id: String = "",
    override var name: String = "",
    override var schemaId: String? = null,
    override var colorId: String? = null,
    override var assetType: String? = null,
    override var hasAssets: Boolean? = null,
    override var hasAssetChanges: Boolean? = null,
    override var createdDate: Date? = null,
    override var updatedDate: Date? = null,
    var parentId: String? = null,
    var categories: List<SyncInventoryFolder>? = null
) : BaseInventoryFolder() {
    /**
     * parentId and nested categories are not carried into the tree
     * folder.
     */
    fun toInventoryTreeFolder() = InventoryTreeFolder(
        id = id,
        name = name,
        schemaId = schemaId,
        colorId = colorId,
        assetType = assetType,
        hasAssets = hasAssets,
        hasAssetChanges = hasAssetChanges,
        createdDate = createdDate,
        updatedDate = updatedDate
    )

    /**
     * Both local ids are fixed at 0L here. parentId is not used to fill parentLocalId, so the
     * shortcut carries only the remote id, name and schemaId.
     */
    fun toInventoryFolderShortcut() = InventoryFolderShortcut(
        localId = 0L,
        parentLocalId = 0L,
        id = id,
        name = name,
        schemaId = schemaId
    )
}
