package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.type.adapter.PayPeriodsInput_InputAdapter

/**
 * Writes the variables of GetPayPeriodQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object GetPayPeriodQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetPayPeriodQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    PayPeriodsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
