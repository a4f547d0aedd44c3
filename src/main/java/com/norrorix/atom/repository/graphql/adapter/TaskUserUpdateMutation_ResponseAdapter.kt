/*
 * Converts a mutation response between JSON and TaskUserUpdateMutation's types on two levels. Data
 * reads the taskUserUpdate field, which may be null, and hands any object found there to the
 * TaskUserUpdate adapter. That adapter reads two required strings, id and name. Both fromJson and
 * toJson follow the key order of each RESPONSE_NAMES list, and the when branches depend on the
 * position of each name.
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
import com.norrorix.atom.repository.graphql.TaskUserUpdateMutation

object TaskUserUpdateMutation_ResponseAdapter {
  object Data : Adapter<TaskUserUpdateMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("taskUserUpdate")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserUpdateMutation.Data {
      // Stays null for an absent key or a JSON null, because Data leaves this field optional and
      // does not call missingField.
      var _taskUserUpdate: TaskUserUpdateMutation.TaskUserUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() handles a JSON null; otherwise obj() opens the nested object and
          // TaskUserUpdate reads its keys.
          0 -> _taskUserUpdate =
              TaskUserUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskUserUpdateMutation.Data(
        taskUserUpdate = _taskUserUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserUpdateMutation.Data,
    ) {
      // The key is written even when taskUserUpdate is null, with nullable() writing a JSON null
      // for it.
      writer.name("taskUserUpdate")
      TaskUserUpdate.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUserUpdate)
    }
  }

  object TaskUserUpdate : Adapter<TaskUserUpdateMutation.TaskUserUpdate> {
    /**
     * Index 0 maps to id and index 1 to name in the when below, so changing this order changes
     * which local each value lands in.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserUpdateMutation.TaskUserUpdate {
      var _id: String? = null
      var _name: String? = null
      // Reads keys in any order until selectName returns an index not handled below, which ends
      // this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required and id is checked first, so {} reports id as missing, and
      // {"id":"5"} reports name.
      return TaskUserUpdateMutation.TaskUserUpdate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    /**
     * Writes id and then name; the object braces come from the obj() wrapper in Data.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserUpdateMutation.TaskUserUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
