/*
 * Serializes a WorkOrderBulkField into the fields of a GraphQL input object. id, dataType and
 * title are required and are always written first, in that order. Every other field is written
 * only when its Optional is Present. All of those use adapters that allow null, so each one can be
 * omitted, sent as null, or given a value. subFields is handed element by element to
 * WorkOrderSubFieldInput_InputAdapter. fromJson throws, so this adapter only writes.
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
import com.norrorix.atom.repository.graphql.type.WorkOrderBulkField

object WorkOrderBulkField_InputAdapter : Adapter<WorkOrderBulkField> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WorkOrderBulkField {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderBulkField,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("dataType")
    // dataType goes through the WorkOrderFieldType enum adapter without nullable(), so it must
    // hold a value.
    WorkOrderFieldType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    if(value.value is Optional.Present) {
      writer.name("value")
      // NullableAnyAdapter writes value and defaultValue from whatever runtime content they hold,
      // including null, so their JSON shape is not fixed by this adapter.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.value)
    }
    if(value.defaultValue is Optional.Present) {
      writer.name("defaultValue")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.defaultValue)
    }
    if(value.enumeration is Optional.Present) {
      writer.name("enumeration")
      // enumeration can be sent as null as a whole, but its elements go through StringAdapter and
      // must be non-null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.enumeration)
    }
    if(value.subFields is Optional.Present) {
      writer.name("subFields")
      // obj() wraps each sub-field in its own JSON object and list() builds the array. nullable()
      // applies only to the list, so the list may be null but its elements may not.
      WorkOrderSubFieldInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.subFields)
    }
    if(value.units is Optional.Present) {
      writer.name("units")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.units)
    }
    if(value.hyperlink is Optional.Present) {
      writer.name("hyperlink")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.hyperlink)
    }
    if(value.required is Optional.Present) {
      writer.name("required")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.required)
    }
    if(value.requiredOnCreate is Optional.Present) {
      writer.name("requiredOnCreate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.requiredOnCreate)
    }
    if(value.selectAllOnCreateWork is Optional.Present) {
      writer.name("selectAllOnCreateWork")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.selectAllOnCreateWork)
    }
    if(value.selectAllOnCompleteWork is Optional.Present) {
      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.selectAllOnCompleteWork)
    }
    if(value.viewAs is Optional.Present) {
      writer.name("viewAs")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.viewAs)
    }
  }
}
