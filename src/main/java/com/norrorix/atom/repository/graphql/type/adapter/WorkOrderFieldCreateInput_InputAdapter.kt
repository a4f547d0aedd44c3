/*
 * Turns a WorkOrderFieldCreateInput into the fields of a GraphQL input object and refuses to read
 * one back. toJson always writes workOrderId, dataType and title. It writes each other property
 * only when it is Optional.Present, so Absent leaves the key out and Present(null) on a nullable
 * property writes an explicit null. It emits bare name/value pairs and never opens or closes an
 * object, so the caller must supply the braces, as obj() does for nested inputs. Keys appear in
 * the order the code writes them.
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
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldCreateInput

/**
 * An adapter used for serializing [WorkOrderFieldCreateInput]
 * objects.
 */
public object WorkOrderFieldCreateInput_InputAdapter : Adapter<WorkOrderFieldCreateInput> {
  /**
   * Input objects are only ever written, so decoding one is treated as an error.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderFieldCreateInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderFieldCreateInput,
  ) {
    // Each writer.name must be followed by exactly one value write, otherwise the writer is left
    // with a key that has no value.
    writer.name("workOrderId")
    StringAdapter.toJson(
      writer,
      customScalarAdapters,
      value.workOrderId,
    )
    writer.name("dataType")
    // dataType is required and has no Optional wrapper, so the enum adapter runs on every call.
    WorkOrderFieldType_ResponseAdapter.toJson(
      writer,
      customScalarAdapters,
      value.dataType,
    )
    writer.name("title")
    StringAdapter.toJson(
      writer,
      customScalarAdapters,
      value.title,
    )
    // The explicit cast is needed because the is-check alone does not narrow the property.
    // present() then unwraps it, so Present(true) writes true and Present(null) writes null.
    if (value.required is Optional.Present) {
      writer.name("required")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.required as
          Optional.Present)
    }

    if (value.value is Optional.Present) {
      writer.name("value")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.value as Optional.Present)
    }

    if (value.enumeration is Optional.Present) {
      writer.name("enumeration")
      // Here the smart cast suffices. The list may be null but its strings may not, so
      // Present(listOf("A", "B")) writes ["A","B"].
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.enumeration)
    }

    if (value.defaultValue is Optional.Present) {
      writer.name("defaultValue")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.defaultValue as Optional.Present)
    }

    if (value.subFields is Optional.Present) {
      writer.name("subFields")
      // Both the list and its elements may be null, so [sub, null] is written with a null entry.
      // Each non-null element gets its own braces from obj().
      WorkOrderSubFieldInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer,
          customScalarAdapters, value.subFields as Optional.Present)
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

    if (value.viewAs is Optional.Present) {
      writer.name("viewAs")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.viewAs as Optional.Present)
    }
  }
}
