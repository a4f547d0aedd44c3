/*
 * Serializes a GeneralTaskFiltersInput into the JSON for a GraphQL variable, and it only writes.
 * Every field is Optional and is emitted only when Present, in the fixed order the code lists
 * them. Date and duration bounds go through the Long custom scalar adapter looked up in the
 * CustomScalarAdapters passed in, so how those numbers are encoded depends on what that registry
 * holds. The two list fields hand each element to a nested input adapter wrapped by obj(), which
 * opens and closes that element's object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.GeneralTaskFiltersInput

object GeneralTaskFiltersInput_InputAdapter : Adapter<GeneralTaskFiltersInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeneralTaskFiltersInput {
    // Reading this type is unsupported, and any call fails immediately with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GeneralTaskFiltersInput
  ) {
    // Each Start/End pair is checked separately, so a filter may carry dueDateStart alone, and
    // then only that key is written.
    if (value.dueDateStart is Optional.Present) {
      writer.name("dueDateStart")
      // The scalar adapter is looked up again on every call. nullable() lets Present(null) emit
      // JSON null, and present() unwraps the Optional before delegating.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateStart)
    }
    if (value.dueDateEnd is Optional.Present) {
      writer.name("dueDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateEnd)
    }
    if (value.withoutDueDate is Optional.Present) {
      writer.name("withoutDueDate")
      // Present(true) writes true and Present(null) writes null, while Absent writes nothing at
      // all for this key.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.withoutDueDate)
    }
    if (value.startDateStart is Optional.Present) {
      writer.name("startDateStart")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.startDateStart)
    }
    if (value.startDateEnd is Optional.Present) {
      writer.name("startDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.startDateEnd)
    }
    if (value.completionDateStart is Optional.Present) {
      writer.name("completionDateStart")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.completionDateStart)
    }
    if (value.completionDateEnd is Optional.Present) {
      writer.name("completionDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.completionDateEnd)
    }
    if (value.durationStart is Optional.Present) {
      writer.name("durationStart")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.durationStart)
    }
    if (value.durationEnd is Optional.Present) {
      writer.name("durationEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.durationEnd)
    }
    if (value.commonFields is Optional.Present) {
      writer.name("commonFields")
      // Present(listOf(a, b)) writes an array of two objects, each opened by obj() and filled by
      // FieldFilterInput_InputAdapter.toJson, and an empty list writes []. Elements here cannot be
      // null.
      FieldFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.commonFields)
    }
    if (value.each is Optional.Present) {
      writer.name("each")
      // This list has the same shape as commonFields, but each element's object is filled by
      // TaskFilterInput_InputAdapter instead.
      TaskFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.each)
    }
  }
}
