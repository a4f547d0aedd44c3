/*
 * Converts the JSON response of the mutation that removes a task user group to and from
 * TaskUserGroupRemoveMutation objects. Data handles the single "taskUserGroupRemove" key and
 * delegates its object to TaskUserGroupRemove via obj().nullable(), which lets the whole result be
 * null. TaskUserGroupRemove reads id and name, and both are mandatory.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupRemoveMutation

public object TaskUserGroupRemoveMutation_ResponseAdapter {
  public object Data : Adapter<TaskUserGroupRemoveMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("taskUserGroupRemove")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupRemoveMutation.Data {
      // Remains null unless the response carries a non-null object under the key.
      var _taskUserGroupRemove: TaskUserGroupRemoveMutation.TaskUserGroupRemove? = null
      while (true) {
        // Loops until selectName yields anything other than 0, then builds Data from whatever was
        // read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskUserGroupRemove = TaskUserGroupRemove.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TaskUserGroupRemoveMutation.Data(
        taskUserGroupRemove = _taskUserGroupRemove
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupRemoveMutation.Data,
    ) {
      writer.name("taskUserGroupRemove")
      TaskUserGroupRemove.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUserGroupRemove)
    }
  }

  public object TaskUserGroupRemove : Adapter<TaskUserGroupRemoveMutation.TaskUserGroupRemove> {
    /**
     * The order fixes the indices the when branches test: 0 is id, 1 is name.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupRemoveMutation.TaskUserGroupRemove {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are non-null, so a response lacking either one makes missingField throw
      // instead of returning a partial object. For example, {"id":"3"} fails on name.
      return TaskUserGroupRemoveMutation.TaskUserGroupRemove(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupRemoveMutation.TaskUserGroupRemove,
    ) {
      // Only plain name/value pairs are written here; the enclosing object is opened and closed by
      // the obj() wrapper used in Data.toJson.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
