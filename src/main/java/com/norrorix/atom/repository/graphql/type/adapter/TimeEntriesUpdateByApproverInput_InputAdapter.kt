/*
 * Serializes a TimeEntriesUpdateByApproverInput. status, dateStart, dateEnd and userGroupId are
 * required and always written, in that order, while userIds is written only when Present. The
 * required values use non-nullable adapters, so none of them can be sent as null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.TimeEntriesUpdateByApproverInput

object TimeEntriesUpdateByApproverInput_InputAdapter : Adapter<TimeEntriesUpdateByApproverInput>
    {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TimeEntriesUpdateByApproverInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntriesUpdateByApproverInput,
  ) {
    writer.name("status")
    // The enum is serialized by TimeEntryStatus_ResponseAdapter without nullable(), so status must
    // be a non-null enum constant.
    TimeEntryStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("dateStart")
    // Both date bounds use the registered Long scalar adapter without nullable(), so each one must
    // be set, and they are not compared with each other here.
    customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).toJson(writer,
        customScalarAdapters, value.dateStart)
    writer.name("dateEnd")
    customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).toJson(writer,
        customScalarAdapters, value.dateEnd)
    writer.name("userGroupId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
    // Absent leaves userIds out. Present(emptyList()) writes an empty array, and the elements
    // themselves cannot be null.
    if (value.userIds is Optional.Present) {
      writer.name("userIds")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.userIds)
    }
  }
}
