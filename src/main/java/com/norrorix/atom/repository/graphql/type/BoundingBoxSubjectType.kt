/*
 * Maps raw GraphQL strings to BoundingBoxSubjectType values, with UNKNOWN__ catching any string
 * the enum lacks, while the companion lists the schema's known values.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class BoundingBoxSubjectType(
  val rawValue: String
) {
  LOCATION("LOCATION"),
  ASSET("ASSET"),
  ALL("ALL"),
  /**
   * An enum value that is not known to the current version of the schema.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType(
      name = "BoundingBoxSubjectType",
      values = listOf(
          "LOCATION",
          "ASSET",
          "ALL"
      )
    )

    /**
     * The getter builds a new list on each read and leaves out UNKNOWN__.
     */
    public val knownEntries: List<BoundingBoxSubjectType>
      get() = listOf(
          LOCATION,
          ASSET,
          ALL
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries")
    )
    public fun knownValues(): Array<BoundingBoxSubjectType> = knownEntries.toTypedArray()

    /**
     * Matches rawValue exactly and case-sensitively, so "asset" yields UNKNOWN__, not ASSET.
     */
    public fun safeValueOf(rawValue: String): BoundingBoxSubjectType =
        entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
