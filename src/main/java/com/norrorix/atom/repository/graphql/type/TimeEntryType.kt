package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * Raw values equal the constant names. safeValueOf needs an exact, case-sensitive match and falls
 * back to UNKNOWN__. Because it searches all entries, a raw "UNKNOWN__" also resolves to
 * UNKNOWN__.
 */
enum class TimeEntryType(
  val rawValue: String,
) {
  AUTO_GENERATED("AUTO_GENERATED"),
  TELEWORK("TELEWORK"),
  SHIFT_DIFFERENTIAL("SHIFT_DIFFERENTIAL"),
  TRAVEL_6_HOURS("TRAVEL_6_HOURS"),
  TRAVEL_12_HOURS("TRAVEL_12_HOURS"),
  TRAVEL_2_DAYS("TRAVEL_2_DAYS"),
  TRAVEL_3_DAYS("TRAVEL_3_DAYS"),
  TRAVEL_12_HOURS_WITH_MEAL("TRAVEL_12_HOURS_WITH_MEAL"),
  TRAVEL_12_HOURS_NO_LODGING("TRAVEL_12_HOURS_NO_LODGING"),
  /**
   * An enum value that is not present in [knownEntries] <br/>
   * This can happen when:
   * <ul>
   * <li>An older client receives an enum value added in a later version of the backend</li>
   * <li>The backend is still running an older version of the schema and the app queries a new field</li>
   * </ul> <br/>
   * UNKNOWN__ is a special value.
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * Must list the same names as the constants above. UNKNOWN__ is left out because it is not a
     * schema value.
     */
    val type: EnumType = EnumType(
          "TimeEntryType",
          listOf("AUTO_GENERATED",
              "TELEWORK",
              "SHIFT_DIFFERENTIAL",
              "TRAVEL_6_HOURS",
              "TRAVEL_12_HOURS",
              "TRAVEL_2_DAYS",
              "TRAVEL_3_DAYS",
              "TRAVEL_12_HOURS_WITH_MEAL",
              "TRAVEL_12_HOURS_NO_LODGING")
    )

    /**
     * A fresh list on each read, in the same order as type and without UNKNOWN__. A new constant
     * needs adding here, in type, and in the entries above.
     */
    val knownEntries: List<TimeEntryType>
      get() = listOf(AUTO_GENERATED,
        TELEWORK,
        SHIFT_DIFFERENTIAL,
        TRAVEL_6_HOURS,
        TRAVEL_12_HOURS,
        TRAVEL_2_DAYS,
        TRAVEL_3_DAYS,
        TRAVEL_12_HOURS_WITH_MEAL,
        TRAVEL_12_HOURS_NO_LODGING)

    /**
     * Copies knownEntries into a new array on every call.
     */
    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<TimeEntryType> = knownEntries.toTypedArray()

    /**
     * returns the matching [TimeEntryType] for the given [rawValue].
     * the [rawValue] returned by the backend will be part of [knownEntries] for clients built against the same schema.
     * [UNKNOWN__] will be returned when the [rawValue] is not part of [knownEntries].
     * For an older client, this means that the [rawValue] is a new value added later in the backend.
     * For an older backend, this means that an older version of the schema is used and the [rawValue]
     * is a new value used in a newer version of the schema.
     */
    fun safeValueOf(rawValue: String): TimeEntryType  = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
