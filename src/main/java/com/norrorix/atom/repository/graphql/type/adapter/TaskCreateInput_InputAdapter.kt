/*
 * Serializes a TaskCreateInput into GraphQL input-object fields. workOrderId is required and
 * always written; the five other fields are written only when Optional.Present. dueDate is the one
 * field whose encoding is not fixed here but looked up at runtime through customScalarAdapters.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskCreateInput

object TaskCreateInput_InputAdapter : Adapter<TaskCreateInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskCreateInput {
    // Reading this input type from JSON is rejected, since it is only written.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskCreateInput,
  ) {
    // workOrderId is a non-null String, written with StringAdapter and no presence check.
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    if (value.templateId is Optional.Present) {
      writer.name("templateId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.templateId)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.dueDate is Optional.Present) {
      writer.name("dueDate")
      // Looks up the adapter registered in customScalarAdapters for the schema's Long custom
      // scalar, typed to kotlin.Long. nullable() lets Present(null) write JSON null, and present()
      // unwraps the Optional. The wire format of dueDate therefore follows whatever adapter the
      // client registered for that scalar.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDate)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.description)
    }
    // Example: estimatedCost Present(12.5) writes "estimatedCost":12.5 through
    // NullableDoubleAdapter.
    if (value.estimatedCost is Optional.Present) {
      writer.name("estimatedCost")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.estimatedCost)
    }
  }
}
