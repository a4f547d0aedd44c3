/*
 * Carries an asset's required id plus optional name and update date, mapped to JSON by Moshi.
 */
package com.norrorix.atom.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class InventoryAssetLastWork(
    var id: String,
    var name: String?,
    var updatedDate: Date?
)
