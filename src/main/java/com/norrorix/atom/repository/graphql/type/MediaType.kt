package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * Entry names are lowercase so each one matches its raw schema value.
 */
@Suppress("NAME_SHADOWING")
enum class MediaType(val rawValue: String) {
  document("document"),
  image("image"),
  video("video"),
  report("report"),
  /**
   * An enum value that hasn't been added to the [com.norrorix.atom.repository.graphql.type.MediaType] enum.
   * This can happen when you upgrade your client but not your backend.
   * Consider updating your code or your backend.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type = EnumType(
      name = "MediaType",
      values = listOf(
        "document",
        "image",
        "video",
        "report"
      )
    )

    /**
     * Excludes UNKNOWN__. A new list is built on every read.
     */
    val knownEntries: List<MediaType>
      get() = listOf(
        document,
        image,
        video,
        report
      )

    @Deprecated(message = "Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<MediaType> = knownEntries.toTypedArray()

    /**
     * Unlike valueOf, unmatched strings return UNKNOWN__ instead of throwing, so new server values
     * don't crash parsing.
     */
    fun safeValueOf(rawValue: String): MediaType = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
