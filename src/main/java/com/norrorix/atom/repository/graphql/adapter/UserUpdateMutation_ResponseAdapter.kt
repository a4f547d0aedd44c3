/*
 * Converts the response of UserUpdateMutation between JSON and its Data and UserUpdate types. Data
 * passes the single userUpdate field to the UserUpdate adapter, wrapped in obj() for the nested
 * object and nullable() because the field may be null. UserUpdate reads id, firstName and lastName
 * and requires all three.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.UserUpdateMutation

public object UserUpdateMutation_ResponseAdapter {
  public object Data : Adapter<UserUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "userUpdate"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserUpdateMutation.Data {
      var _userUpdate: UserUpdateMutation.UserUpdate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null through. Since no missingField check follows, an absent
          // key also yields Data with a null userUpdate.
          0 -> _userUpdate = UserUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserUpdateMutation.Data(
        userUpdate = _userUpdate
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserUpdateMutation.Data,
    ) {
      writer.name("userUpdate")
      // The key is written even when userUpdate is null, as an explicit JSON null.
      UserUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.userUpdate)
    }
  }

  /**
   * Branch indexes 0 to 2 in fromJson match the order of RESPONSE_NAMES, so reordering the list
   * means renumbering the when.
   */
  public object UserUpdate : Adapter<UserUpdateMutation.UserUpdate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserUpdateMutation.UserUpdate {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required; a response with id and firstName but no lastName fails at
      // missingField.
      return UserUpdateMutation.UserUpdate(
        id = _id ?: missingField(reader, "id"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserUpdateMutation.UserUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
