package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.WorkOrderSummaryInput

/**
 * Writes a WorkOrderSummaryInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object WorkOrderSummaryInput_InputAdapter : Adapter<WorkOrderSummaryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderSummaryInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderSummaryInput,
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("contents")
    StringAdapter.toJson(writer, customScalarAdapters, value.contents)
  }
}
