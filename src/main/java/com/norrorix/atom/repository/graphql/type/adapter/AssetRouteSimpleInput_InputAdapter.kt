/*
 * Writes the keys of a AssetRouteSimpleInput: geometry every time, and components only when it is
 * supplied. The enclosing braces come from a wrapping adapter, not from here.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInput

/**
 * Writes a AssetRouteSimpleInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object AssetRouteSimpleInput_InputAdapter : Adapter<AssetRouteSimpleInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetRouteSimpleInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetRouteSimpleInput,
  ) {
    writer.name("geometry")
    // geometry goes through AnyAdapter, so its nested JSON follows the runtime shape of the value.
    AnyAdapter.toJson(writer, customScalarAdapters, value.geometry)
    // When components is Absent, the key is skipped. Present(null) writes "components": null, and
    // Present(listOf(item)) writes [{"title": …, "value": …}].
    if (value.components is Optional.Present) {
      writer.name("components")
      // Read the chain from the right: present() unwraps the Optional, nullable() allows null,
      // list() writes an array, and obj() puts braces around each item.
      AssetRouteSimpleInputItem_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.components)
    }
  }
}
