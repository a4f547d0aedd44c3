/*
 * Gathers TaskTemplate field values: each property is stored in the inherited __fields map under
 * its own name, the typename is set on creation, and build() wraps that map in a TaskTemplateMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskTemplateBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskTemplateMap>(customScalarAdapters) {
  init {
    // Set in init so a built map carries the typename even when the block never assigns it.
    __typename = "TaskTemplate"
  }

  /**
   * Reading a non-null property like this before it is assigned throws, because the map delegate
   * finds no key.
   */
  var id: String by __fields

  var name: String by __fields

  var rootSchemaName: String? by __fields

  var rootSchemaId: String? by __fields

  var applicable: Boolean? by __fields

  var locationsEnabled: Boolean? by __fields

  var requireAtLeastOneLocation: Boolean? by __fields

  var multiAssetsEnabled: Boolean? by __fields

  var allowedMultiAssetSchemaIds: List<String>? by __fields

  var requireAtLeastOneMultiAsset: Boolean? by __fields

  var requiredMultiAssetSchemaIds: List<String>? by __fields

  var users: List<UserMap> by __fields

  var userGroups: List<TaskUserGroupMap>? by __fields

  override fun build(): TaskTemplateMap = TaskTemplateMap(
      __fields
  )
}
