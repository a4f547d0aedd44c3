/*
 * Writes this mutation's variables into an already open JSON object as one entry, "input". Its
 * value is serialized as a nested object through the input adapter for replacing an element.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.ReplaceElementMutation
import com.norrorix.atom.repository.graphql.type.adapter.ReplaceElementInput_InputAdapter

object ReplaceElementMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: ReplaceElementMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // obj(false) makes the input adapter begin and end the nested object itself, so only the key
    // is written here.
    writer.name("input")
    ReplaceElementInput_InputAdapter.obj(false).toJson(writer, customScalarAdapters,
        value.input)
  }
}
