/*
 * Reads and writes the JSON response of the timesheet group users query, with one adapter object
 * per nesting level: Data holds an optional Users, Users holds a count and a list of User, and
 * each User may hold a TimeEntries summary. Each fromJson fills local nullable variables as the
 * reader walks the object's keys, then builds the model. Each toJson writes the same keys in a
 * fixed order and hands every nested value to the child adapter.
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
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryStatus_ResponseAdapter

object GetTimesheetGroupUsersQuery_ResponseAdapter {
  object Data : Adapter<GetTimesheetGroupUsersQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetGroupUsersQuery.Data {
      // Starts as null and stays null if "users" is absent or JSON null, because Data builds its
      // model without calling missingField.
      var _users: GetTimesheetGroupUsersQuery.Users? = null

      while (true) {
        // selectName gives the position of the current key in RESPONSE_NAMES, so the branch
        // numbers must match that list's order; any other result falls to else and ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads a nested object through Users, and nullable() passes a JSON null through
          // as null.
          0 -> _users = Users.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetTimesheetGroupUsersQuery.Data(
        users = _users
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetGroupUsersQuery.Data) {
      writer.name("users")
      Users.obj().nullable().toJson(writer, customScalarAdapters, value.users)
    }

    val RESPONSE_NAMES = listOf("users")
  }

  object Users : Adapter<GetTimesheetGroupUsersQuery.Users> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetGroupUsersQuery.Users {
      var _totalCount: Int? = null
      var _users: List<GetTimesheetGroupUsersQuery.User>? = null

      while (true) {
        // For {"totalCount": 3, "users": [...]} the loop sees 0, then 1, then leaves; a repeated
        // key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and passes each element through User as a non-null object.
          1 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: if either key never appeared, missingField raises an error
      // naming it rather than returning a partial Users.
      return GetTimesheetGroupUsersQuery.Users(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        users = _users ?: missingField(reader, "users")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetGroupUsersQuery.Users) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
    }

    /**
     * This order sets the indices tested in fromJson; reordering it without renumbering the
     * branches would store values in the wrong variables.
     */
    val RESPONSE_NAMES = listOf("totalCount", "users")
  }

  object User : Adapter<GetTimesheetGroupUsersQuery.User> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetGroupUsersQuery.User {
      var _id: String? = null
      var _lastName: String? = null
      var _firstName: String? = null
      var _photoUrl: String? = null
      var _timeEntries: GetTimesheetGroupUsersQuery.TimeEntries? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _timeEntries = TimeEntries.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, lastName, firstName and photoUrl must all be present, while timeEntries may be missing
      // or null and then stays null.
      return GetTimesheetGroupUsersQuery.User(
        id = _id ?: missingField(reader, "id"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl"),
        timeEntries = _timeEntries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetGroupUsersQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("timeEntries")
      // Mirrors fromJson: a null timeEntries is written as JSON null under its key.
      TimeEntries.obj().nullable().toJson(writer, customScalarAdapters, value.timeEntries)
    }

    val RESPONSE_NAMES = listOf("id", "lastName", "firstName", "photoUrl", "timeEntries")
  }

  object TimeEntries : Adapter<GetTimesheetGroupUsersQuery.TimeEntries> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTimesheetGroupUsersQuery.TimeEntries {
      var _totalCount: Int? = null
      var _totalDuration: Long? = null
      var _totalOpenWorkOrders: Int? = null
      var _status: TimeEntryStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // totalDuration uses the adapter registered in customScalarAdapters for the Long scalar
          // type, so reading and writing both depend on that registration being supplied.
          1 -> _totalDuration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          2 -> _totalOpenWorkOrders = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _status = TimeEntryStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four summary fields are required, so a TimeEntries object that lacks status or any
      // total fails here.
      return GetTimesheetGroupUsersQuery.TimeEntries(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        totalDuration = _totalDuration ?: missingField(reader, "totalDuration"),
        totalOpenWorkOrders = _totalOpenWorkOrders ?: missingField(reader, "totalOpenWorkOrders"),
        status = _status ?: missingField(reader, "status")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTimesheetGroupUsersQuery.TimeEntries) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("totalDuration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.totalDuration)

      writer.name("totalOpenWorkOrders")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalOpenWorkOrders)

      writer.name("status")
      // status is written through TimeEntryStatus_ResponseAdapter, the same adapter that fromJson
      // uses to read it.
      TimeEntryStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    val RESPONSE_NAMES = listOf("totalCount", "totalDuration", "totalOpenWorkOrders", "status")
  }
}
