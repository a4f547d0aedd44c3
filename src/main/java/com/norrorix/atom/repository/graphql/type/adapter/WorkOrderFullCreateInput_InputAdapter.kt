/*
 * Writes a WorkOrderFullCreateInput as GraphQL input-object fields and rejects decoding. Every
 * property is optional, so an input whose values are all Absent produces no keys at all. The
 * nested parts (location, summary entries, fields and tasks) are delegated to their own input
 * adapters wrapped in obj(), which adds the braces around each nested object. The two date
 * properties use whatever adapter customScalarAdapters holds for the schema's Long scalar.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderFullCreateInput

/**
 * An adapter used for serializing [WorkOrderFullCreateInput]
 * objects.
 */
public object WorkOrderFullCreateInput_InputAdapter : Adapter<WorkOrderFullCreateInput> {
  /**
   * Always throws, because input types are write-only here.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderFullCreateInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderFullCreateInput,
  ) {
    if (value.workTemplateId is Optional.Present) {
      writer.name("workTemplateId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.workTemplateId as Optional.Present)
    }

    if (value.name is Optional.Present) {
      writer.name("name")
      // name holds a non-null String inside Optional, so it can be left out but never sent as
      // null.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }

    if (value.assetId is Optional.Present) {
      writer.name("assetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.assetId as Optional.Present)
    }

    if (value.dueDate is Optional.Present) {
      writer.name("dueDate")
      // The adapter is looked up from customScalarAdapters on each call. How a Kotlin Long such as
      // 42 appears in JSON depends on the adapter registered there.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDate)
    }

    if (value.plannedStartDate is Optional.Present) {
      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDate)
    }

    if (value.location is Optional.Present) {
      writer.name("location")
      // nullable() lets Present(null) write null. A non-null location is written as a braced
      // object by LocationInput_InputAdapter.
      LocationInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.location as Optional.Present)
    }

    if (value.summary is Optional.Present) {
      writer.name("summary")
      // The list may be null but not its elements, and each element becomes one JSON object.
      WorkOrderSummaryInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.summary as Optional.Present)
    }

    if (value.fields is Optional.Present) {
      writer.name("fields")
      WorkOrderBulkField_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.fields as Optional.Present)
    }

    if (value.tasks is Optional.Present) {
      writer.name("tasks")
      // Each task is written by WorkOrderFullCreateTaskInput_InputAdapter, which likewise skips
      // its own Absent properties.
      WorkOrderFullCreateTaskInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.tasks as Optional.Present)
    }
  }
}
