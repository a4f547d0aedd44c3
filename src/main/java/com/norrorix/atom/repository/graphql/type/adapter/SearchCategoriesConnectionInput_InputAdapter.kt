/*
 * Serializes a SearchCategoriesConnectionInput into the field/value pairs of a GraphQL input
 * object, only ever writing to a JsonWriter and never reading. The required query string is always
 * written first. Each of the six Optional fields is written only when it is Optional.Present, so
 * an Absent field leaves its key out entirely while Present(null) writes an explicit null. The
 * enclosing braces come from the caller, such as the obj() wrapper applied to
 * TaskLocationDataInput_InputAdapter in this package.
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
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.SearchCategoriesConnectionInput

object SearchCategoriesConnectionInput_InputAdapter : Adapter<SearchCategoriesConnectionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchCategoriesConnectionInput {
    // Input objects only travel from client to server, so reading one back from a response is
    // rejected with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchCategoriesConnectionInput,
  ) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // Name and value are written together inside the presence check; the present() wrapper unwraps
    // the Optional and hands the inner Boolean? to NullableBooleanAdapter.
    if (value.includeMaterialCategories is Optional.Present) {
      writer.name("includeMaterialCategories")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeMaterialCategories)
    }
    if (value.includeLocationBasedCategories is Optional.Present) {
      writer.name("includeLocationBasedCategories")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeLocationBasedCategories)
    }
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.schemaId)
    }
    if (value.onlyCategoriesWithSchema is Optional.Present) {
      writer.name("onlyCategoriesWithSchema")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.onlyCategoriesWithSchema)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
    // Example: query "pump", limit Present(20), and page plus every other Optional Absent,
    // produces "query":"pump","limit":20 with no page key at all.
    if (value.page is Optional.Present) {
      writer.name("page")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.page)
    }
  }
}
