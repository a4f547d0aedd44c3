/*
 * Converts the JSON response of the appointment-conflicts GraphQL query into
 * AppointmentConflictsQuery model objects, and back again. Parsing goes from Data into a nullable
 * AppointmentConflicts wrapper, then into a required list of AppointmentConflict entries. Each
 * entry holds a required User and an optional list of WorkOrder items. Every nested adapter is a
 * stateless object, and the caller wraps it in obj(), list() or nullable(), so that wrapper
 * decides whether JSON null or an array is accepted at that step. A required field that never
 * appears ends parsing through missingField, while an optional one stays null.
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
import com.norrorix.atom.repository.graphql.AppointmentConflictsQuery
import com.norrorix.atom.repository.graphql.type.Long as Long1

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AppointmentConflictsQuery_ResponseAdapter {
  /**
   * Entry point for the query's top-level data object; its single field may be JSON null, which
   * yields a Data with a null field rather than an error.
   */
  object Data : Adapter<AppointmentConflictsQuery.Data> {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches below match on.
     */
    val RESPONSE_NAMES: List<String> = listOf(
    "appointmentConflicts"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsQuery.Data {
      var appointmentConflicts: AppointmentConflictsQuery.AppointmentConflicts? = null
      // Fields are read until selectName yields an index outside this list, which breaks the loop;
      // the surrounding braces are consumed by the obj() wrapper the caller applies, not by this
      // method.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> appointmentConflicts =
            AppointmentConflicts.obj().nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      // For {"appointmentConflicts": null} the nullable wrapper returns null, and a missing key
      // gives the same result because the variable starts as null.
      return AppointmentConflictsQuery.Data(
        appointmentConflicts = appointmentConflicts
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentConflictsQuery.Data
    ) {
      // The key is always written, and the nullable wrapper emits JSON null when the value is
      // absent, so the field stays present after a round trip.
      writer.name("appointmentConflicts")
      AppointmentConflicts.obj().nullable().toJson(writer,
          customScalarAdapters, value.appointmentConflicts)
    }
  }

  /**
   * Repeats the outer key name because the server nests an appointmentConflicts array inside an
   * appointmentConflicts object.
   */
  object AppointmentConflicts : Adapter<AppointmentConflictsQuery.AppointmentConflicts> {
    val RESPONSE_NAMES: List<String> = listOf(
    "appointmentConflicts"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsQuery.AppointmentConflicts {
      var appointmentConflicts: List<AppointmentConflictsQuery.AppointmentConflict>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> appointmentConflicts =
            AppointmentConflict.obj().list().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      // The array itself is required, so a missing key throws through missingField, while an empty
      // array [] parses to an empty list and is accepted.
      return AppointmentConflictsQuery.AppointmentConflicts(
        appointmentConflicts = appointmentConflicts ?: missingField(reader, "appointmentConflicts")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentConflictsQuery.AppointmentConflicts
    ) {
      writer.name("appointmentConflicts")
      AppointmentConflict.obj().list().toJson(writer,
          customScalarAdapters, value.appointmentConflicts)
    }
  }

  object AppointmentConflict : Adapter<AppointmentConflictsQuery.AppointmentConflict> {
    val RESPONSE_NAMES: List<String> = listOf(
    "user",
        "workOrders"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsQuery.AppointmentConflict {
      var user: AppointmentConflictsQuery.User? = null
      var workOrders: List<AppointmentConflictsQuery.WorkOrder>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> user = User.obj().fromJson(reader, customScalarAdapters)
          // Here list().nullable() lets the whole array be null, but each element passes through
          // obj() without nullable, so every entry inside must be an object.
          1 -> workOrders =
            WorkOrder.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      // user has no nullable wrapper, so it stays null only when its key never appears, and
      // missingField turns that into an error.
      return AppointmentConflictsQuery.AppointmentConflict(
        user = user ?: missingField(reader, "user"),
        workOrders = workOrders
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentConflictsQuery.AppointmentConflict
    ) {
      writer.name("user")
      User.obj().toJson(writer, customScalarAdapters, value.user)
      writer.name("workOrders")
      WorkOrder.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.workOrders)
    }
  }

  object User : Adapter<AppointmentConflictsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf(
    "id",
        "firstName",
        "lastName"
    )

    /**
     * All three strings are required; any of them still null after the loop means its key was
     * absent, and missingField raises for it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsQuery.User {
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AppointmentConflictsQuery.User(
        id = id ?: missingField(reader, "id"),
        firstName = firstName ?: missingField(reader, "firstName"),
        lastName = lastName ?: missingField(reader, "lastName")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentConflictsQuery.User
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  object WorkOrder : Adapter<AppointmentConflictsQuery.WorkOrder> {
    val RESPONSE_NAMES: List<String> = listOf(
    "id",
        "name",
        "dueDate",
        "plannedStartDate"
    )

    /**
     * Only id and name are required; dueDate and plannedStartDate keep their initial null when the
     * key is absent or holds JSON null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppointmentConflictsQuery.WorkOrder {
      var id: String? = null
      var name: String? = null
      var dueDate: Long? = null
      var plannedStartDate: Long? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The date fields are schema custom scalars read as Kotlin Long through whatever adapter
          // customScalarAdapters holds for the schema's Long type, which is imported as Long1 to
          // keep it apart from kotlin.Long.
          2 -> dueDate =
            customScalarAdapters.responseAdapterFor<Long>(Long1.type).nullable().fromJson(reader,
                customScalarAdapters)
          3 -> plannedStartDate =
            customScalarAdapters.responseAdapterFor<Long>(Long1.type).nullable().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      return AppointmentConflictsQuery.WorkOrder(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        dueDate = dueDate,
        plannedStartDate = plannedStartDate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AppointmentConflictsQuery.WorkOrder
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("dueDate")
      // Writing looks up the same registered scalar adapter, so the encoding produced for dueDate
      // is the one fromJson reads back.
      customScalarAdapters.responseAdapterFor<Long>(Long1.type).nullable().toJson(writer,
          customScalarAdapters, value.dueDate)
      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<Long>(Long1.type).nullable().toJson(writer,
          customScalarAdapters, value.plannedStartDate)
    }
  }
}
