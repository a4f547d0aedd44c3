/*
 * Serializes a AssetRouteSimpleInputItem as the two keys title and value. No braces are written
 * here, so a wrapper such as obj() must open and close the object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInputItem

/**
 * Writes a AssetRouteSimpleInputItem field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object AssetRouteSimpleInputItem_InputAdapter : Adapter<AssetRouteSimpleInputItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetRouteSimpleInputItem {
    // Input objects only travel from client to server, so any attempt to read one stops with this
    // exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetRouteSimpleInputItem,
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("value")
    // AnyAdapter writes value as nested JSON, following its runtime shape, whether that is a map,
    // a list or a scalar.
    AnyAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
