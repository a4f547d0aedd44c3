/*
 * Serializes a SearchInput into GraphQL input-object fields. Unlike the category search input, it
 * has no required member: all twelve fields are Optional, so an instance whose fields are all
 * Absent writes no pairs, and an empty object results once the caller adds the braces. The
 * booleans, the two integers and the query string each pass through the matching nullable adapter,
 * unwrapped by present().
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.SearchInput

object SearchInput_InputAdapter : Adapter<SearchInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchInput {
    // This type is only ever sent, never parsed from a response, so fromJson throws.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchInput,
  ) {
    // The field name is written only inside the check, so no key is ever emitted without its
    // value.
    if (value.top is Optional.Present) {
      writer.name("top")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.top)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
    if (value.includeAssets is Optional.Present) {
      writer.name("includeAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeAssets)
    }
    if (value.includeMaterialAssets is Optional.Present) {
      writer.name("includeMaterialAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeMaterialAssets)
    }
    if (value.includeInactiveAssets is Optional.Present) {
      writer.name("includeInactiveAssets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeInactiveAssets)
    }
    if (value.includeWorkOrders is Optional.Present) {
      writer.name("includeWorkOrders")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeWorkOrders)
    }
    if (value.includeUsers is Optional.Present) {
      writer.name("includeUsers")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeUsers)
    }
    if (value.includeUserGroups is Optional.Present) {
      writer.name("includeUserGroups")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeUserGroups)
    }
    if (value.excludeArcGis is Optional.Present) {
      writer.name("excludeArcGis")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.excludeArcGis)
    }
    // fuzzyPrefixLength Present(null) writes "fuzzyPrefixLength":null, while Absent omits the key,
    // so the two cases reach the server as different JSON.
    if (value.fuzzyPrefixLength is Optional.Present) {
      writer.name("fuzzyPrefixLength")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.fuzzyPrefixLength)
    }
    // Here query is optional and nullable, whereas SearchCategoriesConnectionInput always writes
    // its query as a non-null String.
    if (value.query is Optional.Present) {
      writer.name("query")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.query)
    }
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.showAdmin)
    }
  }
}
