/*
 * Input pairs untyped coordinates with optional schemaIds, Absent unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class AssetsPolygonDownloadSizeInput(
    val coordinates: Any,
    val schemaIds: Optional<List<String>?> = Optional.Absent
)
