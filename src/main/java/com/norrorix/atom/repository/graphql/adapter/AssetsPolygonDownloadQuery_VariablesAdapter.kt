/*
 * Serializes the polygon download query's variables as one "input" entry, encoded by the
 * AssetsPolygonDownloadInput input adapter. Because only the name and value are emitted here, the
 * surrounding JSON object has to be opened and closed by the caller.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsPolygonDownloadQuery
import com.norrorix.atom.repository.graphql.type.adapter.AssetsPolygonDownloadInput_InputAdapter

object AssetsPolygonDownloadQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AssetsPolygonDownloadQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    AssetsPolygonDownloadInput_InputAdapter.obj().toJson(writer,
        customScalarAdapters, value.input)
  }
}
