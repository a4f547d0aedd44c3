/*
 * Pairs required polygon coordinates with optional schema ids, absent by default.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class AssetsPolygonDownloadInput(
    val coordinates: Any,
    val schemaIds: Optional<List<String>?> = Optional.Absent,
)
