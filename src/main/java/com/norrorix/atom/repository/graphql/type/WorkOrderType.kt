/*
 * Maps raw GraphQL enum strings to Kotlin constants, with UNKNOWN__ standing in for unlisted
 * strings.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class WorkOrderType(
  val rawValue: String,
) {
  DEFAULT("DEFAULT"),
  TASK_ASSETS_AND_LOCATIONS("TASK_ASSETS_AND_LOCATIONS"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Schema metadata lists only the two real values, leaving out UNKNOWN__.
     */
    val type: EnumType = EnumType(
      name = "WorkOrderType",
      values = listOf("DEFAULT", "TASK_ASSETS_AND_LOCATIONS")
    )

    val knownEntries: List<WorkOrderType>
      get() = listOf(
        DEFAULT,
        TASK_ASSETS_AND_LOCATIONS)

    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<WorkOrderType> = knownEntries.toTypedArray()

    /**
     * An unmatched string such as "OTHER" yields UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): WorkOrderType = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
