/*
 * Writes the optional input variable of TaskTemplatesQuery, and leaves the key out entirely when
 * no value was given.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.TaskTemplatesQuery
import com.norrorix.atom.repository.graphql.type.adapter.TaskTemplatesConnectionInput_InputAdapter

/**
 * Writes the variables of TaskTemplatesQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object TaskTemplatesQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskTemplatesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Only an Optional.Present value gets a key, so an absent input sends no input field at all,
    // which is not the same as sending null.
    if (value.input is Optional.Present) {
      writer.name("input")
      // present() unwraps the Optional and nullable() lets Present(null) be written as a JSON
      // null, while obj() writes a non-null input as an object.
      TaskTemplatesConnectionInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
