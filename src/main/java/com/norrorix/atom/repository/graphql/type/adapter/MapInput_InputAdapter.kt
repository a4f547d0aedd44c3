/*
 * Serializes a MapInput into the JSON object for a GraphQL variable and refuses to deserialize
 * one. coordinates and zoomLevel are required and are always written first. Every later key is
 * Optional and is emitted only when Present, in the order listed. Date bounds use the Long custom
 * scalar adapter taken from the CustomScalarAdapters given to toJson, so their encoding depends on
 * that registry. The ID filters are string lists, except priorityIds, which holds Ints. Like the
 * other input adapters here, it writes keys only and leaves opening and closing the enclosing
 * object to its caller.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MapInput

object MapInput_InputAdapter : Adapter<MapInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MapInput
  ) {
    writer.name("coordinates")
    // These are three levels of non-null lists of doubles, so listOf(listOf(listOf(1.0, 2.0),
    // listOf(3.0, 4.0))) writes [[[1.0,2.0],[3.0,4.0]]]. No element at any depth may be null.
    DoubleAdapter.list().list().list().toJson(writer, customScalarAdapters,
        value.coordinates)
    writer.name("zoomLevel")
    // zoomLevel is a plain non-null Int that is always written, for example 12.
    IntAdapter.toJson(writer, customScalarAdapters, value.zoomLevel)
    if (value.clusterDensity is Optional.Present) {
      writer.name("clusterDensity")
      // Present(null) writes null here, while Absent omits the clusterDensity key altogether.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.clusterDensity)
    }
    if (value.includeWorkOrders is Optional.Present) {
      writer.name("includeWorkOrders")
      // The three include flags are checked separately, so sending only includeAssets =
      // Present(true) writes just that one key among them.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeWorkOrders)
    }
    if (value.includeAssets is Optional.Present) {
      writer.name("includeAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeAssets)
    }
    if (value.includeUsers is Optional.Present) {
      writer.name("includeUsers")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeUsers)
    }
    if (value.dueDateStart is Optional.Present) {
      writer.name("dueDateStart")
      // The six date bounds below come in Start/End pairs, and each side is checked separately, so
      // a pair with only its Start Present writes only the Start key.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateStart)
    }
    if (value.dueDateEnd is Optional.Present) {
      writer.name("dueDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.dueDateEnd)
    }
    if (value.workCreatedDateStart is Optional.Present) {
      writer.name("workCreatedDateStart")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.workCreatedDateStart)
    }
    if (value.workCreatedDateEnd is Optional.Present) {
      writer.name("workCreatedDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.workCreatedDateEnd)
    }
    if (value.plannedStartDateStart is Optional.Present) {
      writer.name("plannedStartDateStart")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDateStart)
    }
    if (value.plannedStartDateEnd is Optional.Present) {
      writer.name("plannedStartDateEnd")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.plannedStartDateEnd)
    }
    if (value.statusIds is Optional.Present) {
      writer.name("statusIds")
      // Present(listOf("s1")) writes ["s1"], Present(emptyList()) writes [], and Present(null)
      // writes null, which gives three distinct payloads besides leaving the key out.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.statusIds)
    }
    if (value.userIds is Optional.Present) {
      writer.name("userIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.userIds)
    }
    if (value.priorityIds is Optional.Present) {
      writer.name("priorityIds")
      // priorityIds differs from the other ID lists because its elements go through IntAdapter and
      // are written as JSON numbers rather than strings.
      IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.priorityIds)
    }
    if (value.workTemplateIds is Optional.Present) {
      writer.name("workTemplateIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.workTemplateIds)
    }
    if (value.workCreatedByIds is Optional.Present) {
      writer.name("workCreatedByIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.workCreatedByIds)
    }
    if (value.workTemplateFolderIds is Optional.Present) {
      writer.name("workTemplateFolderIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.workTemplateFolderIds)
    }
    if (value.schemaIds is Optional.Present) {
      writer.name("schemaIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.schemaIds)
    }
    if (value.categoryIds is Optional.Present) {
      writer.name("categoryIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.categoryIds)
    }
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      // showAdmin follows the same Present/Absent rule as the include flags above.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.showAdmin)
    }
    if (value.userGroupIds is Optional.Present) {
      writer.name("userGroupIds")
      // userGroupIds is the last key written. A new field in MapInput needs its own Present check
      // here, because nothing walks the input's properties generically.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.userGroupIds)
    }
  }
}
