/*
 * Builds a MaterialEntriesConnection field map through typed properties that read and write the
 * inherited field map. Calling build then wraps that map as the result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MaterialEntriesConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MaterialEntriesConnectionMap>(customScalarAdapters) {
  /**
   * Both delegates are the same field map, so each property is stored under its own property name
   * as the key.
   */
  private val totalCountDelegate = __fields

  private val materialEntriesDelegate = __fields

  init {
    // Set at construction, so every built map carries its type name even if the block sets no
    // fields.
    __typename = "MaterialEntriesConnection"
  }

  /**
   * Reading this before any assignment fails, because the key is still absent from the map.
   */
  var totalCount: Int by totalCountDelegate

  var materialEntries: List<MaterialEntryMap> by materialEntriesDelegate


  override fun build(): MaterialEntriesConnectionMap {
    // The map is wrapped, not copied, so later writes through this builder would show in the
    // result.
    return MaterialEntriesConnectionMap(__fields)
  }
}
