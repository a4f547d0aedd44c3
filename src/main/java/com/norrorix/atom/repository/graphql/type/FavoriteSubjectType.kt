/*
 * Turns raw favorite subject strings into enum constants, and UNKNOWN__ stands in for any string
 * that matches no constant.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class FavoriteSubjectType(val rawValue: String) {
  USER("USER"),

  MATERIAL("MATERIAL"),

  UNKNOWN__("UNKNOWN__");

  companion object {
      /**
       * The schema enum lists only USER and MATERIAL; UNKNOWN__ is left out.
       */
      val type: EnumType = EnumType(
          name = "FavoriteSubjectType",
          values = listOf(
              "USER",
              "MATERIAL"
          )
      ) 
      

      val knownEntries: List<FavoriteSubjectType>
        get() = listOf(
              USER,
              MATERIAL
          )

      @Deprecated(message = "Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
      fun knownValues(): Array<FavoriteSubjectType> = knownEntries.toTypedArray()

      fun safeValueOf(rawValue: String): FavoriteSubjectType {
        // Exact, case-sensitive match over all constants, so "user" or "ARTICLE" yields UNKNOWN__.
        return entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
      }
  }
}
