package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class BasicSchemasConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<BasicSchemasConnectionMap>(customScalarAdapters) {
  init {
    __typename = "BasicSchemasConnection"
  }

  // Every property is stored under its own name in the builder's field map.
  var totalCount: Int by __fields

  /**
   * The list and each entry may be null; entries are BasicSchemaMap values, such as those from
   * buildBasicSchema.
   */
  var basicSchemas: List<BasicSchemaMap?>? by __fields

  override fun build(): BasicSchemasConnectionMap = BasicSchemasConnectionMap(__fields)
}
