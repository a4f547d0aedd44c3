/*
 * Converts the JSON response of the task user group update mutation to and from
 * TaskUserGroupUpdateMutation objects. Data reads the single "taskUserGroupUpdate" key and passes
 * its object to TaskUserGroupUpdate through obj().nullable(), so a JSON null or a missing key
 * gives a null result. TaskUserGroupUpdate reads id, name and a numeric estimatedCost, and all
 * three are required. Each toJson writes its keys in the same order as RESPONSE_NAMES.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupUpdateMutation

public object TaskUserGroupUpdateMutation_ResponseAdapter {
  public object Data : Adapter<TaskUserGroupUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("taskUserGroupUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupUpdateMutation.Data {
      var _taskUserGroupUpdate: TaskUserGroupUpdateMutation.TaskUserGroupUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null before obj() starts reading an object.
          0 -> _taskUserGroupUpdate = TaskUserGroupUpdate.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TaskUserGroupUpdateMutation.Data(
        taskUserGroupUpdate = _taskUserGroupUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupUpdateMutation.Data,
    ) {
      writer.name("taskUserGroupUpdate")
      TaskUserGroupUpdate.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUserGroupUpdate)
    }
  }

  public object TaskUserGroupUpdate : Adapter<TaskUserGroupUpdateMutation.TaskUserGroupUpdate> {
    /**
     * The index in this list is what selectName returns and what the when branches test: 0 is id,
     * 1 is name, 2 is estimatedCost.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "estimatedCost")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupUpdateMutation.TaskUserGroupUpdate {
      var _id: String? = null
      var _name: String? = null
      // This is kept as a nullable Double so that "not seen yet" stays distinct from a real 0.0.
      var _estimatedCost: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // DoubleAdapter reads a JSON number as a Double, so a value of 12 becomes 12.0.
          2 -> _estimatedCost = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field is required, and missingField throws for the first absent one in argument
      // order. An estimatedCost of 0.0 passes because the check is for null, not zero.
      return TaskUserGroupUpdateMutation.TaskUserGroupUpdate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        estimatedCost = _estimatedCost ?: missingField(reader, "estimatedCost")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupUpdateMutation.TaskUserGroupUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("estimatedCost")
      // estimatedCost is written last, after id and name, matching the order of RESPONSE_NAMES.
      DoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)
    }
  }
}
