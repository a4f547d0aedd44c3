/*
 * Reads and writes the response of the taskUsersStatusUpdate mutation, whose only field is a
 * Boolean. fromJson loops over the object's names, keeps the last value seen for the one known
 * name, then requires it. toJson writes the same name and value into an object the caller has
 * already opened.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.TaskUsersStatusUpdateMutation

object TaskUsersStatusUpdateMutation_ResponseAdapter {
  object Data: Adapter<TaskUsersStatusUpdateMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUsersStatusUpdateMutation.Data {
      var _taskUsersStatusUpdate: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskUsersStatusUpdate =
              BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws, so a response such as {} or one lacking this key never yields a Data.
      if(_taskUsersStatusUpdate == null) {
        missingField(reader, "taskUsersStatusUpdate")
      }
      return TaskUsersStatusUpdateMutation.Data(
        taskUsersStatusUpdate = _taskUsersStatusUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskUsersStatusUpdateMutation.Data,
    ) {
      writer.name("taskUsersStatusUpdate")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.taskUsersStatusUpdate)
    }

    val RESPONSE_NAMES: List<String> = listOf("taskUsersStatusUpdate")
  }
}
