/*
 * GraphQL enum of location geometry kinds, with UNKNOWN__ taking any raw value the client does not
 * recognise.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class LocationType(
  val rawValue: String,
) {
  Point("Point"),
  LineString("LineString"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("LocationType", listOf("Point", "LineString"))

    /**
     * Excludes UNKNOWN__, unlike entries.
     */
    val knownEntries: List<LocationType>
      get() = listOf(Point, LineString)

    @Deprecated(message = "Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<LocationType> = knownEntries.toTypedArray()

    /**
     * Searches all entries, so "UNKNOWN__" itself matches UNKNOWN__, and any other unmatched
     * string, such as "Polygon", also falls back to it.
     */
    fun safeValueOf(rawValue: String): LocationType = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
