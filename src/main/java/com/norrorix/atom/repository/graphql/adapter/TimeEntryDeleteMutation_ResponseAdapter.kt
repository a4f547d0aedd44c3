/*
 * Converts the delete mutation's response data, a single required Boolean named timeEntryDelete,
 * into TimeEntryDeleteMutation.Data and back. fromJson reads until no listed field remains and
 * throws through missingField if the flag never appeared. toJson writes the one name and value
 * pair without opening an object itself.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TimeEntryDeleteMutation

object TimeEntryDeleteMutation_ResponseAdapter {
  object Data : Adapter<TimeEntryDeleteMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("timeEntryDelete")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryDeleteMutation.Data {
      var timeEntryDelete: Boolean? = null

      // Only index 0 is known, so any other result from selectName ends the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> timeEntryDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TimeEntryDeleteMutation.Data(
          timeEntryDelete = timeEntryDelete ?: missingField(reader, "timeEntryDelete")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TimeEntryDeleteMutation.Data,
    ) {
      writer.name("timeEntryDelete")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.timeEntryDelete)
    }
  }
}
