package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.UserInput

/**
 * Writes a UserInput field by field; Absent optional fields are left out. Input types are never
 * read.
 */
object UserInput_InputAdapter : Adapter<UserInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserInput,
  ) {
    if (value.includeRestoredBudgets is Optional.Present) {
      writer.name("includeRestoredBudgets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeRestoredBudgets)
    }
    if (value.includeTimeEntryApproverInfo is Optional.Present) {
      writer.name("includeTimeEntryApproverInfo")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeTimeEntryApproverInfo)
    }
    if (value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.showAdmin)
    }
  }
}
