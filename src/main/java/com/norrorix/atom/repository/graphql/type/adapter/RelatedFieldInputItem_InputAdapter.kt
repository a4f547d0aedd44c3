/*
 * Writes a RelatedFieldInputItem into the caller's open JSON object as a required title string and
 * a required value of free-form type. No field is Optional, so both keys are always written.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.RelatedFieldInputItem

/**
 * Writes a RelatedFieldInputItem field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object RelatedFieldInputItem_InputAdapter : Adapter<RelatedFieldInputItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RelatedFieldInputItem {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RelatedFieldInputItem,
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("value")
    // AnyAdapter emits the value according to its runtime type, so a String, a number, a list or a
    // map each produces the matching JSON form.
    AnyAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
