/*
 * Immutable description of one picked asset; data class equality compares every field, so equal
 * picks collapse to one entry in a set.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

data class SelectedWorkAsset(
    val id: String,
    val name: String,
    val icon: Int,
    val iconTint: Int?,
    val subtitle: String,
    val schemaId: String?,
    val materialAssetColorId: Int?,
    val isSubItem: Boolean
)
