package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * @param query Filter by query.
 * @param schemaId Filter by schemaId.
 * @param schemaIds Filter by schemaIds.
 * @param parentCategoryId Filter by parent category.
 * @param includeMaterialAssets When set to `true`, material assets will be included in the result.
 * @param includeLocationBasedAssets When set to `true`, location-based assets will be included in
 *   the result.
 * @param includeInactive When set to `true`, the result will include inactive assets.
 * @param includeArchived When set to `true`, the result will include archived assets.
 * @param includeAttributesProperty When set to `true`, the result will include the attributes
 *   property.
 * @param isVisibleAsSubtextAttributesOnly When set to `true`, the result will only include
 *   `visibleAsSubtext` attributes.
 * @param includeElements When set to `true`, the result will include elements.
 * @param limit The max. number of results.
 * @param page The page of results to start from.
 */
data class SearchAssetsWithElementsConnectionInput(
  val query: String,
  val schemaId: Optional<String?> = Optional.Absent,
  val schemaIds: Optional<List<String>?> = Optional.Absent,
  val parentCategoryId: Optional<String?> = Optional.Absent,
  val includeMaterialAssets: Optional<Boolean?> = Optional.Absent,
  val includeLocationBasedAssets: Optional<Boolean?> = Optional.Absent,
  val includeInactive: Optional<Boolean?> = Optional.Absent,
  val includeArchived: Optional<Boolean?> = Optional.Absent,
  val includeAttributesProperty: Optional<Boolean?> = Optional.Absent,
  val isVisibleAsSubtextAttributesOnly: Optional<Boolean?> = Optional.Absent,
  val includeElements: Optional<Boolean?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
)
