/*
 * Converts the JSON response of the appointments query to and from the AppointmentsQuery model
 * classes, with one nested adapter object per model type. Reading starts at Data, which passes the
 * "appointments" object to Appointments, which reads each list entry with Appointment, which in
 * turn delegates to Task, Preferences, User, UserGroup and Budget. Each fromJson collects fields
 * into local nullable variables, matched by their index in RESPONSE_NAMES, then builds the model
 * and throws through missingField for any required field left unset. Each toJson writes every
 * field in RESPONSE_NAMES order, leaving the surrounding braces to the obj() wrapper or the
 * caller.
 */
@file:Suppress(
  "RedundantExplicitType",
  "RedundantVisibilityModifier",
  "unused"
)

package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AppointmentsQuery
import com.norrorix.atom.repository.graphql.type.Long

/**
 * The nested objects hold no mutable state; a constant RESPONSE_NAMES list is the only field each
 * one declares, and parsing state lives in locals of each fromJson call.
 */
public object AppointmentsQuery_ResponseAdapter {
  /**
   * Reads and writes one appointment entry: id, name, priorityId, statusId and tasks are required,
   * while location, both dates, inventoryAssetName, appointmentsEnabled and preferences may be
   * null or absent.
   */
  public object Appointment : Adapter<AppointmentsQuery.Appointment> {
    /**
     * The position of each name is the number matched in the when of fromJson, so reordering or
     * inserting names here without renumbering the branches would put values into the wrong
     * variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "priorityId",
      "statusId",
      "location",
      "dueDate",
      "inventoryAssetName",
      "tasks",
      "appointmentsEnabled",
      "preferences",
      "plannedStartDate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Appointment {
      // Every local starts as null so that absence can be detected after the loop; a key that
      // appears twice is simply overwritten, keeping the last value read.
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var priorityId: kotlin.Int? = null
      var statusId: kotlin.String? = null
      var location: Any? = null
      var dueDate: kotlin.Long? = null
      var inventoryAssetName: kotlin.String? = null
      var tasks: kotlin.collections.List<AppointmentsQuery.Task>? = null
      var appointmentsEnabled: kotlin.Boolean? = null
      var preferences: AppointmentsQuery.Preferences? = null
      var plannedStartDate: kotlin.Long? = null
      while (true) {
        // selectName gives the index of the next key found in RESPONSE_NAMES; any other result,
        // including reaching the end of the object, leaves the loop through the else branch, so
        // JSON key order does not matter.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> priorityId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> statusId = StringAdapter.fromJson(reader, customScalarAdapters)
          // location is kept untyped: whatever JSON value arrives, whether object, array, scalar
          // or null, is stored as it was read.
          4 -> location = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // The imported Long is the generated scalar type, not kotlin.Long, which is why the
          // Kotlin type is spelled out in full; the adapter is looked up in customScalarAdapters
          // on every call, so that scalar must be registered with an adapter producing
          // kotlin.Long.
          5 -> dueDate = customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          6 -> inventoryAssetName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() reads each array element as a JSON object through the Task adapter and list()
          // walks the array; an empty array gives an empty list, which passes the required check
          // below.
          7 -> tasks = Task.obj().list().fromJson(reader, customScalarAdapters)
          8 -> appointmentsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Unlike tasks, preferences may be JSON null or absent, and both cases end as a null
          // property.
          9 -> preferences = Preferences.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> plannedStartDate = customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required fields go through missingField, which throws, so a response lacking for example
      // "tasks" fails as a whole even when every other key parsed. Optional fields pass through
      // unchanged as null.
      return AppointmentsQuery.Appointment(
          id = id ?: missingField(reader, "id"),
          name = name ?: missingField(reader, "name"),
          priorityId = priorityId ?: missingField(reader, "priorityId"),
          statusId = statusId ?: missingField(reader, "statusId"),
          location = location,
          dueDate = dueDate,
          inventoryAssetName = inventoryAssetName,
          tasks = tasks ?: missingField(reader, "tasks"),
          appointmentsEnabled = appointmentsEnabled,
          preferences = preferences,
          plannedStartDate = plannedStartDate
        )
    }

    /**
     * Only names and values are written here; the object braces come from the obj() wrapper used
     * by Appointments. Null optional values are written as explicit JSON nulls, so the output
     * always carries all eleven keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Appointment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("priorityId")
      IntAdapter.toJson(writer, customScalarAdapters, value.priorityId)

      writer.name("statusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.statusId)

      writer.name("location")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("dueDate")
      // Uses the same registry lookup as the read path, so dueDate round-trips only if the
      // registered scalar adapter reads back what it writes.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)

      writer.name("inventoryAssetName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetName)

      writer.name("tasks")
      Task.obj().list().toJson(writer, customScalarAdapters, value.tasks)

      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.appointmentsEnabled)

      writer.name("preferences")
      Preferences.obj().nullable().toJson(writer, customScalarAdapters, value.preferences)

      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.plannedStartDate)
    }
  }

  /**
   * Holds the count and list returned under "appointments"; both fields are required.
   */
  public object Appointments : Adapter<AppointmentsQuery.Appointments> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "appointments"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Appointments {
      var totalCount: kotlin.Int? = null
      var appointments: kotlin.collections.List<AppointmentsQuery.Appointment>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // For input {"appointments":[],"totalCount":0} selectName yields 1, then 0, then a value
          // outside the indices, producing Appointments(totalCount = 0, appointments = empty
          // list).
          1 -> appointments = Appointment.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // totalCount is not compared with the list size; both values are stored as received.
      return AppointmentsQuery.Appointments(
          totalCount = totalCount ?: missingField(reader, "totalCount"),
          appointments = appointments ?: missingField(reader, "appointments")
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Appointments,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("appointments")
      Appointment.obj().list().toJson(writer, customScalarAdapters, value.appointments)
    }
  }

