/*
 * Lets a builder scope create, fill and build an AppointmentsConnectionMap in one call, reusing
 * the scope's custom scalar adapters.
 */
@file:JvmName("AppointmentsConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildAppointmentsConnection(block:
    AppointmentsConnectionBuilder.() -> Unit): AppointmentsConnectionMap =
    AppointmentsConnectionBuilder(customScalarAdapters).apply(block).build()
