/*
 * Maps GraphQL GrantType strings to enum constants, and safeValueOf turns any string it does not
 * recognise into UNKNOWN__ instead of throwing. The companion's type lists the twelve schema
 * values. knownEntries returns the same twelve constants, leaving out UNKNOWN__.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * A set of built-in types of resources to which permissions can be granted
 */
public enum class GrantType(public val rawValue: String) {
  INVENTORY_TYPE("INVENTORY_TYPE"),
  INVENTORY_FOLDER("INVENTORY_FOLDER"),
  INVENTORY_ITEM("INVENTORY_ITEM"),
  WORK_TYPE_FOLDER("WORK_TYPE_FOLDER"),
  USER("USER"),
  ANALYTICS_FOLDER("ANALYTICS_FOLDER"),
  BUDGETING_TEMPLATE("BUDGETING_TEMPLATE"),
  BUDGETING_BUDGET("BUDGETING_BUDGET"),
  BUDGETING_UNIT("BUDGETING_UNIT"),
  BUDGETING_APPROVAL("BUDGETING_APPROVAL"),
  USER_GROUP("USER_GROUP"),
  TEAM_CHAT("TEAM_CHAT"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The value list leaves out UNKNOWN__, so it matches knownEntries rather than entries.
     */
    public val type: EnumType = EnumType(
      name = "GrantType",
      values = listOf(
        "INVENTORY_TYPE",
        "INVENTORY_FOLDER",
        "INVENTORY_ITEM",
        "WORK_TYPE_FOLDER",
        "USER",
        "ANALYTICS_FOLDER",
        "BUDGETING_TEMPLATE",
        "BUDGETING_BUDGET",
        "BUDGETING_UNIT",
        "BUDGETING_APPROVAL",
        "USER_GROUP",
        "TEAM_CHAT"
      )
    )

    /**
     * All values except [UNKNOWN__]
     */
    public val knownEntries: List<GrantType>
      get() = listOf(
        INVENTORY_TYPE,
        INVENTORY_FOLDER,
        INVENTORY_ITEM,
        WORK_TYPE_FOLDER,
        USER,
        ANALYTICS_FOLDER,
        BUDGETING_TEMPLATE,
        BUDGETING_BUDGET,
        BUDGETING_UNIT,
        BUDGETING_APPROVAL,
        USER_GROUP,
        TEAM_CHAT
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
    )
    /**
     * Builds a new array on each call, because knownEntries itself builds a new list on every
     * read.
     */
    public fun knownValues(): Array<GrantType> = knownEntries.toTypedArray()

    public fun safeValueOf(rawValue: String): GrantType {
      // Searches every entry in turn, UNKNOWN__ included, and the match is case-sensitive. For
      // example, "USER" gives USER, while "user" and "" both give UNKNOWN__.
      return entries.find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
