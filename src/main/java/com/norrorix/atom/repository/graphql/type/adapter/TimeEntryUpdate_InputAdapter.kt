/*
 * Serializes a TimeEntryUpdate into the fields of a GraphQL input object. It writes only
 * name/value pairs, so the caller must already have opened the enclosing JSON object. The id is
 * always written first. Every other field is written only when its Optional is Present, so an
 * Absent field is left out of the request entirely. Reading is not supported, because fromJson
 * throws.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TimeEntryUpdate

object TimeEntryUpdate_InputAdapter : Adapter<TimeEntryUpdate> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdate {
    // Input objects only go from client to server, so any attempt to parse this type from a
    // response fails here.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntryUpdate,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // status, userGroupId, budgetId and type use adapters without nullable(), so a field here can
    // be omitted but never sent as JSON null.
    if(value.status is Optional.Present) {
      writer.name("status")
      TimeEntryStatus_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.status)
    }
    if(value.userGroupId is Optional.Present) {
      writer.name("userGroupId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.userGroupId)
    }
    if(value.duration is Optional.Present) {
      writer.name("duration")
      // The JSON form of duration and date is set by the adapter registered in
      // customScalarAdapters for the Long scalar. That adapter is looked up again on every call.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).present().toJson(writer, customScalarAdapters, value.duration)
    }
    if(value.date is Optional.Present) {
      writer.name("date")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).present().toJson(writer, customScalarAdapters, value.date)
    }
    if(value.budgetId is Optional.Present) {
      writer.name("budgetId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
    if(value.type is Optional.Present) {
      writer.name("type")
      TimeEntryType_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.type)
    }
  }
}
