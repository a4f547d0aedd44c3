/*
 * Maps the timeEntriesUpdateByApprover mutation response, one required Boolean, to and from
 * TimeEntriesUpdateByApproverMutation.Data. fromJson reads names until selectName gives anything
 * but 0, then checks the field was found. toJson writes just that field.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TimeEntriesUpdateByApproverMutation

object TimeEntriesUpdateByApproverMutation_ResponseAdapter {
  object Data: Adapter<TimeEntriesUpdateByApproverMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TimeEntriesUpdateByApproverMutation.Data {
      var _timeEntriesUpdateByApprover: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _timeEntriesUpdateByApprover = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this throw, a response missing the key would reach the constructor with null.
      if(_timeEntriesUpdateByApprover == null) {
        missingField(reader, "timeEntriesUpdateByApprover")
      }
      return TimeEntriesUpdateByApproverMutation.Data(
        timeEntriesUpdateByApprover = _timeEntriesUpdateByApprover
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TimeEntriesUpdateByApproverMutation.Data,
    ) {
      // Only the name and value are written here. The caller opens and closes the surrounding
      // object, as obj() does for nested adapters.
      writer.name("timeEntriesUpdateByApprover")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.timeEntriesUpdateByApprover)
    }

    val RESPONSE_NAMES: List<String> = listOf("timeEntriesUpdateByApprover")
  }
}
