/*
 * Writes a WorkOrderTemplateSearchInput as GraphQL input-object fields and rejects reading. query
 * and action are written on every call. The other keys appear only when Optional.Present, and
 * because they are non-null inside Optional they can be omitted but never sent as null. action is
 * written between limit and published, so key order follows the code rather than putting required
 * keys first.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateSearchInput

/**
 * An adapter used for serializing [WorkOrderTemplateSearchInput]
 * objects.
 */
public object WorkOrderTemplateSearchInput_InputAdapter : Adapter<WorkOrderTemplateSearchInput> {
  /**
   * Always throws, because this adapter is write-only.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderTemplateSearchInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderTemplateSearchInput,
  ) {
    writer.name("query")
    StringAdapter.toJson(
      writer,
      customScalarAdapters,
      value.query,
    )
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      // The plain StringAdapter under present() has no nullable() step, which matches a non-null
      // value inside Optional.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }

    if (value.hasSchema is Optional.Present) {
      writer.name("hasSchema")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasSchema)
    }

    if (value.appointmentsEnabled is Optional.Present) {
      writer.name("appointmentsEnabled")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.appointmentsEnabled)
    }

    // page and limit are written as JSON integers exactly as given. Nothing here checks their
    // range, so zero or negative values pass straight through.
    if (value.page is Optional.Present) {
      writer.name("page")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }

    if (value.limit is Optional.Present) {
      writer.name("limit")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }

    writer.name("action")
    // action is required, so the PolicyAction enum adapter runs on every call.
    PolicyAction_ResponseAdapter.toJson(
      writer,
      customScalarAdapters,
      value.action,
    )
    if (value.published is Optional.Present) {
      writer.name("published")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.published)
    }

    if (value.type is Optional.Present) {
      writer.name("type")
      // The enum adapter is wrapped only in present(), with no nullable(), so Present carries a
      // WorkOrderType value rather than null.
      WorkOrderType_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.type)
    }

  }
}
