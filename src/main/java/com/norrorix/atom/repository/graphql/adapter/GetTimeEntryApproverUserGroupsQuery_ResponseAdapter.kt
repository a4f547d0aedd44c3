/*
 * Parses and writes the JSON response of GetTimeEntryApproverUserGroupsQuery. The response is a
 * tree from Data to an optional User, who has a required list of groups, each holding approver
 * ids, and an optional list of approver info entries. Every level has its own adapter object:
 * fromJson loops over reader.selectName with that level's RESPONSE_NAMES, passes each matched
 * value to a scalar, list or nested-object adapter, then builds the model, calling missingField
 * for any required key it did not see. toJson emits the keys in the fixed list order, so writing a
 * value and reading it back use the same adapters. The objects hold no state beyond their constant
 * name lists.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetTimeEntryApproverUserGroupsQuery

object GetTimeEntryApproverUserGroupsQuery_ResponseAdapter {

  /**
   * @link [Data]
   */
  object Data : Adapter<GetTimeEntryApproverUserGroupsQuery.Data> {
    /**
     * Branch 0 of the when below relies on "user" being at position 0 here, since selectName
     * returns list positions.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimeEntryApproverUserGroupsQuery.Data {
      var user: GetTimeEntryApproverUserGroupsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent or null user leaves the local null, and Data accepts that, so a response
          // with no user parses without error.
          0 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetTimeEntryApproverUserGroupsQuery.Data(user = user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimeEntryApproverUserGroupsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * @link [User]
   */
  object User : Adapter<GetTimeEntryApproverUserGroupsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("timeEntryApproverUserGroups", "timeEntryApproverInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimeEntryApproverUserGroupsQuery.User {
      var timeEntryApproverUserGroups: List<GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverUserGroup>? = null
      var timeEntryApproverInfo: List<GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverInfo>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The groups list is required, but timeEntryApproverInfo has nullable() applied after
          // list(). That makes the whole list optional, while any entries that are present must
          // still be full objects.
          0 -> timeEntryApproverUserGroups = TimeEntryApproverUserGroup.obj().list().fromJson(reader, customScalarAdapters)
          1 -> timeEntryApproverInfo = TimeEntryApproverInfo.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the groups fall back to missingField. For example, {"timeEntryApproverUserGroups":
      // []} gives a User with an empty group list and null info, while a body without the groups
      // key throws.
      @Suppress("UNCHECKED_CAST")
      return GetTimeEntryApproverUserGroupsQuery.User(
        timeEntryApproverUserGroups = timeEntryApproverUserGroups ?: missingField(reader, "timeEntryApproverUserGroups"),
        timeEntryApproverInfo = timeEntryApproverInfo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimeEntryApproverUserGroupsQuery.User) {
      writer.name("timeEntryApproverUserGroups")
      TimeEntryApproverUserGroup.obj().list().toJson(writer, customScalarAdapters, value.timeEntryApproverUserGroups)

      writer.name("timeEntryApproverInfo")
      // When timeEntryApproverInfo is null, the nullable adapter writes a JSON null, so the key
      // still appears in the output.
      TimeEntryApproverInfo.obj().list().nullable().toJson(writer, customScalarAdapters, value.timeEntryApproverInfo)
    }
  }

  /**
   * @link [TimeEntryApproverUserGroup]
   */
  object TimeEntryApproverUserGroup : Adapter<GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverUserGroup> {
    /**
     * This list has the same five keys as TimeEntryApproverInfo's list, but with colorId before
     * groupPath. Each adapter's when indices follow its own list, so the two lists cannot be
     * swapped.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "colorId", "groupPath", "timeEntryApprovers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverUserGroup {
      var id: String? = null
      var name: String? = null
      var colorId: Int? = null
      var groupPath: List<String>? = null
      var timeEntryApprovers: List<GetTimeEntryApproverUserGroupsQuery.TimeEntryApprover>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is decoded one string at a time. An empty array gives an empty list, which
          // still passes the required check below.
          3 -> groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          // Each approver is read by the TimeEntryApprover adapter, whose model carries only an
          // id.
          4 -> timeEntryApprovers = TimeEntryApprover.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All five keys are required. If one is missing, this group fails, and the error propagates
      // through the list adapter to the enclosing User.
      @Suppress("UNCHECKED_CAST")
      return GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverUserGroup(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        colorId = colorId ?: missingField(reader, "colorId"),
        groupPath = groupPath ?: missingField(reader, "groupPath"),
        timeEntryApprovers = timeEntryApprovers ?: missingField(reader, "timeEntryApprovers")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverUserGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("timeEntryApprovers")
      TimeEntryApprover.obj().list().toJson(writer, customScalarAdapters, value.timeEntryApprovers)
    }
  }

  /**
   * @link [TimeEntryApprover]
   */
  object TimeEntryApprover : Adapter<GetTimeEntryApproverUserGroupsQuery.TimeEntryApprover> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimeEntryApproverUserGroupsQuery.TimeEntryApprover {
      var id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the only field of an approver, so an approver object without it makes missingField
      // throw.
      return GetTimeEntryApproverUserGroupsQuery.TimeEntryApprover(
        id = id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimeEntryApproverUserGroupsQuery.TimeEntryApprover) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * @link [TimeEntryApproverInfo]
   */
  object TimeEntryApproverInfo : Adapter<GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverInfo> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "groupPath", "colorId", "actions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverInfo {
      var id: String? = null
      var name: String? = null
      var groupPath: List<String>? = null
      var colorId: Int? = null
      var actions: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          3 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // actions is a required list of strings, even though the list of info entries that
          // contains it is optional.
          4 -> actions = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      @Suppress("UNCHECKED_CAST")
      return GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverInfo(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        groupPath = groupPath ?: missingField(reader, "groupPath"),
        colorId = colorId ?: missingField(reader, "colorId"),
        actions = actions ?: missingField(reader, "actions")
      )
    }

    /**
     * Keys are written in this adapter's own order, groupPath before colorId, which differs from
     * the order in TimeEntryApproverUserGroup.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimeEntryApproverUserGroupsQuery.TimeEntryApproverInfo) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("actions")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.actions)
    }
  }
}
