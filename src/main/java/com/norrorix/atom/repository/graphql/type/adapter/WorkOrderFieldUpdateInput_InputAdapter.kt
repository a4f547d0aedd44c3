/*
 * Serializes a WorkOrderFieldUpdateInput as the body of a GraphQL input object and refuses
 * decoding. workOrderId and fieldId are written on every call. Every other property is written
 * only when Optional.Present, so a caller can omit a key entirely or send it as an explicit null.
 * Like the other input adapters, toJson writes only name/value pairs and relies on the caller for
 * the surrounding braces.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldUpdateInput

/**
 * An adapter used for serializing [WorkOrderFieldUpdateInput]
 * objects.
 */
public object WorkOrderFieldUpdateInput_InputAdapter : Adapter<WorkOrderFieldUpdateInput> {
  /**
   * Always throws, because this adapter only supports writing.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderFieldUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderFieldUpdateInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(
      writer,
      customScalarAdapters,
      value.workOrderId,
    )
    writer.name("fieldId")
    StringAdapter.toJson(
      writer,
      customScalarAdapters,
      value.fieldId,
    )
    // Unlike the create input, title here is optional and nullable. It is written only when
    // Present and may be written as null.
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.title as Optional.Present)
    }

    if (value.required is Optional.Present) {
      writer.name("required")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.required as Optional.Present)
    }

    // NullableAnyAdapter writes the wrapped Kotlin value as the matching JSON value, whether that
    // is a number, string, boolean, map or list.
    if (value.value is Optional.Present) {
      writer.name("value")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.value as Optional.Present)
    }

    if (value.enumeration is Optional.Present) {
      writer.name("enumeration")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.enumeration)
    }

    if (value.defaultValue is Optional.Present) {
      writer.name("defaultValue")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.defaultValue as Optional.Present)
    }

    if (value.subFields is Optional.Present) {
      writer.name("subFields")
      // In this input the list may be null but its elements may not, and each element becomes one
      // JSON object. No cast is written because the is-check already narrowed the property.
      WorkOrderSubFieldInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.subFields)
    }

    if (value.units is Optional.Present) {
      writer.name("units")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.units as Optional.Present)
    }

    if (value.hyperlink is Optional.Present) {
      writer.name("hyperlink")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.hyperlink as Optional.Present)
    }

    // The three boolean flags follow the same rule: Present(false) writes false, Present(null)
    // writes null, and Absent writes nothing.
    if (value.requiredOnCreate is Optional.Present) {
      writer.name("requiredOnCreate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.requiredOnCreate as Optional.Present)
    }

    if (value.selectAllOnCreateWork is Optional.Present) {
      writer.name("selectAllOnCreateWork")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.selectAllOnCreateWork as Optional.Present)
    }

    if (value.selectAllOnCompleteWork is Optional.Present) {
      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.selectAllOnCompleteWork as Optional.Present)
    }

    // This is the last key written, and the method returns without closing any object.
    if (value.viewAs is Optional.Present) {
      writer.name("viewAs")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.viewAs as Optional.Present)
    }
  }
}
