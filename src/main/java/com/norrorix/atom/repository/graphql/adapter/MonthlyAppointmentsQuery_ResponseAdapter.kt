/*
 * Converts the JSON result of the monthlyAppointments query into MonthlyAppointmentsQuery models
 * and back. Data reads the optional monthlyAppointments object through MonthlyAppointments. That
 * object holds a total count and an array whose elements pass one by one through Appointment. Each
 * fromJson collects values by the index that selectName returns for RESPONSE_NAMES, throws through
 * missingField when a required field is absent, and then builds the model; toJson writes the same
 * names back in list order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MonthlyAppointmentsQuery

public object MonthlyAppointmentsQuery_ResponseAdapter {
  /**
   * Reads one appointment entry, made up of a date custom scalar and an integer count, both
   * required.
   */
  public object Appointment : Adapter<MonthlyAppointmentsQuery.Appointment> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "date",
      "totalWorkOrderCount",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MonthlyAppointmentsQuery.Appointment {
      var date: Long? = null
      var totalWorkOrderCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // date is read by whatever adapter customScalarAdapters holds for the Long schema type,
          // with no nullable() wrapper because the field is required.
          0 -> date = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          1 -> totalWorkOrderCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws, so an entry without a date fails the whole response before
      // totalWorkOrderCount is checked.
      if (date == null) {
        missingField(reader, "date")
      }
      if (totalWorkOrderCount == null) {
        missingField(reader, "totalWorkOrderCount")
      }
      return MonthlyAppointmentsQuery.Appointment(
        date = date,
        totalWorkOrderCount = totalWorkOrderCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MonthlyAppointmentsQuery.Appointment
    ) {
      writer.name("date")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.date)
      writer.name("totalWorkOrderCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalWorkOrderCount)
    }
  }

  /**
   * Holds totalCount alongside the appointment list; the two are read separately, and nothing here
   * checks that totalCount equals the list size.
   */
  public object MonthlyAppointments : Adapter<MonthlyAppointmentsQuery.MonthlyAppointments> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "appointments",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MonthlyAppointmentsQuery.MonthlyAppointments {
      var totalCount: Int? = null
      var appointments: List<MonthlyAppointmentsQuery.Appointment>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and obj() wraps each element in begin and end object calls;
          // an empty array gives an empty list, which passes the null check below.
          1 -> appointments = Appointment.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (totalCount == null) {
        missingField(reader, "totalCount")
      }
      if (appointments == null) {
        missingField(reader, "appointments")
      }
      return MonthlyAppointmentsQuery.MonthlyAppointments(
        totalCount = totalCount,
        appointments = appointments
      )
    }

    /**
     * Writes totalCount and then the array, passing each element through the same obj() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MonthlyAppointmentsQuery.MonthlyAppointments
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("appointments")
      Appointment.obj().list().toJson(writer, customScalarAdapters, value.appointments)
    }
  }

  /**
   * Top-level adapter; monthlyAppointments is nullable and not checked, so an absent or null field
   * leaves it null in Data.
   */
  public object Data : Adapter<MonthlyAppointmentsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "monthlyAppointments",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MonthlyAppointmentsQuery.Data {
      var monthlyAppointments: MonthlyAppointmentsQuery.MonthlyAppointments? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null; otherwise obj() opens the object and
          // MonthlyAppointments reads it.
          0 -> monthlyAppointments = MonthlyAppointments.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MonthlyAppointmentsQuery.Data(
        monthlyAppointments = monthlyAppointments
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MonthlyAppointmentsQuery.Data
    ) {
      writer.name("monthlyAppointments")
      // A null monthlyAppointments is written as JSON null under its name.
      MonthlyAppointments.obj().nullable().toJson(writer, customScalarAdapters, value.monthlyAppointments)
    }
  }
}
