/*
 * Turns an AssetsConnectionInput into the fields of a GraphQL input object. Each of its fourteen
 * fields is an Optional, tested in turn and written only when Present, so an Absent field leaves
 * no key at all. For a written field, present() unwraps the value and nullable() lets
 * Present(null) go out as an explicit JSON null. Only name/value pairs are written here, and the
 * enclosing braces come from the caller.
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
import com.norrorix.atom.repository.graphql.type.AssetsConnectionInput

// Serializes [AssetsConnectionInput] as a GraphQL input object; only present optional fields are written.
object AssetsConnectionInput_InputAdapter : Adapter<AssetsConnectionInput> {
  /**
   * Reading this type back is not supported, and any call fails with an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsConnectionInput) {
    // Example: ids = Optional.Absent writes nothing, Optional.Present(null) writes "ids": null,
    // and Optional.Present(listOf("a", "b")) writes "ids": ["a", "b"]. Elements go through the
    // non-null StringAdapter, so the list itself may be null but its entries may not.
    if(value.ids is Optional.Present) {
      writer.name("ids")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.ids)
    }
    if(value.omitIds is Optional.Present) {
      writer.name("omitIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.omitIds)
    }
    if(value.rootAssets is Optional.Present) {
      writer.name("rootAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.rootAssets)
    }
    if(value.schemaId is Optional.Present) {
      writer.name("schemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }
    if(value.categoryIds is Optional.Present) {
      writer.name("categoryIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIds)
    }
    if(value.hasPendingChangesOnly is Optional.Present) {
      writer.name("hasPendingChangesOnly")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasPendingChangesOnly)
    }
    if(value.includeInactive is Optional.Present) {
      writer.name("includeInactive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeInactive)
    }
    if(value.includeArchived is Optional.Present) {
      writer.name("includeArchived")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeArchived)
    }
    if(value.budget is Optional.Present) {
      writer.name("budget")
      // The nested budget object is delegated to AssetsBudgetInput_InputAdapter. obj() supplies
      // the braces around the fields that adapter writes, and nullable() allows an explicit null
      // budget.
      AssetsBudgetInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.budget)
    }
    if(value.attributes is Optional.Present) {
      writer.name("attributes")
      // attributes has no fixed shape, so NullableAnyAdapter writes whatever maps, lists and
      // scalars it holds as they stand.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.attributes)
    }
    if(value.limit is Optional.Present) {
      writer.name("limit")
      // limit and page are passed through with no range check, so zero or negative numbers reach
      // the server unchanged.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if(value.page is Optional.Present) {
      writer.name("page")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if(value.sortBy is Optional.Present) {
      writer.name("sortBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sortBy)
    }
    if(value.isAscending is Optional.Present) {
      writer.name("isAscending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAscending)
    }
  }
}
