/*
 * Gathers totalCount and the template item list into the inherited __fields map and tags it with
 * the WorkOrderTemplatesConnection typename in init. build wraps that map as a
 * WorkOrderTemplatesConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class WorkOrderTemplatesConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<WorkOrderTemplatesConnectionMap>(customScalarAdapters) {
  /**
   * Set independently of workOrderTemplates, so nothing here ties it to the list size.
   */
  public var totalCount: Int by __fields

  public var workOrderTemplates: List<WorkOrderTemplateConnectionItemMap> by __fields

  init {
    __typename = "WorkOrderTemplatesConnection"
  }

  public override fun build(): WorkOrderTemplatesConnectionMap =
      WorkOrderTemplatesConnectionMap(__fields)
}
