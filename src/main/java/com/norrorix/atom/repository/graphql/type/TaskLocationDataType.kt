/*
 * Maps TaskLocationDataType raw strings to enum constants, and UNKNOWN__ stands in for any value
 * outside the seven declared ones.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

@Suppress(names = ["NAME_SHADOWING", "NestedLambdaShadowedImplicitParameter"])
public enum class TaskLocationDataType(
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
     * Lists the same seven raw values as knownEntries, and UNKNOWN__ is left out of both.
     */
    public val type: EnumType = EnumType(
      name = "TaskLocationDataType",
      values = listOf("shorttext", "longtext", "date", "datetime", "enumsingle", "enummultiple",
        "number"),
    )

    @Deprecated(message = "Use knownEntries instead", replaceWith =
        ReplaceWith("this.knownEntries"))
    public fun knownValues(): Array<TaskLocationDataType> = knownEntries.toTypedArray()

    /**
     * The getter builds a new list on each access.
     */
    public val knownEntries: List<TaskLocationDataType>
      get() = listOf(shorttext, longtext, date, datetime, enumsingle, enummultiple, number)

    /**
     * Searches every entry, UNKNOWN__ included, for an exact and case-sensitive match on the raw
     * value, so "text" or "Date" matches nothing and returns UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): TaskLocationDataType = entries.find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
