/*
 * Builds a SearchWorkOrderTemplatesConnection field map holding a total count and a list of
 * template maps whose entries may be null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class SearchWorkOrderTemplatesConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<SearchWorkOrderTemplatesConnectionMap>(customScalarAdapters) {
  init {
    __typename = "SearchWorkOrderTemplatesConnection"
  }

  public var totalCount: Int by __fields

  public var workOrderTemplates: List<SearchWorkOrderTemplateMap?> by __fields

  /**
   * Wraps the builder's own map, so setting fields after build also changes the result.
   */
  public override fun build(): SearchWorkOrderTemplatesConnectionMap =
      SearchWorkOrderTemplatesConnectionMap(__fields)
}
