/*
 * Pairs a shortcut's remote id, name and schema with its local and parent-local ids.
 */
package com.norrorix.atom.models

data class InventoryFolderShortcut(
    var localId: Long,
    var parentLocalId: Long,
    val id: String,
    val name: String,
    val schemaId: String?,
)
