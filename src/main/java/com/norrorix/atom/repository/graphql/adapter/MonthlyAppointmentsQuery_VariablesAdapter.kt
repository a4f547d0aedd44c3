/*
 * Writes the query's variables into a JSON object the caller has already opened, as a single entry
 * named "input" whose value is the query's input object serialized through the matching input-type
 * adapter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MonthlyAppointmentsQuery
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrdersConnectionInput_InputAdapter

object MonthlyAppointmentsQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: MonthlyAppointmentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Only the key is written here. The caller must already have begun the enclosing object, or
    // the writer has no object to put the name in.
    writer.name("input")
    // obj(false) wraps the adapter so that it opens and closes the nested object around the
    // input's fields.
    WorkOrdersConnectionInput_InputAdapter.obj(false).toJson(writer, customScalarAdapters, value.input)
  }
}
