/*
 * Writes the download-size query's variables as a single "input" entry through the
 * AssetsPolygonDownloadSizeInput input adapter. Nothing else is written, so the caller opens the
 * enclosing JSON object before this call and closes it after.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsPolygonDownloadSizeQuery
import com.norrorix.atom.repository.graphql.type.adapter.AssetsPolygonDownloadSizeInput_InputAdapter

object AssetsPolygonDownloadSizeQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: AssetsPolygonDownloadSizeQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    AssetsPolygonDownloadSizeInput_InputAdapter.obj().toJson(writer,
        customScalarAdapters, value.input)
  }
}
