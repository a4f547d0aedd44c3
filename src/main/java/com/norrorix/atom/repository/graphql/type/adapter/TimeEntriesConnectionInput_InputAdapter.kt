/*
 * Serializes the filter and paging arguments of a TimeEntriesConnectionInput. All nine fields are
 * optional and nullable, so toJson writes only the Present ones, in a fixed order. An input with
 * every field Absent produces no pairs at all. Identifiers use the nullable String adapter,
 * statuses uses the TimeEntryStatus enum adapter, the date bounds use the custom Long scalar
 * adapter, and paging uses the nullable Int adapter.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput

object TimeEntriesConnectionInput_InputAdapter : Adapter<TimeEntriesConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntriesConnectionInput {
    // Reading is not supported, and calling this method always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntriesConnectionInput
  ) {
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.workOrderId is Optional.Present) {
      writer.name("workOrderId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.workOrderId)
    }
    if (value.taskId is Optional.Present) {
      writer.name("taskId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.taskId)
    }
    if (value.userGroupId is Optional.Present) {
      writer.name("userGroupId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userGroupId)
    }
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      // The order of the wrappers matters. list() makes each element non-null, nullable() lets the
      // whole list be null, and present() unwraps the Optional. So Present(null) writes null,
      // Present(emptyList()) writes [], and Absent writes nothing.
      TimeEntryStatus_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.statuses)
    }
    if (value.dateStart is Optional.Present) {
      writer.name("dateStart")
      // dateStart and dateEnd are written independently. Nothing here checks that dateStart comes
      // before dateEnd or that both are set together.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dateStart)
    }
    if (value.dateEnd is Optional.Present) {
      writer.name("dateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dateEnd)
    }
    if (value.page is Optional.Present) {
      writer.name("page")
      // page and limit are sent unchanged, including zero or negative numbers.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
