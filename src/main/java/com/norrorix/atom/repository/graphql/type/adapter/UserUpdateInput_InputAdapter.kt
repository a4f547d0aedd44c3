/*
 * Serializes a UserUpdateInput into the fields of a GraphQL input object. id is written
 * unconditionally, and every other field is written only when its Optional is Present. None of the
 * optional fields here is wrapped in nullable(), so a field can be left out but not sent as null.
 * Nested values are delegated to other adapters: role goes to the UserRole enum adapter, location
 * to LocationInput_InputAdapter wrapped in obj(), and the lists to list() adapters. fromJson
 * throws, so this adapter only writes.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.UserUpdateInput

object UserUpdateInput_InputAdapter : Adapter<UserUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUpdateInput {
    // This type only appears in request variables, so reading it back is rejected.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserUpdateInput,
  ) {
    writer.name("id")
    // id is the one required field and is written before any optional one, so it always leads the
    // object.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if(value.isVerified is Optional.Present) {
      writer.name("isVerified")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isVerified)
    }
    if(value.isActive is Optional.Present) {
      writer.name("isActive")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isActive)
    }
    if(value.employeeId is Optional.Present) {
      writer.name("employeeId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.employeeId)
    }
    if(value.department is Optional.Present) {
      writer.name("department")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.department)
    }
    if(value.rate is Optional.Present) {
      writer.name("rate")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.rate)
    }
    if(value.title is Optional.Present) {
      writer.name("title")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
    if(value.baseLocation is Optional.Present) {
      writer.name("baseLocation")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.baseLocation)
    }
    if(value.role is Optional.Present) {
      writer.name("role")
      UserRole_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.role)
    }
    if(value.notifications is Optional.Present) {
      writer.name("notifications")
      // AnyAdapter writes each notifications element according to its runtime value. The list is
      // not wrapped in nullable(), so the list as a whole cannot be sent as null.
      AnyAdapter.list().present().toJson(writer, customScalarAdapters, value.notifications)
    }
    if(value.location is Optional.Present) {
      writer.name("location")
      // obj() makes the nested adapter write its fields inside their own JSON object under the
      // location key.
      LocationInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.location)
    }
    if(value.userGroups is Optional.Present) {
      writer.name("userGroups")
      // userGroups and roles are written as arrays of non-null strings. An empty list is still
      // Present and is sent as [].
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.userGroups)
    }
    if(value.defaultUserGroupId is Optional.Present) {
      writer.name("defaultUserGroupId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.defaultUserGroupId)
    }
    if(value.roles is Optional.Present) {
      writer.name("roles")
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.roles)
    }
  }
}
