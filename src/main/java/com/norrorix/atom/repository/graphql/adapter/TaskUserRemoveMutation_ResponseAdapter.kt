/*
 * Converts a mutation response between JSON and TaskUserRemoveMutation's types on two levels. Data
 * reads the taskUserRemove field, which may be null, and hands any object found there to the
 * TaskUserRemove adapter. That adapter reads only a required id string. Reading and writing both
 * follow the key order in each RESPONSE_NAMES list.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")

package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserRemoveMutation

object TaskUserRemoveMutation_ResponseAdapter {
  object Data : Adapter<TaskUserRemoveMutation.Data> {
    /**
     * The index of each name is the when branch that fromJson takes, so this list and the branches
     * must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("taskUserRemove")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserRemoveMutation.Data {
      // Null both when the key is absent and when its value is JSON null, because Data makes no
      // missingField check.
      var _taskUserRemove: TaskUserRemoveMutation.TaskUserRemove? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() gives null for a JSON null; any other value is opened as an object by obj()
          // and read by TaskUserRemove.
          0 -> _taskUserRemove =
              TaskUserRemove.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskUserRemoveMutation.Data(
        taskUserRemove = _taskUserRemove
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserRemoveMutation.Data,
    ) {
      // The key is always written; nullable() writes a JSON null when taskUserRemove is null.
      writer.name("taskUserRemove")
      TaskUserRemove.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUserRemove)
    }
  }

  object TaskUserRemove : Adapter<TaskUserRemoveMutation.TaskUserRemove> {
    val RESPONSE_NAMES: List<String> = listOf("id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserRemoveMutation.TaskUserRemove {
      var _id: String? = null
      // Only index 0 is handled; any other result from selectName ends the read of this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object without id, such as {}, makes missingField fail the read instead of building a
      // TaskUserRemove.
      return TaskUserRemoveMutation.TaskUserRemove(
        id = _id ?: missingField(reader, "id")
      )
    }

    /**
     * Writes only the id key; the braces around it come from the obj() wrapper used in
     * Data.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserRemoveMutation.TaskUserRemove,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
