/*
 * Both fields default to Optional.Absent, so a field that is left out stays distinct from one set
 * to null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

public data class TaskSubFieldInput(
  public val matchValue: Optional<Any?> = Optional.Absent,
  public val nestedField: Optional<Any?> = Optional.Absent,
)
