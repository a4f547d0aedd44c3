package com.norrorix.atom.models.base

import java.util.Date

abstract class BaseInventoryFolder(
    @Transient var id: String = "",
    @Transient var name: String = "",
    @Transient var schemaId: String? = null,
    @Transient var colorId: String? = null,
    @Transient var assetType: String? = null,
    @Transient var hasAssets: Boolean? = null,
    @Transient var hasAssetChanges: Boolean? = null,
    @Transient var createdDate: Date? = null,
    @Transient var updatedDate: Date? = null,
)
