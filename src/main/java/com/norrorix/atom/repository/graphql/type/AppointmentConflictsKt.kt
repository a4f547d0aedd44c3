/*
 * Builds an AppointmentConflictsMap from a BuilderScope by applying the block to a fresh builder
 * that shares the scope's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_VARIABLE", "UNCHECKED_CAST", "UNUSED_PARAMETER")
inline fun BuilderScope.buildAppointmentConflicts(block: AppointmentConflictsBuilder.() -> Unit):
    AppointmentConflictsMap = AppointmentConflictsBuilder(customScalarAdapters = this.customScalarAdapters).apply(block).build()
