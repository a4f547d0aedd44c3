package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType

/**
 * Reads a WorkOrderFieldType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object WorkOrderFieldType_ResponseAdapter : Adapter<WorkOrderFieldType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderFieldType {
    val rawValue = reader.nextString()!!
    return WorkOrderFieldType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderFieldType,
  ) {
    writer.value(value.rawValue)
  }
}
