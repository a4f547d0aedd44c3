/*
 * Collects the id and name of a folder into the inherited field map, then wraps them as a
 * WorkOrderTemplateFolderMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkOrderTemplateFolderBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderTemplateFolderMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  init {
    // Fixes the typename up front, so built maps always identify their GraphQL type.
    __typename = "WorkOrderTemplateFolder"
  }

  override fun build(): WorkOrderTemplateFolderMap = WorkOrderTemplateFolderMap(__fields)
}
