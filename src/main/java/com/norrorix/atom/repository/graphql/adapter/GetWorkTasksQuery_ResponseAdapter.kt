/*
 * Converts the JSON response of GetWorkTasksQuery to and from Kotlin models, with one nested
 * adapter per selection level. Reading goes from Data to WorkOrder to a list of Task, and each
 * Task holds lists of User and UserGroup. Each fromJson collects fields by their index in its
 * RESPONSE_NAMES into local nullables, then builds the model; missingField throws for any required
 * field that never arrived. Each toJson writes the same fields in list order, and the obj()
 * wrapper around each nested adapter supplies the enclosing JSON object. No state is shared; the
 * objects hold only their constant name lists.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetWorkTasksQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter

object GetWorkTasksQuery_ResponseAdapter {

    object Data : Adapter<GetWorkTasksQuery.Data> {
        val RESPONSE_NAMES: List<String> = listOf(
                "workOrder"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkTasksQuery.Data {
          var workOrder: GetWorkTasksQuery.WorkOrder? = null
          // selectName returns the position in RESPONSE_NAMES of the next known field, and any
          // other result ends the loop. Fields may therefore arrive in any order, and a field that
          // never arrives leaves its local null.
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // obj() here does not buffer, because no fragment needs to rewind this object. A
              // JSON null workOrder becomes a null Data.workOrder.
              0 -> workOrder = WorkOrder.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return GetWorkTasksQuery.Data(
              workOrder = workOrder
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkTasksQuery.Data) {
          writer.name("workOrder")
          WorkOrder.obj().nullable().toJson(writer, customScalarAdapters, value.workOrder)
        }
    }

    object WorkOrder : Adapter<GetWorkTasksQuery.WorkOrder> {
        val RESPONSE_NAMES: List<String> = listOf(
                "tasks"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkTasksQuery.WorkOrder {
          var tasks: List<GetWorkTasksQuery.Task>? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // tasks is required and is not wrapped in nullable. A missing tasks field makes
              // missingField throw on return, while an empty array gives an empty list.
              0 -> tasks = Task.obj().list().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return GetWorkTasksQuery.WorkOrder(
              tasks = tasks ?: missingField(reader, "tasks")
          )
        }

        /**
         * Written as a JSON array, with each element written as its own object through Task.obj().
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkTasksQuery.WorkOrder) {
          writer.name("tasks")
          Task.obj().list().toJson(writer, customScalarAdapters, value.tasks)
        }
    }

    /**
     * Of the ten task fields, originalName, dueDate, completedBy and completionDate may be null or
     * absent. The other six must be present, or fromJson throws.
     */
    object Task : Adapter<GetWorkTasksQuery.Task> {
        val RESPONSE_NAMES: List<String> = listOf(
                "id",
                "name",
                "originalName",
                "dueDate",
                "isCompleted",
                "completedBy",
                "completedByName",
                "completionDate",
                "users",
                "userGroups"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkTasksQuery.Task {
          var id: String? = null
          var name: String? = null
          var originalName: String? = null
          var dueDate: Long? = null
          var isCompleted: Boolean? = null
          var completedBy: String? = null
          var completedByName: String? = null
          var completionDate: Long? = null
          var users: List<GetWorkTasksQuery.User>? = null
          var userGroups: List<GetWorkTasksQuery.UserGroup>? = null
          while(true) {
            // Each branch index matches a position in RESPONSE_NAMES, so any reordering or
            // insertion there must be mirrored here. For example, the name isCompleted yields 4
            // and is read by BooleanAdapter.
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> originalName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // dueDate uses the adapter registered in customScalarAdapters for the custom Long
              // scalar, so that registration decides how the JSON value becomes a Long. nullable
              // lets a JSON null through as null.
              3 -> dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
              4 -> isCompleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
              5 -> completedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // completedByName is read with the non-null StringAdapter, while completedBy is
              // nullable; the two are checked independently on return.
              6 -> completedByName = StringAdapter.fromJson(reader, customScalarAdapters)
              // completionDate goes through the same registered Long scalar adapter as dueDate and
              // may also be null.
              7 -> completionDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
              8 -> users = User.obj().list().fromJson(reader, customScalarAdapters)
              9 -> userGroups = UserGroup.obj().list().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Kotlin evaluates the required checks in argument order. For a task that has every
          // field except users, the users check is the first to fail, so missingField throws
          // naming users.
          return GetWorkTasksQuery.Task(
              id = id ?: missingField(reader, "id"),
              name = name ?: missingField(reader, "name"),
              originalName = originalName,
              dueDate = dueDate,
              isCompleted = isCompleted ?: missingField(reader, "isCompleted"),
              completedBy = completedBy,
              completedByName = completedByName ?: missingField(reader, "completedByName"),
              completionDate = completionDate,
              users = users ?: missingField(reader, "users"),
              userGroups = userGroups ?: missingField(reader, "userGroups")
          )
        }

        /**
         * All ten names are written even when a nullable value is null, so the output always
         * carries the full field set. The enclosing object comes from the obj() call in WorkOrder.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkTasksQuery.Task) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)

          writer.name("originalName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalName)

          writer.name("dueDate")
          customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)

          writer.name("isCompleted")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isCompleted)

          writer.name("completedBy")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.completedBy)

          writer.name("completedByName")
          StringAdapter.toJson(writer, customScalarAdapters, value.completedByName)

          writer.name("completionDate")
          customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)

          writer.name("users")
          User.obj().list().toJson(writer, customScalarAdapters, value.users)

          writer.name("userGroups")
          UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
        }
    }

    object User : Adapter<GetWorkTasksQuery.User> {
        val RESPONSE_NAMES: List<String> = listOf(
                "id",
                "firstName",
                "lastName",
                "photoUrl",
                "status"
        )

        /**
         * All five user fields are required. status is read through the TaskUserStatus enum
         * adapter, which decides how its string maps to an enum value.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkTasksQuery.User {
          var id: String? = null
          var firstName: String? = null
          var lastName: String? = null
          var photoUrl: String? = null
          var status: TaskUserStatus? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
              3 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
              4 -> status = TaskUserStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return GetWorkTasksQuery.User(
              id = id ?: missingField(reader, "id"),
              firstName = firstName ?: missingField(reader, "firstName"),
              lastName = lastName ?: missingField(reader, "lastName"),
              photoUrl = photoUrl ?: missingField(reader, "photoUrl"),
              status = status ?: missingField(reader, "status")
          )
        }

        /**
         * Writes the fields in RESPONSE_NAMES order, and status goes back out through the same
         * enum adapter it was read with.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkTasksQuery.User) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("firstName")
          StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

          writer.name("lastName")
          StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

          writer.name("photoUrl")
          StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

          writer.name("status")
          TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
        }
    }

    object UserGroup : Adapter<GetWorkTasksQuery.UserGroup> {
        val RESPONSE_NAMES: List<String> = listOf(
                "userGroupId",
                "name",
                "colorId"
        )

        /**
         * All three fields are required, and colorId must read as an Int through IntAdapter.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkTasksQuery.UserGroup {
          var userGroupId: String? = null
          var name: String? = null
          var colorId: Int? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> userGroupId = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // A group that lacks userGroupId, name or colorId makes missingField throw. The
          // exception then propagates out of the enclosing Task read.
          return GetWorkTasksQuery.UserGroup(
              userGroupId = userGroupId ?: missingField(reader, "userGroupId"),
              name = name ?: missingField(reader, "name"),
              colorId = colorId ?: missingField(reader, "colorId")
          )
        }

        /**
         * colorId is written by IntAdapter as a plain JSON number.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkTasksQuery.UserGroup) {
          writer.name("userGroupId")
          StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)

          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)

          writer.name("colorId")
          IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
        }
    }
}
