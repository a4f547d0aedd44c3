/*
 * Input object for a category-tree query; each field defaults to Optional.Absent, so unset fields
 * are left out.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class InventoryCategoryTreeInput(
  val schemaId: Optional<String?> = Optional.Absent,
  val materials: Optional<Boolean> = Optional.Absent,
  val locationBased: Optional<Boolean> = Optional.Absent,
  val onlyPublished: Optional<Boolean> = Optional.Absent,
)
