/*
 * Writes a related-field request as GraphQL input JSON, refusing reads. The request has three
 * required ids and an optional list of items. Each item is delegated to
 * RelatedFieldInputItem_InputAdapter.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.RelatedFieldInput

object RelatedFieldInput_InputAdapter : Adapter<RelatedFieldInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RelatedFieldInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RelatedFieldInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("fieldId")
    StringAdapter.toJson(writer, customScalarAdapters, value.fieldId)
    if (value.data is Optional.Present) {
      writer.name("data")
      // Read the chain from the inside out. obj() wraps each item in its own JSON object, the
      // first nullable() allows null entries, list() makes an array, the second nullable() lets
      // the whole array be null, and present() unwraps the Optional. So Present(listOf(item,
      // null)) writes [{...}, null].
      RelatedFieldInputItem_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters,
          value.data)
    }
  }
}
