/*
 * Writes the query's single variable under the key "input", passing value.input to
 * AssetsWithElementsInput_InputAdapter, with obj() putting that adapter's fields inside their own
 * nested JSON object.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsWithElementsQuery
import com.norrorix.atom.repository.graphql.type.adapter.AssetsWithElementsInput_InputAdapter

object AssetsWithElementsQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: AssetsWithElementsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    AssetsWithElementsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
