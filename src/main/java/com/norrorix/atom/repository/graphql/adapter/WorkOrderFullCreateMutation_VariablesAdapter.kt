/*
 * Writes the variables of WorkOrderFullCreateMutation as JSON: the single input value goes under
 * the "input" key and is encoded by WorkOrderFullCreateInput_InputAdapter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderFullCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFullCreateInput_InputAdapter

public object WorkOrderFullCreateMutation_VariablesAdapter {

  public fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderFullCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // name() needs the caller to have opened the enclosing JSON object already; this method writes
    // only the key and its value.
    writer.name("input")
    WorkOrderFullCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
