/*
 * Writes the arguments of an asset search as GraphQL input JSON and refuses to parse them. query
 * is the sole required key. Every filter, flag and paging value is written only when its Optional
 * is Present, in the fixed order of the code. Nothing here checks that values fit together, for
 * example schemaId alongside schemaIds, or that limit and page are positive.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnectionInput

object SearchAssetsConnectionInput_InputAdapter : Adapter<SearchAssetsConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAssetsConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchAssetsConnectionInput,
  ) {
    writer.name("query")
    // query is non-null and always written, so a caller must supply a string even when filtering
    // by other fields.
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }
    if (value.schemaIds is Optional.Present) {
      writer.name("schemaIds")
      // Only the list itself may be null; its elements go through StringAdapter and must be
      // non-null Strings. Present(null) writes "schemaIds": null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.schemaIds)
    }
    if (value.parentCategoryId is Optional.Present) {
      writer.name("parentCategoryId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.parentCategoryId)
    }
    if (value.includeMaterialAssets is Optional.Present) {
      writer.name("includeMaterialAssets")
      // The four include flags are independent. Each Absent flag is omitted, so any default for it
      // is not decided by this adapter.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeMaterialAssets)
    }
    if (value.includeLocationBasedAssets is Optional.Present) {
      writer.name("includeLocationBasedAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeLocationBasedAssets)
    }
    if (value.includeInactive is Optional.Present) {
      writer.name("includeInactive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeInactive)
    }
    if (value.includeArchived is Optional.Present) {
      writer.name("includeArchived")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeArchived)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      // limit and page are plain Ints passed through unchanged. For example, limit = Present(20)
      // with page = Present(2) writes "limit": 20, "page": 2.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.page is Optional.Present) {
      writer.name("page")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
  }
}
