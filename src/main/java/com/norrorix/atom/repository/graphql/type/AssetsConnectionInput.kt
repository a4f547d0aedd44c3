/*
 * Carries filter, paging and sort arguments for an assets connection query as a GraphQL input
 * object, with every field absent by default.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Optional.Absent leaves a field out of the sent input, while Optional.Present(null) sends an
 * explicit null.
 */
data class AssetsConnectionInput(
    val ids: Optional<List<String>?> = Optional.Absent,
    val omitIds: Optional<List<String>?> = Optional.Absent,
    val rootAssets: Optional<Boolean?> = Optional.Absent,
    val schemaId: Optional<String?> = Optional.Absent,
    val categoryIds: Optional<List<String>?> = Optional.Absent,
    val hasPendingChangesOnly: Optional<Boolean?> = Optional.Absent,
    val includeInactive: Optional<Boolean?> = Optional.Absent,
    val includeArchived: Optional<Boolean?> = Optional.Absent,
    val budget: Optional<AssetsBudgetInput?> = Optional.Absent,
    val attributes: Optional<Any?> = Optional.Absent,
    val limit: Optional<Int?> = Optional.Absent,
    val page: Optional<Int?> = Optional.Absent,
    val sortBy: Optional<String?> = Optional.Absent,
    val isAscending: Optional<Boolean?> = Optional.Absent,
)
