/*
 * Enumerates GraphQL change kinds with lower-camel raw values, keeping UNKNOWN__ for strings
 * outside the schema, and a companion for type metadata and lookup.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class ChangeType(
  val rawValue: String
) {
  added("added"),
  deleted("deleted"),
  edited("edited"),
  elementsChanged("elementsChanged"),
  parentAdded("parentAdded"),
  /**
   * An enum value that is not known to the current version of the schema.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists only the five schema names, so UNKNOWN__ is never reported as a schema value.
     */
    public val type: EnumType = EnumType(
      name = "ChangeType",
      values = listOf(
          "added",
          "deleted",
          "edited",
          "elementsChanged",
          "parentAdded"
      )
    )

    public val knownEntries: List<ChangeType>
      get() = listOf(
          added,
          deleted,
          edited,
          elementsChanged,
          parentAdded
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries")
    )
    public fun knownValues(): Array<ChangeType> = knownEntries.toTypedArray()

    /**
     * Compares whole raw strings, so "Added" or "parent_added" falls back to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ChangeType = entries.firstOrNull { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
