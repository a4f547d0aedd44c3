/*
 * Collects WorkOrderTemplate fields into the inherited field map through property delegation, then
 * wraps that map in a WorkOrderTemplateMap on build. Every property except type is stored in the
 * map as given, while type is stored through the enum's response adapter.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

@DataBuilderDsl
class WorkOrderTemplateBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<WorkOrderTemplateMap>(customScalarAdapters) {
  /**
   * The non-null id and name have no default, so reading either before assignment throws because
   * the map has no such key.
   */
  public final var id: String by __fields

  /**
   * The nullable wrapper lets null be assigned without handing it to the enum adapter.
   */
  public final var type: WorkOrderType? by BuilderProperty(WorkOrderType_ResponseAdapter.nullable())

  public final var appointmentsEnabled: Boolean? by __fields

  public final var preferences: WorkPreferencesMap? by __fields

  public final var isParent: Boolean? by __fields

  public final var parentId: String? by __fields

  public final var schemaId: String? by __fields

  public final var name: String by __fields

  public final var leadAssigneeId: String? by __fields

  public final var tasks: List<WorkOrderTemplateTaskMap>? by __fields

  public final var fields: List<WorkOrderFieldMap>? by __fields

  public final var folderPath: List<String>? by __fields

  public final var summary: List<WorkSummaryMap>? by __fields

  init {
    __typename = "WorkOrderTemplate"
  }

  public override fun build(): WorkOrderTemplateMap = WorkOrderTemplateMap(__fields)
}
