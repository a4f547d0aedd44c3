/*
 * DSL entry point building a MonthlyAppointmentsConnection map with the scope's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildMonthlyAppointmentsConnection(block: MonthlyAppointmentsConnectionBuilder.() -> Unit): MonthlyAppointmentsConnectionMap =
  MonthlyAppointmentsConnectionBuilder(this.customScalarAdapters).apply(block).build()
