/*
 * Describes the fields the pay period query reads: a nullable payPeriods root that takes the input
 * variable. Under it sit the current period, the available years and a list of periods with their
 * start and end dates. Nested lists are declared before the lists that reference them, because
 * object properties initialize in order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.PayPeriod
import com.norrorix.atom.repository.graphql.type.PayPeriods
import com.norrorix.atom.repository.graphql.type.Query

object GetPayPeriodQuerySelections {
  /**
   * Each period entry holds a period number plus start and end dates typed as Long. All three
   * fields are non-null.
   */
  private val __periods: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "period",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startDate",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endDate",
      type = Long.type.notNull()
    ).build()
  )

  /**
   * availableYears and periods are non-null lists of non-null items. An empty list is allowed, but
   * neither the list nor any element may be null.
   */
  private val __payPeriods: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentPeriod",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "availableYears",
      type = GraphQLInt.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "periods",
      type = PayPeriod.type.notNull().list().notNull()
    ).selections(__periods).build()
  )

  /**
   * The single root field's argument, defined by Query.__payPeriods_input, is bound to the
   * variable named input. The payPeriods result itself may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "payPeriods",
      type = PayPeriods.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        Query.__payPeriods_input
      ).value(CompiledVariable("input")).build()
    )).selections(__payPeriods).build()
  )
}
