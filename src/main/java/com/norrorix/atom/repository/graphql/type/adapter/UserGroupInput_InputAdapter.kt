/*
 * Serializes a user-group query input whose only field, includeRestoredBudgets, is an optional
 * nullable Boolean. When it is Absent the method writes no pairs, so an enclosing obj() produces
 * {}.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.UserGroupInput

/**
 * Writes a UserGroupInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object UserGroupInput_InputAdapter : Adapter<UserGroupInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserGroupInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserGroupInput,
  ) {
    if (value.includeRestoredBudgets is Optional.Present) {
      writer.name("includeRestoredBudgets")
      // Present(true) writes "includeRestoredBudgets":true, and Present(null) writes an explicit
      // null rather than skipping the key.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeRestoredBudgets)
    }
  }
}
