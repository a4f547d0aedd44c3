/*
 * Maps the raw strings of the GraphQL TaskUserStatus enum to Kotlin constants, with UNKNOWN__
 * covering any string outside the schema's three values.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class TaskUserStatus(
  val rawValue: String,
) {
  ASSIGNED("ASSIGNED"),

  IN_PROGRESS("IN_PROGRESS"),

  COMPLETED("COMPLETED"),

  /**
   * Stands in for any raw value this client does not know.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "TaskUserStatus",
      values = listOf(
        "ASSIGNED",
        "IN_PROGRESS",
        "COMPLETED"
      ),
    )

    /**
     * Leaves out UNKNOWN__ and builds a new list on each access.
     */
    val knownEntries: List<TaskUserStatus>
      get() = listOf(
        ASSIGNED,
        IN_PROGRESS,
        COMPLETED
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
    )
    fun knownValues(): Array<TaskUserStatus> = knownEntries.toTypedArray()

    /**
     * Matches exact, case-sensitive raw strings across all entries, so "assigned" falls back to
     * UNKNOWN__ and the string "UNKNOWN__" also returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TaskUserStatus = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
