/*
 * Serializes a task filter: the id string is always written, and fields only when it is
 * Optional.Present. The fields list is written as an array of objects. Each element is delegated
 * to FieldFilterInput_InputAdapter inside obj(), which adds the braces around it.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskFilterInput

/**
 * Writes a TaskFilterInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskFilterInput_InputAdapter : Adapter<TaskFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskFilterInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.fields is Optional.Present) {
      writer.name("fields")
      // present() unwraps the Optional. There is no nullable() in the chain, so the list and its
      // elements are non-null types. For example, Present(listOf(f1, f2)) writes
      // "fields":[{...},{...}].
      FieldFilterInput_InputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.fields)
    }
  }
}
