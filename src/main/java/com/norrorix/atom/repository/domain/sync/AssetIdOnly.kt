package com.norrorix.atom.repository.domain.sync

import com.squareup.moshi.JsonClass

/**
 * Reads only the id of an asset line in the offline map download; see AssetIdOnlyJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class AssetIdOnly(
    val id: String
)
