package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class AssetBudgetType(
  val rawValue: String,
) {
  FIXED("FIXED"),
  VARIABLE("VARIABLE"),
  VARIABLE_COST("VARIABLE_COST"),
  /**
   * Returned by [safeValueOf] for raw values that are not in the generated list of enum values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only schema values; UNKNOWN__ is excluded here and from knownEntries.
     */
    val type: EnumType = EnumType(
      "AssetBudgetType",
          listOf(
        "FIXED",
        "VARIABLE",
        "VARIABLE_COST"
      )
    )
    /**
     * A new list is built on every access.
     */
    val knownEntries: List<AssetBudgetType>
      get() = listOf(
        FIXED,
        VARIABLE,
        VARIABLE_COST
      )

    /**
     * Use [knownEntries] instead
     */
    @Deprecated("Use knownEntries instead", ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<AssetBudgetType> = knownEntries.toTypedArray()

    /**
     * Scans all entries; an unmatched raw value yields UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): AssetBudgetType = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
