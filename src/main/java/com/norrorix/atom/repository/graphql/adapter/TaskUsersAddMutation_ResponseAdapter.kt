/*
 * Converts the JSON response of the taskUsersAdd mutation to TaskUsersAddMutation.Data and back,
 * using Apollo's Adapter interface. Data reads or writes the single top-level key and hands the
 * nested object to TaskUsersAdd through obj().nullable(). That wrapper opens and closes the JSON
 * object and lets an explicit null through. TaskUsersAdd then maps each field name to a scalar
 * adapter by its index in RESPONSE_NAMES.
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
import com.norrorix.atom.repository.graphql.TaskUsersAddMutation

object TaskUsersAddMutation_ResponseAdapter {
  object Data: Adapter<TaskUsersAddMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUsersAddMutation.Data {
      var _taskUsersAdd: TaskUsersAddMutation.TaskUsersAdd? = null
      while(true) {
        // selectName gives the position of the current name in RESPONSE_NAMES, so branch 0 means
        // taskUsersAdd, and any other result ends the loop. A repeated key overwrites the earlier
        // value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskUsersAdd =
              TaskUsersAdd.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no missingField check here, so if the key never appears, taskUsersAdd stays null,
      // the same result as an explicit null.
      return TaskUsersAddMutation.Data(
        taskUsersAdd = _taskUsersAdd
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskUsersAddMutation.Data,
    ) {
      writer.name("taskUsersAdd")
      TaskUsersAdd.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUsersAdd)
    }

    val RESPONSE_NAMES: List<String> = listOf("taskUsersAdd")
  }

  object TaskUsersAdd: Adapter<TaskUsersAddMutation.TaskUsersAdd> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUsersAddMutation.TaskUsersAdd {
      var _id: String? = null
      var _name: String? = null
      var _estimatedCost: Double? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _estimatedCost = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws, so reaching the constructor means all three values were read. For
      // example, a reply with only id and name fails on estimatedCost.
      if(_id == null) {
        missingField(reader, "id")
      }
      if(_name == null) {
        missingField(reader, "name")
      }
      if(_estimatedCost == null) {
        missingField(reader, "estimatedCost")
      }
      return TaskUsersAddMutation.TaskUsersAdd(
        id = _id,
        name = _name,
        estimatedCost = _estimatedCost
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskUsersAddMutation.TaskUsersAdd,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("estimatedCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)
    }

    /**
     * These indexes must match the when branches in fromJson. Reordering the list without them
     * would put values into the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "estimatedCost")
  }
}
