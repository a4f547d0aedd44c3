/*
 * Writes a BasicSchemasInputConnectionInput as GraphQL input object fields. All ten fields are
 * Optionals, so an instance with every field Absent yields no pairs at all, and the caller's
 * braces enclose an empty object. Each Present field is unwrapped by present(), and its nullable
 * adapter lets Present(null) be sent as an explicit null.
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
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.BasicSchemasInputConnectionInput

// Serializes [BasicSchemasInputConnectionInput] as a GraphQL input object; only present optional fields are written.
object BasicSchemasInputConnectionInput_InputAdapter : Adapter<BasicSchemasInputConnectionInput> {
  /**
   * A response can never be decoded into this input type, and the call throws an
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BasicSchemasInputConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BasicSchemasInputConnectionInput) {
    if(value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if(value.material is Optional.Present) {
      writer.name("material")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.material)
    }
    if(value.rootSchemas is Optional.Present) {
      writer.name("rootSchemas")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.rootSchemas)
    }
    if(value.parentSchemaId is Optional.Present) {
      writer.name("parentSchemaId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.parentSchemaId)
    }
    if(value.ids is Optional.Present) {
      writer.name("ids")
      // Unlike the ids lists of the asset inputs, the elements here go through
      // NullableStringAdapter, so both the list and any entry may be null. For example,
      // Present(listOf("x", null)) writes "ids": ["x", null].
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.ids)
    }
    if(value.published is Optional.Present) {
      writer.name("published")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.published)
    }
    // page is written before limit here, the reverse of the asset inputs. Key order in a JSON
    // object carries no meaning, so this only changes the text produced.
    if(value.page is Optional.Present) {
      writer.name("page")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if(value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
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
