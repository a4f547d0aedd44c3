/*
 * Recursive work asset model: each node holds child nodes in elements, keyed attributes, groups,
 * and change tracking fields.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup
import java.util.Date

/**
 * Callers must pass localId and elementGroups, which lack defaults; elementGroups may still be
 * null.
 */
data class WorkAssetTree(
    val localId: Long,

    var id: String = "",
    var name: String = "",
    var assetType: String? = null,
    var schemaId: String? = null,
    var markerId: Int? = null,

    var elements: MutableList<WorkAssetTree>? = null,
    var elementGroups: MutableList<TreeElementGroup>?,
    var attributes: MutableMap<String, AssetAttribute>? = null,
    var attributeGroups: MutableList<WorkAssetAttributeGroup>? = null,
    var isNew: Boolean = false,
    var includeChangesBefore: Date? = null,
    var changeType: ChangeType? = null,
)
