/*
 * Serializes a wrapper whose only field is an optional list of title/value items. When data is
 * Absent the method writes nothing, so an enclosing obj() yields an empty object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInput

/**
 * Writes a TaskLocationSimpleInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskLocationSimpleInput_InputAdapter : Adapter<TaskLocationSimpleInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationSimpleInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationSimpleInput,
  ) {
    if (value.data is Optional.Present) {
      writer.name("data")
      // Elements are non-null objects written by TaskLocationSimpleInputItem_InputAdapter, but the
      // list itself is nullable. So Present(null) writes "data":null, while Present(emptyList())
      // writes "data":[].
      TaskLocationSimpleInputItem_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.data)
    }
  }
}
