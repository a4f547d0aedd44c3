/*
 * Writes TaskCreateMutation's variables: the task create input object always, and showAdmin only
 * when the caller has set it.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.TaskCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskCreateInput_InputAdapter

/**
 * Writes the variables of TaskCreateMutation (input, showAdmin) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TaskCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The required input is written first, before the optional key.
    writer.name("input")
    TaskCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
    // NullableBooleanAdapter lets a Present(null) showAdmin go out as an explicit JSON null. This
    // differs from Absent, where the key is omitted altogether, so the two cases reach the server
    // differently.
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.showAdmin)
    }
  }
}
