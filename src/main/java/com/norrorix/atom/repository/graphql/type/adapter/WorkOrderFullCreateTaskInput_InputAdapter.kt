/*
 * Writes one WorkOrderFullCreateTaskInput as GraphQL input-object fields and refuses to read one.
 * All five properties are optional, and each is written only when Optional.Present. The
 * surrounding braces come from the caller, such as the obj() wrapper used when tasks are written
 * as a list.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderFullCreateTaskInput

/**
 * An adapter used for serializing [WorkOrderFullCreateTaskInput]
 * objects.
 */
public object WorkOrderFullCreateTaskInput_InputAdapter : Adapter<WorkOrderFullCreateTaskInput> {
  /**
   * Always throws, because decoding an input type is not supported.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderFullCreateTaskInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderFullCreateTaskInput,
  ) {
    if (value.taskTemplateId is Optional.Present) {
      writer.name("taskTemplateId")
      // taskTemplateId is non-null inside Optional, so it can be omitted but never written as
      // null.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.taskTemplateId)
    }

    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name as Optional.Present)
    }

    if (value.dueDate is Optional.Present) {
      writer.name("dueDate")
      // dueDate and startDate both fetch the Long scalar adapter from customScalarAdapters. With
      // nullable(), Present(null) writes null without calling that adapter.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDate)
    }

    if (value.startDate is Optional.Present) {
      writer.name("startDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.startDate)
    }

    if (value.description is Optional.Present) {
      writer.name("description")
      // description is the last key, and nothing closes an object afterwards.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.description as Optional.Present)
    }
  }
}
