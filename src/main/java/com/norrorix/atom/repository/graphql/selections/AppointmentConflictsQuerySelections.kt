/*
 * Describes for Apollo the response shape of the appointmentConflicts query: a nullable connection
 * holding a list of conflicts, each pairing one user with the work orders involved. Selection
 * lists nest through selections(): __root holds __appointmentConflicts, which holds
 * __appointmentConflicts1, which in turn holds __user and __workOrders. Object properties
 * initialize top to bottom, so each list sits above the one that references it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.AppointmentConflicts
import com.norrorix.atom.repository.graphql.type.AppointmentConflictsConnection
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long as GraphQLLong
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.WorkOrderSummary

object AppointmentConflictsQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build()
  )

  private val __workOrders: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "dueDate",
      type = GraphQLLong.type
    )
    .build(),
    CompiledField.Builder(
      name = "plannedStartDate",
      type = GraphQLLong.type
    )
    .build()
  )

  /**
   * Selections for one conflict entry. The 1 suffix keeps this list apart from the
   * connection-level list below, which carries the same field name. user is non-null, while
   * workOrders is [WorkOrderSummary!]: the list itself may be null, but none of its items may.
   */
  private val __appointmentConflicts1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = CompiledNotNullType(ofType = User.type)
    )
    .selections(__user)
    .build(),
    CompiledField.Builder(
      name = "workOrders",
      type = CompiledListType(ofType =
          CompiledNotNullType(ofType = WorkOrderSummary.type))
    )
    .selections(__workOrders)
    .build()
  )

  /**
   * The connection's only field, typed [AppointmentConflicts!]!. The outer wrapper makes the list
   * itself non-null and the inner one makes each element non-null, so an empty list is valid but a
   * null list or a null entry is not.
   */
  private val __appointmentConflicts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "appointmentConflicts",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = AppointmentConflicts.type)))
    )
    .selections(__appointmentConflicts1)
    .build()
  )

  /**
   * The root connection is typed without CompiledNotNullType, so it may be null. Its input
   * argument is bound to the operation variable named input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "appointmentConflicts",
      type = AppointmentConflictsConnection.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__appointmentConflicts_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__appointmentConflicts)
    .build()
  )
}
