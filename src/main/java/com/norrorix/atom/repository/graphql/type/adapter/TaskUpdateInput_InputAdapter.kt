/*
 * Serializes a TaskUpdateInput for a GraphQL mutation. id and workOrderId are always written
 * first, then each optional field in declaration order if it is Present. Absent fields are left
 * out, so only the values the caller chose are sent. The optional fields use non-nullable
 * adapters, so a field can be skipped but not sent as null. dueDate, startTime and completionDate
 * go through the custom Long scalar adapter found in customScalarAdapters.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput

object TaskUpdateInput_InputAdapter : Adapter<TaskUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskUpdateInput {
    // Always throws, so this adapter can only be used for writing.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUpdateInput
  ) {
    // The required fields have no Optional wrapper and are written on every call. StringAdapter
    // takes a non-null String, so both fields must hold a value.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    // StringAdapter.present() expects Optional.Present<String>, so the value inside Present cannot
    // be null. This adapter can leave a field out but cannot clear it by sending null.
    if (value.name is Optional.Present) {
      writer.name("name")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.dueDate is Optional.Present) {
      writer.name("dueDate")
      // The imported Long is the schema's scalar type and shadows kotlin.Long, which is why the
      // Kotlin type is written fully qualified. The adapter is looked up in customScalarAdapters
      // on each call, so the JSON form depends on what the caller registered for that scalar.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).present().toJson(writer, customScalarAdapters, value.dueDate)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.estimatedCost is Optional.Present) {
      writer.name("estimatedCost")
      DoubleAdapter.present().toJson(writer, customScalarAdapters, value.estimatedCost)
    }
    if (value.isCompleted is Optional.Present) {
      writer.name("isCompleted")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isCompleted)
    }
    if (value.assigneeIds is Optional.Present) {
      writer.name("assigneeIds")
      // list() wraps the element adapter, so Present(listOf("a", "b")) writes ["a","b"].
      // Present(emptyList()) still writes [], which is not the same as leaving the field out.
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.assigneeIds)
    }
    if (value.assetIds is Optional.Present) {
      writer.name("assetIds")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.assetIds)
    }
    if (value.formInstanceIds is Optional.Present) {
      writer.name("formInstanceIds")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.formInstanceIds)
    }
    if (value.categoryIds is Optional.Present) {
      writer.name("categoryIds")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.categoryIds)
    }
    if (value.startTime is Optional.Present) {
      writer.name("startTime")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).present().toJson(writer, customScalarAdapters, value.startTime)
    }
    if (value.completionDate is Optional.Present) {
      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).present().toJson(writer, customScalarAdapters, value.completionDate)
    }
    if (value.isEstimatedCostOverridden is Optional.Present) {
      writer.name("isEstimatedCostOverridden")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isEstimatedCostOverridden)
    }
    if (value.fieldOrder is Optional.Present) {
      writer.name("fieldOrder")
      // The strings are written in the list's own order, and this adapter neither sorts them nor
      // removes duplicates.
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.fieldOrder)
    }
    if (value.taskTemplateId is Optional.Present) {
      writer.name("taskTemplateId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.taskTemplateId)
    }
  }
}
