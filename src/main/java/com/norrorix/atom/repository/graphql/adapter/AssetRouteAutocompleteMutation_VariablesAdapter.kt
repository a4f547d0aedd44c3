/*
 * Writes the mutation's variables as a single "input" entry encoded by the AssetRouteSimpleInput
 * input adapter. Only the name and its value are written, so the caller must already have opened
 * the enclosing JSON object and must close it afterwards.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetRouteAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.AssetRouteSimpleInput_InputAdapter

object AssetRouteAutocompleteMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AssetRouteAutocompleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    AssetRouteSimpleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
