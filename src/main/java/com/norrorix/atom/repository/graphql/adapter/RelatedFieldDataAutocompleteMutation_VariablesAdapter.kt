/*
 * Serializes this mutation's variables as a single "input" entry in an object the caller has
 * already begun. The value is written as a nested object through the related-field input adapter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.RelatedFieldInput_InputAdapter

object RelatedFieldDataAutocompleteMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: RelatedFieldDataAutocompleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // The key must come before the value. The writer pairs the nested object that follows with
    // this name.
    writer.name("input")
    RelatedFieldInput_InputAdapter.obj(false).toJson(writer, customScalarAdapters,
        value.input)
  }
}
