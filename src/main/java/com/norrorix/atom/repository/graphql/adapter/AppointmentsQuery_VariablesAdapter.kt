/*
 * Writes the variables of AppointmentsQuery as JSON, emitting its single input value under the
 * "input" key through the WorkOrdersConnectionInput adapter wrapped in obj(); the
 * withDefaultValues parameter is not read here.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AppointmentsQuery
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrdersConnectionInput_InputAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AppointmentsQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: AppointmentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("input")
    WorkOrdersConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.input)
  }
}
