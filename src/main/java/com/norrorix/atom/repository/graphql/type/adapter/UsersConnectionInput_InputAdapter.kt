/*
 * Writes a UsersConnectionInput as the fields of a GraphQL input object. No field is required, and
 * every adapter used here allows null. Each field can therefore be in one of three states: omitted
 * when Absent, written as null when Present(null), or written with its value. Output order follows
 * the order of the checks below, not the order in which the values were set. Reading is not
 * supported, because fromJson throws.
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
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput

object UsersConnectionInput_InputAdapter : Adapter<UsersConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UsersConnectionInput,
  ) {
    if(value.page is Optional.Present) {
      writer.name("page")
      // Example: page = Optional.Present(2) writes "page": 2, Optional.Present(null) writes
      // "page": null, and Optional.Absent writes nothing.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
    }
    if(value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
    if(value.ids is Optional.Present) {
      writer.name("ids")
      // ids may be null as a whole, but its elements go through StringAdapter and so cannot be
      // null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.ids)
    }
    if(value.sortBy is Optional.Present) {
      writer.name("sortBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.sortBy)
    }
    if(value.isAscending is Optional.Present) {
      writer.name("isAscending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isAscending)
    }
    if(value.isVerified is Optional.Present) {
      writer.name("isVerified")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isVerified)
    }
    if(value.isActive is Optional.Present) {
      writer.name("isActive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isActive)
    }
    if(value.role is Optional.Present) {
      writer.name("role")
      // role and action use their enum response adapters wrapped in nullable(), so Present(null)
      // writes null instead of an enum value.
      UserRole_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.role)
    }
    if(value.showAdmin is Optional.Present) {
      writer.name("showAdmin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.showAdmin)
    }
    if(value.showPending is Optional.Present) {
      writer.name("showPending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.showPending)
    }
    if(value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if(value.userGroupId is Optional.Present) {
      writer.name("userGroupId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.userGroupId)
    }
    if(value.userGroupStartDate is Optional.Present) {
      writer.name("userGroupStartDate")
      // Both userGroup date bounds are Long custom scalars resolved through customScalarAdapters,
      // so their JSON form depends on the adapter registered for that scalar. nullable() lets each
      // bound be sent as null independently of the other.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.userGroupStartDate)
    }
    if(value.userGroupEndDate is Optional.Present) {
      writer.name("userGroupEndDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.userGroupEndDate)
    }
    if(value.includeRestoredBudgets is Optional.Present) {
      writer.name("includeRestoredBudgets")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includeRestoredBudgets)
    }
    if(value.categoryId is Optional.Present) {
      writer.name("categoryId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.categoryId)
    }
    if(value.action is Optional.Present) {
      writer.name("action")
      // action is written last; appending a new field after it changes only the tail of the
      // generated object.
      PolicyAction_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.action)
    }
  }
}
