/*
 * Writes the variables of AppointmentConflictsQuery as JSON, emitting its single input value under
 * the "input" key. It delegates to the generated input-type adapter wrapped in obj(), which writes
 * that value as a nested object; the withDefaultValues flag is not consulted.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AppointmentConflictsQuery
import com.norrorix.atom.repository.graphql.type.adapter.AppointmentConflictsConnectionInput_InputAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AppointmentConflictsQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: AppointmentConflictsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("input")
    AppointmentConflictsConnectionInput_InputAdapter.obj().toJson(writer,
        customScalarAdapters, value.input)
  }
}
