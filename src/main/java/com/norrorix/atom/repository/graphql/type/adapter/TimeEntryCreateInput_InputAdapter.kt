/*
 * Serializes a TimeEntryCreateInput, mixing required and optional fields in a fixed order: status,
 * userId, userGroupId, workOrderId, taskId, duration, date, budgetId, type. userId, workOrderId
 * and taskId are always written as non-null strings. The other six are written only when Present
 * and may carry an explicit null. The two enums use their own response adapters, and duration and
 * date use the custom Long scalar adapter.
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
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput

object TimeEntryCreateInput_InputAdapter : Adapter<TimeEntryCreateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryCreateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntryCreateInput
  ) {
    if (value.status is Optional.Present) {
      writer.name("status")
      // nullable() lets Present(null) write "status": null, which is different from Absent, where
      // nothing is written for status.
      TimeEntryStatus_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.status)
    }
    // Required fields need no Present check and are written on every call, so an empty userId
    // string is still sent as "".
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    if (value.userGroupId is Optional.Present) {
      writer.name("userGroupId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userGroupId)
    }
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    if (value.duration is Optional.Present) {
      writer.name("duration")
      // duration and date use the same lookup of the Long scalar adapter. Their numeric form comes
      // from that adapter, and this code does no unit conversion.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().present().toJson(writer, customScalarAdapters, value.duration)
    }
    if (value.date is Optional.Present) {
      writer.name("date")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().present().toJson(writer, customScalarAdapters, value.date)
    }
    if (value.budgetId is Optional.Present) {
      writer.name("budgetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
    if (value.type is Optional.Present) {
      writer.name("type")
      // type uses TimeEntryType_ResponseAdapter, an enum adapter separate from the status one. It
      // is wrapped the same way, so type can be left out or sent as null.
      TimeEntryType_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.type)
    }
  }
}
