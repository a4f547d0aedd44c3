/*
 * Writes a WorkOrderUpdateInput as GraphQL variables JSON and cannot read one back. The id is
 * written unconditionally. Every other field is written only when it holds Optional.Present, so a
 * partial update carries just the keys the caller set. Scalars go through Apollo's built-in
 * adapters, the Long-typed dates through the client's registered custom scalar adapter, and
 * summary through WorkOrderSummaryInput_InputAdapter for each element.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput

public object WorkOrderUpdateInput_InputAdapter : Adapter<WorkOrderUpdateInput> {
  /**
   * Decoding is unsupported for this input type; calling it always throws.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkOrderUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }


  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WorkOrderUpdateInput,
  ) {
    // id is a plain non-Optional field, so it is always written first, and StringAdapter expects a
    // non-null string. For example, an update with only statusId = Present(null) produces {"id":
    // "...", "statusId": null} and no other keys.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.inventoryAssetId is Optional.Present) {
      writer.name("inventoryAssetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.inventoryAssetId)
    }
    if (value.dueDate is Optional.Present) {
      writer.name("dueDate")
      // NullableAnyAdapter writes whatever runtime value it receives, such as a map, list, string
      // or number, as the matching JSON structure, so the shape of dueDate and location is not
      // checked here.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.dueDate)
    }
    if (value.location is Optional.Present) {
      writer.name("location")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.location)
    }
    if (value.isLocationBased is Optional.Present) {
      writer.name("isLocationBased")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isLocationBased)
    }
    if (value.statusId is Optional.Present) {
      writer.name("statusId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.statusId)
    }
    if (value.isClosed is Optional.Present) {
      writer.name("isClosed")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isClosed)
    }
    if (value.priorityId is Optional.Present) {
      writer.name("priorityId")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.priorityId)
    }
    if (value.completionDate is Optional.Present) {
      writer.name("completionDate")
      // The adapter is looked up from customScalarAdapters on each call using the schema's Long
      // scalar type, so the mapping registered on the client decides how this kotlin.Long is
      // encoded.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.completionDate)
    }
    if (value.leadAssigneeId is Optional.Present) {
      writer.name("leadAssigneeId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.leadAssigneeId)
    }
    if (value.mainPhotoId is Optional.Present) {
      writer.name("mainPhotoId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.mainPhotoId)
    }
    if (value.fieldOrder is Optional.Present) {
      writer.name("fieldOrder")
      // A null list is written as JSON null, but each element, if present, must be a non-null
      // string.
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.fieldOrder)
    }
    if (value.plannedStartDate is Optional.Present) {
      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDate)
    }
    if (value.summary is Optional.Present) {
      writer.name("summary")
      // obj() wraps each element in its own JSON object before delegating to
      // WorkOrderSummaryInput_InputAdapter, so Present(listOf(a, b)) yields an array of two
      // objects.
      WorkOrderSummaryInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.summary)
    }
  }
}
