/*
 * Writes an AssetsWithElementsInput as the fields of a GraphQL input object. schemaId is a plain
 * String and is always written first. The other six fields are Optionals, each emitted only when
 * Present and skipped entirely when Absent. Braces around the object are not written here and come
 * from whatever wraps this adapter.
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
import com.norrorix.atom.repository.graphql.type.AssetsWithElementsInput

// Serializes [AssetsWithElementsInput] as a GraphQL input object; only present optional fields are written.
object AssetsWithElementsInput_InputAdapter : Adapter<AssetsWithElementsInput> {
  /**
   * Input objects are only ever sent, so a read attempt throws instead of returning a value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsInput) {
    // schemaId is required, so it goes out through StringAdapter with no presence check, and its
    // type rules out null.
    writer.name("schemaId")
    StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
    if(value.categoryIds is Optional.Present) {
      writer.name("categoryIds")
      // The categoryIds list may be sent as null, but each element passes through the non-null
      // StringAdapter, so its entries must be strings.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.categoryIds)
    }
    if(value.includeInactive is Optional.Present) {
      writer.name("includeInactive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeInactive)
    }
    if(value.isVisibleAsSubtextAttributesOnly is Optional.Present) {
      writer.name("isVisibleAsSubtextAttributesOnly")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVisibleAsSubtextAttributesOnly)
    }
    if(value.limit is Optional.Present) {
      writer.name("limit")
      // Neither page nor limit is checked here, and any Int, including zero or a negative one, is
      // written as given.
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
  }
}
