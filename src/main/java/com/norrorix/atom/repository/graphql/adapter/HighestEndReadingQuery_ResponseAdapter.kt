/*
 * Converts the HighestEndReadingQuery response to and from JSON with a single adapter. Its only
 * field, highestEndReading, is an optional double.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.HighestEndReadingQuery

object HighestEndReadingQuery_ResponseAdapter {

    object Data : Adapter<HighestEndReadingQuery.Data> {
        val RESPONSE_NAMES: List<String> = listOf(
                "highestEndReading"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HighestEndReadingQuery.Data {
          // There is no missingField check here, so an absent highestEndReading and a JSON null
          // both leave the value null.
          var highestEndReading: Double? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // NullableDoubleAdapter reads a JSON number as a Double; for example, 1520 gives
              // 1520.0.
              0 -> highestEndReading = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return HighestEndReadingQuery.Data(
              highestEndReading = highestEndReading
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HighestEndReadingQuery.Data) {
          // A null value is still written, as the name followed by JSON null, so the field always
          // appears in the output.
          writer.name("highestEndReading")
          NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.highestEndReading)
        }
    }
}
