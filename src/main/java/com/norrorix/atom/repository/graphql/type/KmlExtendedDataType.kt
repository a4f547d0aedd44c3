/*
 * Lists the KmlExtendedData kinds; safeValueOf turns raw strings into constants and falls back to
 * UNKNOWN__ for any string it does not recognize.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class KmlExtendedDataType(
  val rawValue: String,
) {
  TITLE("TITLE"),

  SUBTITLE("SUBTITLE"),

  MARKER_ID("MARKER_ID"),

  ATTRIBUTE("ATTRIBUTE"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN__ is left out of this value list and out of knownEntries.
     */
    val type: EnumType = EnumType("KmlExtendedDataType", listOf("TITLE", "SUBTITLE", "MARKER_ID",
        "ATTRIBUTE"))

    /**
     * Builds a new list on each access.
     */
    val knownEntries: List<KmlExtendedDataType>
      get() = listOf(TITLE, SUBTITLE, MARKER_ID, ATTRIBUTE)

    @Deprecated(message = "Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<KmlExtendedDataType> = knownEntries.toTypedArray()

    /**
     * Searches all entries, including UNKNOWN__, with case-sensitive matching, so "title" returns
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): KmlExtendedDataType = entries.find { it.rawValue == rawValue} ?: UNKNOWN__
  }
}
