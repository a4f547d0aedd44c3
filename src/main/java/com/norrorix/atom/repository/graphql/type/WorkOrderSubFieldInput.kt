/*
 * Input for WorkOrderSubField; defaulting to Absent keeps an unset field distinct from an explicit
 * null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class WorkOrderSubFieldInput(
    val matchValue: Optional<Any?> = Optional.Absent,
    val nestedField: Optional<Any?> = Optional.Absent
)
