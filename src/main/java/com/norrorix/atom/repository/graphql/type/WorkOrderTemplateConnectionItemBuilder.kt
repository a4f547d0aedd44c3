/*
 * Builds a map describing one WorkOrderTemplateConnectionItem object. Each property setter writes
 * into the inherited field map under the property's own name. build() then wraps that map. Reading
 * a non-null property that was never set fails, since map delegation needs the key to exist.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

@DataBuilderDsl
class WorkOrderTemplateConnectionItemBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderTemplateConnectionItemMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  /**
   * Unlike the other fields, this value goes through the WorkOrderType response adapter wrapped as
   * nullable, so null is accepted and the value is adapted rather than stored raw.
   */
  var type: WorkOrderType? by BuilderProperty(WorkOrderType_ResponseAdapter.nullable())

  var schemaId: String? by __fields

  var parentId: String? by __fields

  var isParent: Boolean? by __fields

  var appointmentsEnabled: Boolean? by __fields

  var folderPath: List<String>? by __fields

  init {
    // Setting the typename here means every built map carries the GraphQL type name, even if the
    // caller sets no fields.
    __typename = "WorkOrderTemplateConnectionItem"
  }

  override fun build(): WorkOrderTemplateConnectionItemMap =
      WorkOrderTemplateConnectionItemMap(__fields)
}
