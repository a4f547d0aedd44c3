/*
 * Turns role strings into constants, with UNKNOWN__ catching any other string; the companion holds
 * the schema type and the known roles, which leave out UNKNOWN__.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * User role enumeration
 */
enum class UserRole(
  val rawValue: String,
) {
  Admin("Admin"),
  OrgAdmin("OrgAdmin"),
  Manager("Manager"),
  Inspector("Inspector"),
  ReadOnly("ReadOnly"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "UserRole",
      values = listOf("Admin", "OrgAdmin", "Manager", "Inspector", "ReadOnly")
    )

    val knownEntries: List<UserRole>
      get() = listOf(Admin, OrgAdmin, Manager, Inspector,
        ReadOnly)

    /**
     * @deprecated Use knownEntries instead
     */
    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<UserRole> = knownEntries.toTypedArray()

    /**
     * Scans every entry including UNKNOWN__, so the string "UNKNOWN__" also matches it; for
     * example "Auditor" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UserRole = entries
      .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
