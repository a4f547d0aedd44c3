/*
 * Plain data holder for a work asset header: ids, change flags, name, schema, category paths and
 * audit fields.
 */
package com.norrorix.atom.models

import java.util.Date

/**
 * Only id has no default; hasPendingChanges allows null besides true and false.
 */
data class WorkAssetHeader(
    var localId: Long = 0L,
    var parentLocalId: Long = 0L,

    val id: String,
    var isNew: Boolean = false,
    var hasPendingChanges : Boolean? = null,

    var name: String = "",
    var schemaId: String? = null,
    var ancestors: MutableList<CategoryPath>? = null,
    var categoryPath: MutableList<CategoryPath>? = null,
    var createdBy: String? = null,
    var createdDate: Date? = null,
    var updatedBy: String? = null,
    var updatedDate: Date? = null,
)
