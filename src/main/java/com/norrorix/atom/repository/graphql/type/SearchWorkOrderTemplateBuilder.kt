/*
 * Builds a SearchWorkOrderTemplate object as a field map. Each property reads and writes the
 * inherited __fields map under its own name, and build wraps that same map without copying it.
 * Reading a non-null property such as id before it is set throws, because Kotlin map delegation
 * finds no entry for it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

@DataBuilderDsl
public class SearchWorkOrderTemplateBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchWorkOrderTemplateMap>(customScalarAdapters) {
  init {
    __typename = "SearchWorkOrderTemplate"
  }

  public var id: String by __fields

  public var name: String by __fields

  public var schemaId: String? by __fields

  public var isParent: Boolean? by __fields

  public var appointmentsEnabled: Boolean? by __fields

  public var parentId: String? by __fields

  /**
   * Passes through the response adapter instead of writing straight into the map.
   */
  public var type: WorkOrderType? by BuilderProperty(WorkOrderType_ResponseAdapter.nullable())

  public var folderPath: List<WorkOrderTemplateFolderMap?> by __fields

  public override fun build(): SearchWorkOrderTemplateMap = SearchWorkOrderTemplateMap(__fields)
}