  /**
   * Every budget field is required, so a budget missing any of its four keys makes the whole
   * response fail.
   */
  public object Budget : Adapter<AppointmentsQuery.Budget> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "rate",
      "restored"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Budget {
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var rate: kotlin.Double? = null
      var restored: kotlin.Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // rate is read as a Double, while the integer fields elsewhere use IntAdapter.
          2 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentsQuery.Budget(
          id = id ?: missingField(reader, "id"),
          name = name ?: missingField(reader, "name"),
          rate = rate ?: missingField(reader, "rate"),
          restored = restored ?: missingField(reader, "restored")
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Budget,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  /**
   * Root adapter for the query's data object; it is the entry point from which every other adapter
   * here is reached.
   */
  public object Data : Adapter<AppointmentsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "appointments"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Data {
      var appointments: AppointmentsQuery.Appointments? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null value and a missing "appointments" key both leave appointments null, so callers
          // must handle that case instead of expecting an exception.
          0 -> appointments = Appointments.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentsQuery.Data(
          appointments = appointments
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Data,
    ) {
      // Unlike the nested adapters, Data is not wrapped in obj() here, so the caller must open the
      // root object before calling toJson and close it afterwards.
      writer.name("appointments")
      Appointments.obj().nullable().toJson(writer, customScalarAdapters, value.appointments)
    }
  }

  /**
   * All three flags are optional: an empty object reads as Preferences(null, null, null), so null
   * means the flag was not sent, which is distinct from false.
   */
  public object Preferences : Adapter<AppointmentsQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "disableTaskCreation",
      "disableTaskDuplication",
      "dateTimeEnabled"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Preferences {
      var disableTaskCreation: kotlin.Boolean? = null
      var disableTaskDuplication: kotlin.Boolean? = null
      var dateTimeEnabled: kotlin.Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> disableTaskCreation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> disableTaskDuplication = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> dateTimeEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No missingField check applies here, so this constructor call cannot fail for absent keys.
      return AppointmentsQuery.Preferences(
          disableTaskCreation = disableTaskCreation,
          disableTaskDuplication = disableTaskDuplication,
          dateTimeEnabled = dateTimeEnabled
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Preferences,
    ) {
      writer.name("disableTaskCreation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableTaskCreation)

      writer.name("disableTaskDuplication")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableTaskDuplication)

      writer.name("dateTimeEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dateTimeEnabled)
    }
  }

  /**
   * Both lists are required, so a task with no assignees still needs both keys, present as empty
   * arrays.
   */
  public object Task : Adapter<AppointmentsQuery.Task> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "users",
      "userGroups"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.Task {
      var users: kotlin.collections.List<AppointmentsQuery.User>? = null
      var userGroups: kotlin.collections.List<AppointmentsQuery.UserGroup>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> users = User.obj().list().fromJson(reader, customScalarAdapters)
          1 -> userGroups = UserGroup.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentsQuery.Task(
          users = users ?: missingField(reader, "users"),
          userGroups = userGroups ?: missingField(reader, "userGroups")
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.Task,
    ) {
      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
    }
  }

  /**
   * All five strings are required, including photoUrl and email; a user lacking either key makes
   * the whole response fail through missingField.
   */
  public object User : Adapter<AppointmentsQuery.User> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "photoUrl",
      "email"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.User {
      var id: kotlin.String? = null
      var firstName: kotlin.String? = null
      var lastName: kotlin.String? = null
      var photoUrl: kotlin.String? = null
      var email: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> email = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentsQuery.User(
          id = id ?: missingField(reader, "id"),
          firstName = firstName ?: missingField(reader, "firstName"),
          lastName = lastName ?: missingField(reader, "lastName"),
          photoUrl = photoUrl ?: missingField(reader, "photoUrl"),
          email = email ?: missingField(reader, "email")
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)
    }
  }

  /**
   * Only userCount is optional; id, name, colorId, groupPath and budgets must all be present.
   */
  public object UserGroup : Adapter<AppointmentsQuery.UserGroup> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "colorId",
      "groupPath",
      "budgets",
      "userCount"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentsQuery.UserGroup {
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var colorId: kotlin.Int? = null
      var groupPath: kotlin.collections.List<kotlin.String>? = null
      var budgets: kotlin.collections.List<AppointmentsQuery.Budget>? = null
      var userCount: kotlin.Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is an array of strings, so list() is applied directly to StringAdapter
          // without obj(), because its elements are scalars rather than objects.
          3 -> groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          // Each budget element is read by the Budget adapter, so any budget lacking a required
          // key fails the entire response.
          4 -> budgets = Budget.obj().list().fromJson(reader, customScalarAdapters)
          // A missing userCount key and an explicit null both leave userCount null.
          5 -> userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentsQuery.UserGroup(
          id = id ?: missingField(reader, "id"),
          name = name ?: missingField(reader, "name"),
          colorId = colorId ?: missingField(reader, "colorId"),
          groupPath = groupPath ?: missingField(reader, "groupPath"),
          budgets = budgets ?: missingField(reader, "budgets"),
          userCount = userCount
        )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentsQuery.UserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("budgets")
      Budget.obj().list().toJson(writer, customScalarAdapters, value.budgets)

      writer.name("userCount")
      // A null userCount is written as an explicit JSON null, so this key is present in every
      // written group.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
    }
  }
}
