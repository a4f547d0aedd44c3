/*
 * Parses and writes the timeEntriesBulkCreate mutation response, a single Boolean field. fromJson
 * walks the object's names, stores the value when the name matches index 0 of RESPONSE_NAMES, and
 * stops on any other selectName result. toJson emits the one name and its value.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TimeEntriesBulkCreateMutation

object TimeEntriesBulkCreateMutation_ResponseAdapter {
  object Data: Adapter<TimeEntriesBulkCreateMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TimeEntriesBulkCreateMutation.Data {
      var _timeEntriesBulkCreate: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _timeEntriesBulkCreate = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws here, so a reply without timeEntriesBulkCreate fails instead of
      // building Data with a null.
      if(_timeEntriesBulkCreate == null) {
        missingField(reader, "timeEntriesBulkCreate")
      }
      return TimeEntriesBulkCreateMutation.Data(
        timeEntriesBulkCreate = _timeEntriesBulkCreate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TimeEntriesBulkCreateMutation.Data,
    ) {
      writer.name("timeEntriesBulkCreate")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.timeEntriesBulkCreate)
    }

    /**
     * This is the single name that fromJson matches against. Renaming it means changing the
     * strings in toJson and missingField too.
     */
    val RESPONSE_NAMES: List<String> = listOf("timeEntriesBulkCreate")
  }
}
