/*
 * Serializes the input of a search whose keys extend the asset search above, and rejects parsing.
 * It writes the same keys in the same order as that input. It then inserts three more flags,
 * includeAttributesProperty, isVisibleAsSubtextAttributesOnly and includeElements, between
 * includeArchived and limit. query is always written; every other key appears only when its
 * Optional is Present.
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
import com.norrorix.atom.repository.graphql.type.SearchAssetsWithElementsConnectionInput

object SearchAssetsWithElementsConnectionInput_InputAdapter :
    Adapter<SearchAssetsWithElementsConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchAssetsWithElementsConnectionInput {
    // Because the type is input-only, this adapter cannot decode a response; trying to do so
    // throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchAssetsWithElementsConnectionInput,
  ) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      // schemaId and schemaIds are checked separately, so a caller can send one, both or neither.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }
    if (value.schemaIds is Optional.Present) {
      writer.name("schemaIds")
      // The list may be null, but each element goes through StringAdapter, which requires a
      // non-null String.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.schemaIds)
    }
    if (value.parentCategoryId is Optional.Present) {
      writer.name("parentCategoryId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.parentCategoryId)
    }
    if (value.includeMaterialAssets is Optional.Present) {
      writer.name("includeMaterialAssets")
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
    if (value.includeAttributesProperty is Optional.Present) {
      writer.name("includeAttributesProperty")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeAttributesProperty)
    }
    if (value.isVisibleAsSubtextAttributesOnly is Optional.Present) {
      writer.name("isVisibleAsSubtextAttributesOnly")
      // An explicit false is written as false, not dropped. Only Optional.Absent removes the key,
      // so Present(false) and Absent produce different JSON.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isVisibleAsSubtextAttributesOnly)
    }
    if (value.includeElements is Optional.Present) {
      writer.name("includeElements")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeElements)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.page is Optional.Present) {
      writer.name("page")
      // page is written last. If neither limit nor page is Present, the output ends after the last
      // present flag.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
  }
}
