/*
 * Writes a UserGroupsConnectionInput as the fields of a GraphQL input object. None of its fields
 * is required: an instance whose Optionals are all Absent writes no names at all inside the
 * enclosing object. Each field is first checked for Present and then written through present(),
 * which unwraps the Optional before the inner adapter writes the value. Fields come out in the
 * fixed order of the checks below.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.UserGroupsConnectionInput

object UserGroupsConnectionInput_InputAdapter : Adapter<UserGroupsConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGroupsConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserGroupsConnectionInput,
  ) {
    if(value.page is Optional.Present) {
      writer.name("page")
      // page, limit, name and the two Boolean flags use nullable adapters. Present(null) writes
      // "page": null, while Absent omits the key, so the server can tell an explicit null from an
      // unset field.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if(value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
    if(value.ids is Optional.Present) {
      writer.name("ids")
      // list().nullable() writes null for Present(null) and otherwise writes a JSON array of
      // non-null strings; an empty list becomes [].
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.ids)
    }
    if(value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if(value.includeRestoredBudgets is Optional.Present) {
      writer.name("includeRestoredBudgets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeRestoredBudgets)
    }
    if(value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.showAdmin)
    }
  }
}
