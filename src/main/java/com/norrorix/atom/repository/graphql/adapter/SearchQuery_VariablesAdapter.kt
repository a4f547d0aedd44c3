/*
 * Writes the variables of a SearchQuery: one input entry whose fields SearchInput_InputAdapter
 * writes.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.SearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.SearchInput_InputAdapter

object SearchQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    `value`: SearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    // Unbuffered obj() is enough here because the input object is only written, never rewound.
    SearchInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
