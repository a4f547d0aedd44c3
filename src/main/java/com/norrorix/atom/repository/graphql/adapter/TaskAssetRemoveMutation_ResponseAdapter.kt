/*
 * Converts the JSON response of TaskAssetRemoveMutation into Data and back. The only field is the
 * required boolean taskAssetRemove.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TaskAssetRemoveMutation

object TaskAssetRemoveMutation_ResponseAdapter {
  object Data : Adapter<TaskAssetRemoveMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "taskAssetRemove"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskAssetRemoveMutation.Data {
      // Stays null if the key never appears, which the null check below turns into an error.
      var _taskAssetRemove: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskAssetRemove = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the nullable fields in the other response adapters, this boolean is required: an
      // absent value makes missingField throw instead of producing Data with null.
      return TaskAssetRemoveMutation.Data(
        _taskAssetRemove ?: missingField(reader, "taskAssetRemove")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskAssetRemoveMutation.Data,
    ) {
      writer.name("taskAssetRemove")
      // Written as a plain boolean with no nullable wrapper, because the field can't be null.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.taskAssetRemove)
    }
  }
}
