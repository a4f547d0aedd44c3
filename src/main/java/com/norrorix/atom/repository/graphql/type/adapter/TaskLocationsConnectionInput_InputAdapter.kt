/*
 * Serializes a connection query input that holds a single required list of ids, written under the
 * key ids as a JSON array of strings.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.norrorix.atom.repository.graphql.type.TaskLocationsConnectionInput

/**
 * Writes a TaskLocationsConnectionInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskLocationsConnectionInput_InputAdapter : Adapter<TaskLocationsConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationsConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationsConnectionInput,
  ) {
    writer.name("ids")
    // The list is neither optional nor nullable here, so the key is always present, and an empty
    // list becomes "ids":[].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.ids)
  }
}
