/*
 * Converts the JSON response of the single-task query into TaskQuery model objects, and writes
 * them back as JSON. Data reads one optional task through Task, which reads a required list of
 * users through User. Each fromJson collects fields by name into local variables, then calls
 * missingField, which throws, for any required field that never appeared. Each toJson writes every
 * field in RESPONSE_NAMES order, nulls included.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskQuery

public object TaskQuery_ResponseAdapter {
  public object Data : Adapter<TaskQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("task")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskQuery.Data {
      var _task: TaskQuery.Task? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // task is nullable and is not checked after the loop. Both an absent field and an
          // explicit null therefore produce Data with a null task.
          0 -> _task = Task.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskQuery.Data(
        _task
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskQuery.Data
    ) {
      writer.name("task")
      Task.obj().nullable().toJson(writer, customScalarAdapters, value.task)
    }
  }

  public object Task : Adapter<TaskQuery.Task> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "originalName", "users")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskQuery.Task {
      var _id: String? = null
      var _name: String? = null
      var _originalName: String? = null
      var _users: List<TaskQuery.User>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _originalName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // users is required and non-null, but an empty list is accepted. Each entry is an object
          // read by User inside obj().
          3 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // originalName is the only optional field here and is passed through without a check.
      val id = _id ?: missingField(reader, "id")
      val name = _name ?: missingField(reader, "name")
      val users = _users ?: missingField(reader, "users")
      return TaskQuery.Task(
        id = id,
        name = name,
        originalName = _originalName,
        users = users
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskQuery.Task
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("originalName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalName)

      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
    }
  }

  public object User : Adapter<TaskQuery.User> {
    /**
     * Indices follow this list, not the order of the local variables below: index 0 is id even
     * though _id is declared last.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "workTime", "actualCost")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskQuery.User {
      var _workTime: Long? = null
      var _actualCost: Double? = null
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // workTime is a required Long scalar taken from customScalarAdapters without nullable(),
          // unlike the optional dates in the task-locations adapter.
          1 -> _workTime =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader,
              customScalarAdapters)
          2 -> _actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required. A user entry missing any of them throws, and the error
      // stops the whole list and the enclosing task rather than skipping that entry.
      val id = _id ?: missingField(reader, "id")
      val workTime = _workTime ?: missingField(reader, "workTime")
      val actualCost = _actualCost ?: missingField(reader, "actualCost")
      return TaskQuery.User(
        id = id,
        workTime = workTime,
        actualCost = actualCost
      )
    }

    /**
     * Writes id, workTime and actualCost in RESPONSE_NAMES order, using the same adapters as
     * fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskQuery.User
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters,
          value.workTime)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)
    }
  }
}
