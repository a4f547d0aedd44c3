package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Search assets input
 */
data class SearchAssetsConnectionInput(
  /**
   * Search query text
   */
  val query: String,
  /**
   * Single element schema filter
   */
  val schemaId: Optional<String?> = Optional.Absent,
  /**
   * Multiple element schema filter
   */
  val schemaIds: Optional<List<String>?> = Optional.Absent,
  /**
   * Filter by parent category ID
   */
  val parentCategoryId: Optional<String?> = Optional.Absent,
  /**
   * Filter flags
   */
  val includeMaterialAssets: Optional<Boolean?> = Optional.Absent,
  val includeLocationBasedAssets: Optional<Boolean?> = Optional.Absent,
  val includeInactive: Optional<Boolean?> = Optional.Absent,
  val includeArchived: Optional<Boolean?> = Optional.Absent,
  /**
   * Pagination
   */
  val limit: Optional<Int?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
)
