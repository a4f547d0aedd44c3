/*
 * Serializes a TaskTemplatesConnectionInput into GraphQL variables JSON for Apollo and supports
 * writing only, because reading an input type is rejected. toJson goes through the eight fields in
 * a fixed order and writes a name/value pair only for each field whose Optional is Present. Every
 * field uses a nullable adapter, so a field can be left out, sent with a value, or sent as an
 * explicit null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskTemplatesConnectionInput

object TaskTemplatesConnectionInput_InputAdapter : Adapter<TaskTemplatesConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesConnectionInput {
    // Input types only go from client to server, so any attempt to parse one fails with
    // IllegalStateException and returns no value.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes bare name/value pairs without beginObject or endObject, so the caller must already have
   * opened a JSON object on writer and must close it afterwards.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskTemplatesConnectionInput
  ) {
    // The Present check is what separates omitting a field from sending null: Optional.Absent
    // writes nothing, while Optional.Present(null) reaches the nullable adapter and writes "name":
    // null.
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.workOrderId is Optional.Present) {
      writer.name("workOrderId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.workOrderId)
    }
    if (value.workTemplateId is Optional.Present) {
      writer.name("workTemplateId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.workTemplateId)
    }
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }
    // page and limit are written as JSON numbers through the nullable Int adapter, and nothing
    // here checks their range, so zero or negative values are sent unchanged.
    if (value.page is Optional.Present) {
      writer.name("page")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.sortBy is Optional.Present) {
      writer.name("sortBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sortBy)
    }
    if (value.isAscending is Optional.Present) {
      writer.name("isAscending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAscending)
    }
  }
}
