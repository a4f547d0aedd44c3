/*
 * Abstract base holding the common properties of an inventory folder.
 */
package com.norrorix.atom.models.base

import java.util.Date

/**
 * Every property is open, has a default value and has a transient backing field, so the base can
 * be built with no arguments and field serializers skip its copies.
 */
abstract class BaseInventoryFolder(
    @Transient open var id: String = "",
    @Transient open var name: String = "",
    @Transient open var schemaId: String? = null,
    @Transient open var colorId: String? = null,
    @Transient open var assetType: String? = null,
    @Transient open var hasAssets: Boolean? = null,
    @Transient open var hasAssetChanges: Boolean? = null,
    @Transient open var createdDate: Date? = null,
    @Transient open var updatedDate: Date? = null,
)
