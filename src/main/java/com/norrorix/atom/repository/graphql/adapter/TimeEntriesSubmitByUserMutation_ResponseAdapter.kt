/*
 * Converts the timeEntriesSubmitByUser mutation response, which holds one Boolean, between JSON
 * and TimeEntriesSubmitByUserMutation.Data. Reading collects the value by name inside a loop and
 * then insists it was present. Writing outputs the name and value into an object the caller has
 * already begun.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TimeEntriesSubmitByUserMutation

object TimeEntriesSubmitByUserMutation_ResponseAdapter {
  object Data: Adapter<TimeEntriesSubmitByUserMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TimeEntriesSubmitByUserMutation.Data {
      var _timeEntriesSubmitByUser: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the key appears twice, the second value replaces the first.
          0 -> _timeEntriesSubmitByUser = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws and ends the parse, so the constructor below runs only once a value
      // was read.
      if(_timeEntriesSubmitByUser == null) {
        missingField(reader, "timeEntriesSubmitByUser")
      }
      return TimeEntriesSubmitByUserMutation.Data(
        timeEntriesSubmitByUser = _timeEntriesSubmitByUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TimeEntriesSubmitByUserMutation.Data,
    ) {
      writer.name("timeEntriesSubmitByUser")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.timeEntriesSubmitByUser)
    }

    val RESPONSE_NAMES: List<String> = listOf("timeEntriesSubmitByUser")
  }
}
