package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * How an asset came to be. No query or screen names its values, so every raw value reads as
 * UNKNOWN__.
 */
enum class CreationType(
  val rawValue: String,
) {
  /**
   * Fallback for raw values not listed; it is left out of the schema values and knownEntries.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "CreationType",
      values = emptyList()
    )

    val knownEntries: List<CreationType>
      get() = emptyList()

    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<CreationType> = knownEntries.toTypedArray()

    fun safeValueOf(rawValue: String): CreationType = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
