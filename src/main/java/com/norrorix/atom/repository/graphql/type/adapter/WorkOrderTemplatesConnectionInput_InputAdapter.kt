/*
 * Serializes a WorkOrderTemplatesConnectionInput into GraphQL variables JSON and supports writing
 * only, never reading. toJson walks the fields in a fixed order and writes a key only when that
 * field holds Optional.Present. Each value is written through an adapter chain built from Apollo's
 * built-in scalar adapters, or from the PolicyAction and WorkOrderType response adapters for
 * action and type. The object is stateless, so one shared instance serves every call.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplatesConnectionInput

public object WorkOrderTemplatesConnectionInput_InputAdapter : Adapter<WorkOrderTemplatesConnectionInput> {
  /**
   * Input objects only travel from client to server, so there is no parsing path here; any attempt
   * to decode one fails immediately with IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderTemplatesConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }


  /**
   * Emits only name/value pairs and never opens or closes an object, so the writer must already be
   * positioned inside a JSON object, as Apollo's obj() wrapper arranges.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderTemplatesConnectionInput,
  ) {
    // Absent and Present(null) differ on the wire: Absent omits the ids key entirely, while
    // Present(null) writes "ids": null. The server can therefore tell an unset filter from one
    // cleared to null.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      // present() unwraps the Optional, nullable() lets a null list through as JSON null, and
      // list() writes each element as a non-null string. For example, Present(listOf("a","b"))
      // becomes ["a","b"].
      StringAdapter.list().nullable().present()
          .toJson(writer, customScalarAdapters, value.ids)
    }
    if (value.folderId is Optional.Present) {
      writer.name("folderId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.folderId)
    }
    if (value.originalWorkId is Optional.Present) {
      writer.name("originalWorkId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.originalWorkId)
    }
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.schemaId)
    }
    if (value.published is Optional.Present) {
      writer.name("published")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.published)
    }
    if (value.hasSchema is Optional.Present) {
      writer.name("hasSchema")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.hasSchema)
    }
    if (value.appointmentsEnabled is Optional.Present) {
      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.appointmentsEnabled)
    }
    if (value.parentId is Optional.Present) {
      writer.name("parentId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.parentId)
    }
    if (value.page is Optional.Present) {
      writer.name("page")
      // page and limit are written exactly as given; no range or sign check is applied here, so
      // any validation happens on the server.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
    if (value.sortBy is Optional.Present) {
      writer.name("sortBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.sortBy)
    }
    if (value.isAscending is Optional.Present) {
      writer.name("isAscending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isAscending)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.action is Optional.Present) {
      writer.name("action")
      // The nullable() wrapper writes null directly for Present(null) and only reaches
      // PolicyAction_ResponseAdapter for a non-null value.
      PolicyAction_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.action)
    }
    if (value.includeParents is Optional.Present) {
      writer.name("includeParents")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeParents)
    }
    if (value.type is Optional.Present) {
      writer.name("type")
      // This is the last field written, and it follows the same null handling as action,
      // delegating non-null values to WorkOrderType_ResponseAdapter.
      WorkOrderType_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.type)
    }
  }
}
