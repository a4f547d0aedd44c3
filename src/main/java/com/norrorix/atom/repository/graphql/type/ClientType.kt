/*
 * Names the client kinds WEB, MOBILE and BOTH and converts raw strings to them, mapping anything
 * else to UNKNOWN__.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class ClientType(
  val rawValue: String
) {
  WEB("WEB"),
  MOBILE("MOBILE"),
  BOTH("BOTH"),
  /**
   * An enum value that is not known to the current version of the schema.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType(
      name = "ClientType",
      values = listOf(
          "WEB",
          "MOBILE",
          "BOTH"
      )
    )

    public val knownEntries: List<ClientType>
      get() = listOf(
          WEB,
          MOBILE,
          BOTH
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries")
    )
    /**
     * Copies knownEntries into an array, so callers get three values and never UNKNOWN__.
     */
    public fun knownValues(): Array<ClientType> = knownEntries.toTypedArray()

    /**
     * An empty string matches no entry and returns UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ClientType = entries.firstOrNull { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
