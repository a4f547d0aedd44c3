/*
 * Serializes a TaskFieldUpdateInput. The three identifiers workOrderId, taskId and fieldId are
 * always written, and the ten Optional fields only when Present. Eight of those Optionals wrap
 * non-null types (title, required, selectAllOnCompleteWork, viewAs, enumeration, subFields, units,
 * hyperlink), so for them Present always carries a real value and Absent is the only way to omit
 * one. value and defaultValue instead accept any value, including null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskFieldUpdateInput

object TaskFieldUpdateInput_InputAdapter : Adapter<TaskFieldUpdateInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskFieldUpdateInput {
    // Reading is rejected because this type only flows outward as a request argument.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskFieldUpdateInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("fieldId")
    StringAdapter.toJson(writer, customScalarAdapters, value.fieldId)
    if (value.title is Optional.Present) {
      writer.name("title")
      // StringAdapter is used without nullable(): the Optional holds a non-null String, so a
      // present title is always a JSON string.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
    if (value.required is Optional.Present) {
      writer.name("required")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.required)
    }
    if (value.selectAllOnCompleteWork is Optional.Present) {
      writer.name("selectAllOnCompleteWork")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.selectAllOnCompleteWork)
    }
    if (value.viewAs is Optional.Present) {
      writer.name("viewAs")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.viewAs)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // NullableAnyAdapter writes whatever the value holds (maps, lists, numbers, strings,
      // booleans or null) as the matching JSON; for example, Present(listOf("a","b")) writes
      // ["a","b"].
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.value)
    }
    if (value.enumeration is Optional.Present) {
      writer.name("enumeration")
      // The list elements are non-null strings; for example, Present(listOf("Low","High")) writes
      // ["Low","High"].
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.enumeration)
    }
    if (value.defaultValue is Optional.Present) {
      writer.name("defaultValue")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.defaultValue)
    }
    if (value.subFields is Optional.Present) {
      writer.name("subFields")
      // Each sub-field goes through TaskSubFieldInput_InputAdapter. obj() adds braces around each
      // element's pairs, and list() emits the elements as a JSON array.
      TaskSubFieldInput_InputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.subFields)
    }
    if (value.units is Optional.Present) {
      writer.name("units")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.units)
    }
    if (value.hyperlink is Optional.Present) {
      writer.name("hyperlink")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.hyperlink)
    }
  }
}
