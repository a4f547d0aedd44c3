/*
 * Reads and writes the JSON response of the timesheet status query, a narrower shape than the
 * group users query: Data holds an optional Users, Users holds a required list of User, and each
 * User has an id and an optional TimeEntries that carries only a status. At each level, fromJson
 * fills local variables from the matching keys and then builds its model. toJson writes the same
 * keys in a fixed order through the child adapters.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetTimesheetStatusQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryStatus_ResponseAdapter

object GetTimesheetStatusQuery_ResponseAdapter {
  object Data : Adapter<GetTimesheetStatusQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetStatusQuery.Data {
      // If "users" is absent or null, this stays null and no error is raised.
      var _users: GetTimesheetStatusQuery.Users? = null

      while (true) {
        // Index 0 matches "users"; any other selectName result ends the loop through else.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _users = Users.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetTimesheetStatusQuery.Data(
        users = _users
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetStatusQuery.Data) {
      writer.name("users")
      Users.obj().nullable().toJson(writer, customScalarAdapters, value.users)
    }

    val RESPONSE_NAMES = listOf("users")
  }

  object Users : Adapter<GetTimesheetStatusQuery.Users> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetStatusQuery.Users {
      var _users: List<GetTimesheetStatusQuery.User>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array element is read by User as a non-null object.
          0 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike Data, Users treats its list as required, so a missing "users" key makes
      // missingField raise an error here.
      return GetTimesheetStatusQuery.Users(
        users = _users ?: missingField(reader, "users")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetStatusQuery.Users) {
      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
    }

    val RESPONSE_NAMES = listOf("users")
  }

  object User : Adapter<GetTimesheetStatusQuery.User> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetStatusQuery.User {
      var _id: String? = null
      var _timeEntries: GetTimesheetStatusQuery.TimeEntries? = null

      while (true) {
        // Branch numbers follow the order of RESPONSE_NAMES: 0 for id and 1 for timeEntries.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeEntries = TimeEntries.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is checked; for example {"id": "u1"} with no timeEntries yields a User whose
      // timeEntries is null.
      return GetTimesheetStatusQuery.User(
        id = _id ?: missingField(reader, "id"),
        timeEntries = _timeEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetStatusQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("timeEntries")
      // A null timeEntries is written as JSON null, matching what fromJson accepts.
      TimeEntries.obj().nullable().toJson(writer, customScalarAdapters, value.timeEntries)
    }

    val RESPONSE_NAMES = listOf("id", "timeEntries")
  }

  object TimeEntries : Adapter<GetTimesheetStatusQuery.TimeEntries> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetStatusQuery.TimeEntries {
      var _status: TimeEntryStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // status is decoded into a TimeEntryStatus by TimeEntryStatus_ResponseAdapter.
          0 -> _status = TimeEntryStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // status is the only field and it is required, so a TimeEntries object without it fails.
      return GetTimesheetStatusQuery.TimeEntries(
        status = _status ?: missingField(reader, "status")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetStatusQuery.TimeEntries) {
      writer.name("status")
      TimeEntryStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    /**
     * Must stay in step with the single branch in fromJson; adding a key here needs a matching
     * branch and constructor argument.
     */
    val RESPONSE_NAMES = listOf("status")
  }
}
