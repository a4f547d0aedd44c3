/*
 * Converts the JSON response of the user-groups query to and from the nested classes of
 * GetUserGroupsQuery, using one adapter object per level: Data holds an optional UserGroups, which
 * holds a count and a list of UserGroup entries, and each UserGroup holds a list of Budget
 * entries. Each fromJson walks the keys of the current object through selectName against its
 * RESPONSE_NAMES until the reader returns an index outside them. Nested objects and lists go to
 * the next level's adapter through obj() and list(). Each toJson writes the same fields through
 * the same adapters, so both directions share one field layout.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserGroupsQuery

@Suppress(
  "NAME_SHADOWING",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "DEPRECATED_IDENTIFIER_MIGRATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL"
)
internal object GetUserGroupsQuery_ResponseAdapter {
  public object Data : Adapter<GetUserGroupsQuery.Data> {
    /**
     * The position of each name is the index that selectName returns and that the when branch
     * below handles, so reordering this list means renumbering the branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("userGroups")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUserGroupsQuery.Data {
      // Stays null if the key never appears, and since the field is nullable no missingField check
      // follows.
      var __userGroups: GetUserGroupsQuery.UserGroups? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable() wrapper lets a JSON null produce a null userGroups, while obj() decodes
          // a present object with UserGroups.fromJson.
          0 -> __userGroups = UserGroups.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetUserGroupsQuery.Data(
        userGroups = __userGroups
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserGroupsQuery.Data,
    ) {
      // The key is written even when userGroups is null, and the nullable wrapper then emits a
      // JSON null.
      writer.name("userGroups")
      UserGroups.obj().nullable().toJson(writer, customScalarAdapters,
          value.userGroups)
    }
  }

  public object UserGroups : Adapter<GetUserGroupsQuery.UserGroups> {
    /**
     * Index 0 is totalCount and index 1 is userGroups, matching the branches in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "userGroups")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUserGroupsQuery.UserGroups {
      // The locals start null so that keys absent from the response can be detected after the
      // loop.
      var __totalCount: Int? = null
      var __userGroups: List<GetUserGroupsQuery.UserGroup>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Each array element is decoded by UserGroup.fromJson.
          1 -> __userGroups = UserGroup.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so each elvis expression is typed non-null, and the build
      // fails here when a required key was absent. For example, a response with userGroups but no
      // totalCount stops at totalCount instead of getting a default count.
      return GetUserGroupsQuery.UserGroups(
        totalCount = __totalCount ?: missingField(reader, "totalCount"),
        userGroups = __userGroups ?: missingField(reader, "userGroups")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserGroupsQuery.UserGroups,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
    }
  }

  public object UserGroup : Adapter<GetUserGroupsQuery.UserGroup> {
    /**
     * The seven names map to branches 0 through 6, with description at 5 and userCount at 6.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "colorId", "budgets", "groupPath",
        "description", "userCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUserGroupsQuery.UserGroup {
      var __id: String? = null
      var __name: String? = null
      var __colorId: Int? = null
      var __budgets: List<GetUserGroupsQuery.Budget>? = null
      var __groupPath: List<String>? = null
      var __description: String? = null
      var __userCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> __budgets = Budget.obj().list().fromJson(reader, customScalarAdapters)
          // groupPath is read as an array of strings, element by element, with StringAdapter.
          4 -> __groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          5 -> __description = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter turns a JSON null into null. An absent key also leaves the local
          // null. userCount is the only UserGroup field passed on without a missingField check.
          6 -> __userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All fields except userCount are required here. For example, a group object lacking colorId
      // fails even when the other six keys are present.
      return GetUserGroupsQuery.UserGroup(
        id = __id ?: missingField(reader, "id"),
        name = __name ?: missingField(reader, "name"),
        colorId = __colorId ?: missingField(reader, "colorId"),
        budgets = __budgets ?: missingField(reader, "budgets"),
        groupPath = __groupPath ?: missingField(reader, "groupPath"),
        description = __description ?: missingField(reader, "description"),
        userCount = __userCount
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserGroupsQuery.UserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("budgets")
      // Each budget is written through Budget.toJson inside a JSON array.
      Budget.obj().list().toJson(writer, customScalarAdapters, value.budgets)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("userCount")
      // When userCount is null, NullableIntAdapter writes a JSON null instead of dropping the key.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
    }
  }

  public object Budget : Adapter<GetUserGroupsQuery.Budget> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "restored",
        "reopenedWorkOrderIds")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUserGroupsQuery.Budget {
      var __id: String? = null
      var __name: String? = null
      var __rate: Double? = null
      var __restored: Boolean? = null
      var __reopenedWorkOrderIds: List<String>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          // rate is the only floating-point field in this response and is read with DoubleAdapter.
          2 -> __rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> __restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> __reopenedWorkOrderIds = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // All five Budget fields are required. A budget missing restored, for instance, fails
      // through missingField even if its id, name, rate and reopenedWorkOrderIds are present.
      return GetUserGroupsQuery.Budget(
        id = __id ?: missingField(reader, "id"),
        name = __name ?: missingField(reader, "name"),
        rate = __rate ?: missingField(reader, "rate"),
        restored = __restored ?: missingField(reader, "restored"),
        reopenedWorkOrderIds = __reopenedWorkOrderIds ?: missingField(reader, "reopenedWorkOrderIds")
      )
    }

    /**
     * Keys are written in the order of RESPONSE_NAMES. fromJson does not depend on that order,
     * because selectName matches keys by name.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserGroupsQuery.Budget,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)

      writer.name("reopenedWorkOrderIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.reopenedWorkOrderIds)
    }
  }
}
