/*
 * Serializes GetWorkOrderDetailQuery's variables: the work order id string always, and the
 * showAdmin flag only when it has been given a value.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.GetWorkOrderDetailQuery

/**
 * Writes the variables of GetWorkOrderDetailQuery (id, showAdmin) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object GetWorkOrderDetailQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetWorkOrderDetailQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // When showAdmin is Optional.Absent, no key is written and the request carries only id. When
    // it is Present, present() unwraps it and BooleanAdapter writes true or false.
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.showAdmin)
    }
  }
}
