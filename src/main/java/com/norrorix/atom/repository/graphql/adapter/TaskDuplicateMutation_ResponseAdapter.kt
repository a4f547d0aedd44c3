/*
 * Converts the task duplication mutation's JSON response into TaskDuplicateMutation.Data and back.
 * Data reads the single taskDuplicate entry and passes the nested object to TaskDuplicate through
 * obj(), which opens and closes that JSON object around it. TaskDuplicate then fills id and name.
 * Both readers collect values into nullable locals and build the result only after the loop ends,
 * so the order of keys in the response does not matter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskDuplicateMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object TaskDuplicateMutation_ResponseAdapter {
  /**
   * @link [TaskDuplicateMutation.Data]
   */
  public object Data : Adapter<TaskDuplicateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "taskDuplicate",
    )

    /**
     * The loop ends on any selectName result other than 0. If a key repeats, it is read again and
     * the last value wins. If taskDuplicate never appears, missingField raises an error instead of
     * building Data.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskDuplicateMutation.Data {
      var _taskDuplicate: TaskDuplicateMutation.TaskDuplicate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskDuplicate =
              TaskDuplicate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TaskDuplicateMutation.Data(
        taskDuplicate = _taskDuplicate ?: missingField(reader, "taskDuplicate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskDuplicateMutation.Data,
    ) {
      writer.name("taskDuplicate")
      TaskDuplicate.obj().toJson(writer, customScalarAdapters, value.taskDuplicate)
    }
  }

  /**
   * @link [TaskDuplicateMutation.TaskDuplicate]
   */
  public object TaskDuplicate : Adapter<TaskDuplicateMutation.TaskDuplicate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
    )

    /**
     * Both members are required. For {"id":"7"} the loop sets only _id, and the constructor call
     * below then fails on name through missingField.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskDuplicateMutation.TaskDuplicate {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TaskDuplicateMutation.TaskDuplicate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order. The enclosing obj() wrapper opens and closes the
     * object, so this method does not.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskDuplicateMutation.TaskDuplicate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
