/*
 * Maps the PolicyAction GraphQL enum's string values to Kotlin constants and back. Each constant
 * carries its exact wire spelling in rawValue, and safeValueOf turns an incoming string into a
 * constant. Any string not in the list becomes UNKNOWN__ instead of causing an exception. The
 * companion's type and knownEntries both list the schema values without UNKNOWN__, so that
 * sentinel can only come out of parsing.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * rawValue must match the server's spelling exactly, because safeValueOf compares against it
 * character for character.
 */
@Suppress("EnumEntryName")
enum class PolicyAction(val rawValue: String) {
  ALL("ALL"),
  READ("READ"),
  CREATE("CREATE"),
  BULK_CREATE("BULK_CREATE"),
  UPDATE("UPDATE"),
  BULK_UPDATE("BULK_UPDATE"),
  DELETE("DELETE"),
  RENAME("RENAME"),
  UPDATE_LOCATION("UPDATE_LOCATION"),
  UPDATE_RELATIONSHIP("UPDATE_RELATIONSHIP"),
  MANAGE_INVENTORY_CHANGES("MANAGE_INVENTORY_CHANGES"),
  CREATE_MEDIA("CREATE_MEDIA"),
  UPDATE_MEDIA("UPDATE_MEDIA"),
  DELETE_MEDIA("DELETE_MEDIA"),
  REOPEN_CLOSED_WORK("REOPEN_CLOSED_WORK"),
  EDIT_BUDGET_ITEM("EDIT_BUDGET_ITEM"),
  APPROVE("APPROVE"),
  REVERT_TO_DRAFT_FROM_SUBMITTED("REVERT_TO_DRAFT_FROM_SUBMITTED"),
  REVERT_TO_DRAFT_FROM_APPROVED("REVERT_TO_DRAFT_FROM_APPROVED"),
  REVERT_TO_SUBMITTED_FROM_APPROVED("REVERT_TO_SUBMITTED_FROM_APPROVED"),
  SUBMIT_DRAFT("SUBMIT_DRAFT"),
  REJECT_PENDING("REJECT_PENDING"),
  REJECT_APPROVED("REJECT_APPROVED"),
  REVIEW("REVIEW"),
  RECEIVE("RECEIVE"),
  MOVE_ELEMENT("MOVE_ELEMENT"),
  REPLACE_ELEMENT("REPLACE_ELEMENT"),
  BULK_EDIT_BUDGET_ITEM("BULK_EDIT_BUDGET_ITEM"),
  BULK_EDIT_AUTHORIZED_BUDGET("BULK_EDIT_AUTHORIZED_BUDGET"),
  MANAGE_PUBLIC_CHANNELS("MANAGE_PUBLIC_CHANNELS"),
  CREATE_CHANNEL("CREATE_CHANNEL"),
  /**
   * Fallback for values this list lacks. It is left out of type and knownEntries, so a new
   * constant needs its string added to both of those lists too.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Describes the enum by its schema name and the 31 declared values, in the same spelling as
     * the rawValue strings above.
     */
    val type: EnumType = EnumType(
      name = "PolicyAction",
      values = listOf("ALL", "READ", "CREATE", "BULK_CREATE", "UPDATE", "BULK_UPDATE", "DELETE",
          "RENAME", "UPDATE_LOCATION", "UPDATE_RELATIONSHIP", "MANAGE_INVENTORY_CHANGES", "CREATE_MEDIA",
          "UPDATE_MEDIA", "DELETE_MEDIA", "REOPEN_CLOSED_WORK", "EDIT_BUDGET_ITEM", "APPROVE",
          "REVERT_TO_DRAFT_FROM_SUBMITTED", "REVERT_TO_DRAFT_FROM_APPROVED",
          "REVERT_TO_SUBMITTED_FROM_APPROVED", "SUBMIT_DRAFT", "REJECT_PENDING", "REJECT_APPROVED",
          "REVIEW", "RECEIVE", "MOVE_ELEMENT", "REPLACE_ELEMENT", "BULK_EDIT_BUDGET_ITEM",
          "BULK_EDIT_AUTHORIZED_BUDGET", "MANAGE_PUBLIC_CHANNELS", "CREATE_CHANNEL")
    )

    /**
     * This is a getter, so each read builds a new list of the 31 declared constants.
     */
    val knownEntries: List<PolicyAction>
      get() = listOf(
        ALL, READ, CREATE, BULK_CREATE, UPDATE, BULK_UPDATE, DELETE, RENAME, UPDATE_LOCATION,
        UPDATE_RELATIONSHIP, MANAGE_INVENTORY_CHANGES, CREATE_MEDIA, UPDATE_MEDIA, DELETE_MEDIA,
        REOPEN_CLOSED_WORK, EDIT_BUDGET_ITEM, APPROVE, REVERT_TO_DRAFT_FROM_SUBMITTED,
        REVERT_TO_DRAFT_FROM_APPROVED, REVERT_TO_SUBMITTED_FROM_APPROVED, SUBMIT_DRAFT,
        REJECT_PENDING, REJECT_APPROVED, REVIEW, RECEIVE, MOVE_ELEMENT, REPLACE_ELEMENT,
        BULK_EDIT_BUDGET_ITEM, BULK_EDIT_AUTHORIZED_BUDGET, MANAGE_PUBLIC_CHANNELS, CREATE_CHANNEL
      )

    /**
     * Copies knownEntries into an array, so it has the same contents and order and also has no
     * UNKNOWN__.
     */
    @Deprecated(message = "Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<PolicyAction> = knownEntries.toTypedArray()

    /**
     * Searches all entries in order, including UNKNOWN__, and the match is case-sensitive. For
     * example, "READ" gives READ, while "read" or an unlisted "ARCHIVE" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PolicyAction = (entries.find { it.rawValue == rawValue } ?: UNKNOWN__)
  }
}
