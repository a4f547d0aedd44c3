package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.WorkOrderType

/**
 * Reads a WorkOrderType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object WorkOrderType_ResponseAdapter : Adapter<WorkOrderType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderType {
    val rawValue = reader.nextString()!!
    return WorkOrderType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderType,
  ) {
    writer.value(value.rawValue)
  }
}
