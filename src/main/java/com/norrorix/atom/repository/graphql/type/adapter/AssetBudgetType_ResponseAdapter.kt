/*
 * Converts AssetBudgetType values to and from JSON strings, leaving the lookup on read to the
 * enum's safeValueOf.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.AssetBudgetType

/**
 * Reads a AssetBudgetType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object AssetBudgetType_ResponseAdapter : Adapter<AssetBudgetType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetBudgetType {
    // The !! turns a JSON null into a NullPointerException, so this adapter only suits non-null
    // positions.
    val rawValue = reader.nextString()!!
    return AssetBudgetType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetBudgetType,
  ) {
    // Writes whatever rawValue the constant holds, not the string that was first read.
    writer.value(value.rawValue)
  }
}
