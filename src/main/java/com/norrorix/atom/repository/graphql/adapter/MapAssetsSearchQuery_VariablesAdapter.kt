/*
 * Writes the query's variables as a single "input" field, serializing value.input as a nested
 * object through the obj()-wrapped input adapter. No braces of the outer object are written here,
 * so the writer must already be inside an open object.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MapAssetsSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.MapAssetsSearchInput_InputAdapter

public object MapAssetsSearchQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: MapAssetsSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MapAssetsSearchInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
  }
}
