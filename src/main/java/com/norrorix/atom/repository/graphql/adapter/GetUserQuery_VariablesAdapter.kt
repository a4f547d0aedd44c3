/*
 * Writes GetUserQuery's id and, when one is supplied, its user input into the variables object the
 * caller opened. The id is required and is written first in every case.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.GetUserQuery
import com.norrorix.atom.repository.graphql.type.adapter.UserInput_InputAdapter

/**
 * Writes the variables of GetUserQuery (id, input) under their GraphQL names; the caller opens and
 * closes the variables object.
 */
object GetUserQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetUserQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // For example, id "u1" with input set to Optional.Absent produces only "id":"u1". With input
    // Present, the "input" key follows, holding the object written by UserInput_InputAdapter.
    if (value.input is Optional.Present) {
      writer.name("input")
      UserInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
