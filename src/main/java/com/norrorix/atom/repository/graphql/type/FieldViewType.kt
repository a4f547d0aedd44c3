/*
 * Maps the raw strings of the FieldViewType schema enum to Kotlin constants, with UNKNOWN__
 * standing for any value outside the schema's list.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class FieldViewType(val rawValue: String) {
  checkbox("checkbox"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      "FieldViewType",
      listOf("checkbox")
    )

    val knownEntries: List<FieldViewType>
      get() = listOf(
        checkbox
      )

    @Deprecated("Use knownEntries instead", ReplaceWith("this.knownEntries"))
    fun knownValues(): kotlin.Array<FieldViewType> = knownEntries.toTypedArray()

    /**
     * This searches every entry, UNKNOWN__ included, so any string without a match, such as
     * "radio", returns UNKNOWN__ instead of throwing the way valueOf would.
     */
    fun safeValueOf(rawValue: String): FieldViewType =
      entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
