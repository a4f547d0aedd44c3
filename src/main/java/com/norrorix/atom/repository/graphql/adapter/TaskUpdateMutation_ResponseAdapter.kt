/*
 * Converts the JSON response of the task update mutation to and from TaskUpdateMutation objects.
 * Data reads the top-level "taskUpdate" key and hands its object to TaskUpdate through
 * obj().nullable(), so a JSON null or a missing key leaves taskUpdate null. TaskUpdate fills id,
 * name and originalName, requiring only the first two. Both toJson methods write their keys in a
 * fixed order matching RESPONSE_NAMES.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUpdateMutation

public object TaskUpdateMutation_ResponseAdapter {
  public object Data : Adapter<TaskUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("taskUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUpdateMutation.Data {
      var _taskUpdate: TaskUpdateMutation.TaskUpdate? = null
      while (true) {
        // selectName gives the matched key's index in RESPONSE_NAMES, and any other result ends
        // the loop, so the branch numbers must follow the list's order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskUpdate = TaskUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskUpdateMutation.Data(
        taskUpdate = _taskUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUpdateMutation.Data,
    ) {
      writer.name("taskUpdate")
      TaskUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.taskUpdate)
    }
  }

  public object TaskUpdate : Adapter<TaskUpdateMutation.TaskUpdate> {
    /**
     * Positions match the when branches below: 0 is id, 1 is name, 2 is originalName.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "originalName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUpdateMutation.TaskUpdate {
      var _id: String? = null
      var _name: String? = null
      var _originalName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // If a key arrives twice, the later value overwrites the earlier one.
          2 -> _originalName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws when id or name never arrived, while originalName has no such check.
      // For example, {"id":"7","name":"A"} yields originalName = null.
      return TaskUpdateMutation.TaskUpdate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        originalName = _originalName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUpdateMutation.TaskUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("originalName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalName)
    }
  }
}
