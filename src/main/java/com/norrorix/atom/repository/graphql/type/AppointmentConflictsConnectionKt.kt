/*
 * Lets a BuilderScope produce an AppointmentConflictsConnectionMap in one call: it creates a
 * builder with the scope's scalar adapters, runs the block on it, then builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_VARIABLE", "UNCHECKED_CAST", "UNUSED_PARAMETER")
inline fun BuilderScope.buildAppointmentConflictsConnection(block: AppointmentConflictsConnectionBuilder.() -> Unit):
    AppointmentConflictsConnectionMap = AppointmentConflictsConnectionBuilder(
    customScalarAdapters = this.customScalarAdapters).apply(block).build()
