/*
 * Converts the response of the task-location delete mutation, a single boolean field, between JSON
 * and TaskLocationDeleteMutation.Data. fromJson reads taskLocationDelete and calls missingField
 * when it is absent, and toJson writes it back under the same key.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TaskLocationDeleteMutation

public object TaskLocationDeleteMutation_ResponseAdapter {
  /**
   * Maps the JSON response associated with operations of type
   * [TaskLocationDeleteMutation]
   */
  public object Data : Adapter<TaskLocationDeleteMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("taskLocationDelete")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDeleteMutation.Data {
      // Nullable only so the loop can tell a field that never arrived apart from one that was
      // read.
      var _taskLocationDelete: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskLocationDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val taskLocationDelete_1 = _taskLocationDelete
      // With {"taskLocationDelete": true} the loop matches index 0, stores true and this check
      // passes; with {} the variable stays null and missingField ends parsing.
      if (taskLocationDelete_1 == null) {
        missingField(reader, "taskLocationDelete")
      }
      return TaskLocationDeleteMutation.Data(
        taskLocationDelete = taskLocationDelete_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDeleteMutation.Data
    ) {
      writer.name("taskLocationDelete")
      // Writes the flag with the same BooleanAdapter used for reading.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.taskLocationDelete)
    }
  }
}
