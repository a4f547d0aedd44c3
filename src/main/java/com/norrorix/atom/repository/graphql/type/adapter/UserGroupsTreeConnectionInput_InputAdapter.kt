/*
 * Serializes a tree connection input with two independent optional nullable Booleans,
 * includeRestoredBudgets and showAdmin. Each is checked on its own, so the output ranges from no
 * pairs to both, always in that order.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.UserGroupsTreeConnectionInput

/**
 * Writes a UserGroupsTreeConnectionInput field by field; Absent optional fields are left out.
 * Input types are never read.
 */
object UserGroupsTreeConnectionInput_InputAdapter : Adapter<UserGroupsTreeConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserGroupsTreeConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserGroupsTreeConnectionInput,
  ) {
    if (value.includeRestoredBudgets is Optional.Present) {
      writer.name("includeRestoredBudgets")
      // This uses the same encoding as the user-group input: Present(false) writes false, and
      // Present(null) writes null.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeRestoredBudgets)
    }
    // With includeRestoredBudgets Absent and showAdmin Present(true), only "showAdmin":true is
    // written.
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.showAdmin)
    }
  }
}
