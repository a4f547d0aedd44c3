/*
 * Lets a builder scope create, fill and build an AppointmentsByDayMap in one call, reusing the
 * scope's scalar adapters.
 */
@file:JvmName("AppointmentsByDayKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildAppointmentsByDay(block: AppointmentsByDayBuilder.() -> Unit):
    AppointmentsByDayMap = AppointmentsByDayBuilder(customScalarAdapters).apply(block).build()
