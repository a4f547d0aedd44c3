/*
 * Serializes this mutation's variables as one "input" entry inside an object the caller has
 * already opened. The value is written as a nested object through the input adapter for moving an
 * element.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MoveElementMutation
import com.norrorix.atom.repository.graphql.type.adapter.MoveElementInput_InputAdapter

object MoveElementMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: MoveElementMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // This is the only variable written. The caller is responsible for beginning and ending the
    // surrounding object.
    writer.name("input")
    MoveElementInput_InputAdapter.obj(false).toJson(writer, customScalarAdapters,
        value.input)
  }
}
