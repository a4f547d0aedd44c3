package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * What a media file belongs to; the values are those of the app's MediaSubjectType.
 */
enum class SubjectType(
  val rawValue: String,
) {
  workOrder("workOrder"),
  workOrderAsset("workOrderAsset"),
  inventoryAsset("inventoryAsset"),
  formInstanceField("formInstanceField"),
  formInstanceAsset("formInstanceAsset"),
  /**
   * Fallback for raw values not listed; it is left out of the schema values and knownEntries.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SubjectType",
      values = listOf("workOrder", "workOrderAsset", "inventoryAsset", "formInstanceField", "formInstanceAsset")
    )

    val knownEntries: List<SubjectType>
      get() = listOf(workOrder, workOrderAsset, inventoryAsset, formInstanceField, formInstanceAsset)

    @Deprecated("Use knownEntries instead", replaceWith = ReplaceWith("this.knownEntries"))
    fun knownValues(): Array<SubjectType> = knownEntries.toTypedArray()

    fun safeValueOf(rawValue: String): SubjectType = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
