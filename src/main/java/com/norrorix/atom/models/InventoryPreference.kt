/*
 * Optional inventory settings; Gson fills assetNaming from either the "assetnaming" or the
 * "assetNaming" JSON key.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName

data class InventoryPreference(
    val moveElementEnabled: Boolean? = null,
    val replaceElementEnabled: Boolean? = null,
    @SerializedName(value = "assetnaming", alternate = ["assetNaming"])
    val assetNaming: Map<String, List<AssetTemplateSegment>>? = null
)
