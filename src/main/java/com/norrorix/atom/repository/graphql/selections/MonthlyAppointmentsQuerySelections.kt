/*
 * Describes the selection tree of the monthlyAppointments query: one nullable connection field,
 * with its argument bound to the variable input, that returns a totalCount and a list of per-day
 * entries holding a date and a work order count. The day-entry list is declared first and nested
 * into the connection list, which __root wraps, matching Kotlin's declaration-order
 * initialization.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AppointmentsByDay
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.MonthlyAppointmentsConnection
import com.norrorix.atom.repository.graphql.type.Query

public object MonthlyAppointmentsQuerySelections {
  private val __appointments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "date",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalWorkOrderCount",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * appointments is typed [AppointmentsByDay!]!, because notNull, list, then notNull again wrap
   * the type inside-out. Neither the list nor any element may be null, though the list may be
   * empty.
   */
  private val __monthlyAppointments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "appointments",
      type = AppointmentsByDay.type.notNull().list().notNull()
    ).selections(__appointments).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "monthlyAppointments",
      type = MonthlyAppointmentsConnection.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__monthlyAppointments_input).value(CompiledVariable("input")).build()
    ))
    .selections(__monthlyAppointments)
    .build()
  )
}
