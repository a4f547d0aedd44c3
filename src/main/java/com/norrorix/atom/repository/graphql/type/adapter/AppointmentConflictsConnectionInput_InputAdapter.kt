/*
 * Writes the four fields of AppointmentConflictsConnectionInput as JSON name/value pairs. None of
 * them is an Optional, so all four are written on every call. Only the pairs are emitted, without
 * surrounding braces, so whatever wraps toJson must open and close the object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.norrorix.atom.repository.graphql.type.AppointmentConflictsConnectionInput

// Serializes [AppointmentConflictsConnectionInput] as a GraphQL input object; it is never read back.
object AppointmentConflictsConnectionInput_InputAdapter : Adapter<AppointmentConflictsConnectionInput> {
  /**
   * Input objects only travel to the server, so parsing one from a response fails at once instead
   * of building a partial value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppointmentConflictsConnectionInput) {
    writer.name("plannedStartDate")
    // The Long scalar adapter is looked up in the CustomScalarAdapters passed to this call rather
    // than held here, so that registry decides how both dates are encoded.
    customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type)
        .toJson(writer, customScalarAdapters, value.plannedStartDate)
    writer.name("dueDate")
    customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type)
        .toJson(writer, customScalarAdapters, value.dueDate)
    writer.name("userIds")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.userIds)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
  }
}
