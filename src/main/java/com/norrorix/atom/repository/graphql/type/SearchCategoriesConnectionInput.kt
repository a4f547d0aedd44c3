/*
 * Holds the inputs for a category search: a required query string plus optional filters and paging
 * values.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Every Optional field defaults to Absent, which Apollo leaves out of the sent input, unlike
 * Present(null).
 */
data class SearchCategoriesConnectionInput(
  val query: String,
  val includeMaterialCategories: Optional<Boolean?> = Optional.Absent,
  val includeLocationBasedCategories: Optional<Boolean?> = Optional.Absent,
  val schemaId: Optional<String?> = Optional.Absent,
  val onlyCategoriesWithSchema: Optional<Boolean?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
)
