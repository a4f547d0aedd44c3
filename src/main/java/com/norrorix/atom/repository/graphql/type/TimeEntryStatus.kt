package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * Raw values are lowercase and matched case-sensitively, so "Draft" resolves to UNKNOWN__ through
 * safeValueOf.
 */
enum class TimeEntryStatus(
  val rawValue: String,
) {
  draft("draft"),
  pending("pending"),
  approved("approved"),
  rejected("rejected"),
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
     * Only schema values are listed; UNKNOWN__ is a client-side fallback and stays out.
     */
    val type: EnumType = EnumType(
          "TimeEntryStatus",
          listOf("draft","pending","approved","rejected")
    )

    /**
     * A new list is built on every read and never includes UNKNOWN__.
     */
    val knownEntries: List<TimeEntryStatus>
      get() = listOf(draft,
        pending,
        approved,
        rejected)

    /**
     * Copies knownEntries into a fresh array on every call.
     */
    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<TimeEntryStatus> = knownEntries.toTypedArray()

    /**
     * returns the matching [TimeEntryStatus] for the given [rawValue].
     * the [rawValue] returned by the backend will be part of [knownEntries] for clients built against the same schema.
     * [UNKNOWN__] will be returned when the [rawValue] is not part of [knownEntries].
     * For an older client, this means that the [rawValue] is a new value added later in the backend.
     * For an older backend, this means that an older version of the schema is used and the [rawValue]
     * is a new value used in a newer version of the schema.
     */
    fun safeValueOf(rawValue: String): TimeEntryStatus  = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
