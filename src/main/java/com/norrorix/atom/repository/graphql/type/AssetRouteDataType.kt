/*
 * Enumerates the data types an asset route item can declare, each paired with its wire string.
 * UNKNOWN__ serves as the fallback for strings that the listed values do not match.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

public enum class AssetRouteDataType(
  public val rawValue: String,
) {
  shorttext("shorttext"),
  longtext("longtext"),
  date("date"),
  datetime("datetime"),
  enumsingle("enumsingle"),
  enummultiple("enummultiple"),
  number("number"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The schema descriptor lists the seven real values and leaves out UNKNOWN__.
     */
    public val type: EnumType = EnumType("AssetRouteDataType", listOf("shorttext", "longtext", "date", "datetime",
        "enumsingle", "enummultiple", "number"))

    /**
     * Builds a new list on each access and excludes UNKNOWN__, unlike entries.
     */
    public val knownEntries: List<AssetRouteDataType>
      get() = listOf(
        shorttext,
        longtext,
        date,
        datetime,
        enumsingle,
        enummultiple,
        number,
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
    )
    public fun knownValues(): Array<AssetRouteDataType> = knownEntries.toTypedArray()

    // Unrecognized raw values map to UNKNOWN__
    public fun safeValueOf(rawValue: String): AssetRouteDataType = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
