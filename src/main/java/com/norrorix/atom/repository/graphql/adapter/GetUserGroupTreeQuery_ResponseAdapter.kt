/*
 * Converts GetUserGroupTreeQuery's JSON response to its model and back. Data reads a nullable
 * userGroupsTree object through UserGroupsTree, which requires id, name and userGroups. The
 * userGroups array is read as untyped values, so its element structure is not checked here.
 * Callers must inspect the returned maps, lists or scalars themselves.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserGroupTreeQuery

/** Adapter for [GetUserGroupTreeQuery]. */
public object GetUserGroupTreeQuery_ResponseAdapter {
  object Data : com.apollographql.apollo.api.Adapter<GetUserGroupTreeQuery.Data> {
    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): GetUserGroupTreeQuery.Data {
      var _userGroupsTree:  GetUserGroupTreeQuery.UserGroupsTree? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave userGroupsTree null; no missingField check
          // applies at this level.
          0 -> _userGroupsTree = UserGroupsTree.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetUserGroupTreeQuery.Data(
        userGroupsTree = _userGroupsTree
      )
    }

    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: GetUserGroupTreeQuery.Data) {
      writer.name("userGroupsTree")
      UserGroupsTree.obj().nullable().toJson(writer, customScalarAdapters, value.userGroupsTree)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "userGroupsTree"
    )
  }

  object UserGroupsTree : com.apollographql.apollo.api.Adapter<GetUserGroupTreeQuery.UserGroupsTree> {
    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): GetUserGroupTreeQuery.UserGroupsTree {
      var _id:  String? = null
      var _name:  String? = null
      var _userGroups:  List<Any>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each element is read with AnyAdapter, which accepts any JSON value, so nested groups
          // of any depth arrive as plain Kotlin maps, lists and scalars.
          2 -> _userGroups = AnyAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // These checks run after the loop, so keys may come in any order; the first required field
      // still null stops parsing with its name.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_userGroups == null) {
        missingField(reader, "userGroups")
      }
      return GetUserGroupTreeQuery.UserGroupsTree(
        id = _id,
        name = _name,
        userGroups = _userGroups
      )
    }

    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: GetUserGroupTreeQuery.UserGroupsTree) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("userGroups")
      // Writing uses the nullable variant of the untyped adapter, so each list element is written
      // back as whatever JSON value it holds.
      NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.userGroups)
    }

    /**
     * Index order here sets the branch numbers in fromJson: "userGroups" is index 2.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "userGroups"
    )
  }
}
