/*
 * Converts the taskAssetsAdd mutation response between JSON and TaskAssetsAddMutation.Data.
 * fromJson matches field names against RESPONSE_NAMES, reads the list of strings, and fails if
 * that field never appears. toJson writes the same single field back inside an object the caller
 * opens.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TaskAssetsAddMutation

/**
 * Adapter for the taskAssetsAdd response: the required list of ids of the added assets.
 */
object TaskAssetsAddMutation_ResponseAdapter {
  object Data : Adapter<TaskAssetsAddMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("taskAssetsAdd")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskAssetsAddMutation.Data {
      var _taskAssetsAdd: List<String>? = null

      while (true) {
        // selectName yields the position in RESPONSE_NAMES, so 0 means taskAssetsAdd; any other
        // result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskAssetsAdd = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A null here means the key never matched, and missingField reports it instead of building
      // Data without its required list.
      return TaskAssetsAddMutation.Data(
        taskAssetsAdd = _taskAssetsAdd ?: missingField(reader, "taskAssetsAdd")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskAssetsAddMutation.Data,
    ) {
      writer.name("taskAssetsAdd")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.taskAssetsAdd)
    }
  }
}
