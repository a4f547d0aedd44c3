/*
 * Reads and writes the JSON result of the task location creation mutation as
 * TaskLocationCreateMutation models. Data expects a taskLocationCreate object and passes it to
 * TaskLocationCreate. TaskLocationCreate reads string identifiers, an untyped geometry value and
 * an optional list of entries handled by Data1. Data1 has only optional members, and it resolves
 * its enum through TaskLocationDataType_ResponseAdapter. Parsing collects values in the selectName
 * loop and validates required keys only when the result is constructed, while writing emits keys
 * in RESPONSE_NAMES order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationCreateMutation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object TaskLocationCreateMutation_ResponseAdapter {
  /**
   * @link [TaskLocationCreateMutation.Data]
   */
  public object Data : Adapter<TaskLocationCreateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "taskLocationCreate",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationCreateMutation.Data {
      var _taskLocationCreate: TaskLocationCreateMutation.TaskLocationCreate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskLocationCreate =
              TaskLocationCreate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the taskLocationCreate key never appeared in the loop, missingField raises an error
      // naming it instead of returning Data.
      return TaskLocationCreateMutation.Data(
        taskLocationCreate = _taskLocationCreate ?: missingField(reader, "taskLocationCreate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationCreateMutation.Data,
    ) {
      writer.name("taskLocationCreate")
      TaskLocationCreate.obj().toJson(writer, customScalarAdapters, value.taskLocationCreate)
    }
  }

  /**
   * @link [TaskLocationCreateMutation.TaskLocationCreate]
   */
  public object TaskLocationCreate : Adapter<TaskLocationCreateMutation.TaskLocationCreate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "workOrderId",
      "taskId",
      "name",
      "geometry",
      "data",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationCreateMutation.TaskLocationCreate {
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _name: String? = null
      var _geometry: Any? = null
      var _data: List<TaskLocationCreateMutation.Data1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // geometry uses AnyAdapter rather than NullableAnyAdapter, so it may hold any non-null
          // JSON value, such as an object or array. Its absence is caught by missingField below.
          4 -> _geometry = AnyAdapter.fromJson(reader, customScalarAdapters)
          // The wrapping order matters here. list() applies to each object and nullable() to the
          // whole list, so "data": null gives _data = null, while [{}] gives one Data1 whose
          // members are all null.
          5 -> _data = Data1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // data is the only member left unchecked. The other five are required and fail through
      // missingField in argument order.
      return TaskLocationCreateMutation.TaskLocationCreate(
        id = _id ?: missingField(reader, "id"),
        workOrderId = _workOrderId ?: missingField(reader, "workOrderId"),
        taskId = _taskId ?: missingField(reader, "taskId"),
        name = _name ?: missingField(reader, "name"),
        geometry = _geometry ?: missingField(reader, "geometry"),
        data = _data
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationCreateMutation.TaskLocationCreate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("workOrderId")
      StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)

      writer.name("taskId")
      StringAdapter.toJson(writer, customScalarAdapters, value.taskId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("geometry")
      AnyAdapter.toJson(writer, customScalarAdapters, value.geometry)

      writer.name("data")
      // Writes JSON null when data is null. Otherwise each element is written as a JSON object
      // through Data1.toJson.
      Data1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * @link [TaskLocationCreateMutation.Data1]
   */
  public object Data1 : Adapter<TaskLocationCreateMutation.Data1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "dataType",
      "enumeration",
      "value",
    )

    /**
     * Every key is optional. Title, dataType, enumeration and value each become null when absent
     * or null in the JSON, so no missingField call is needed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationCreateMutation.Data1 {
      var _title: String? = null
      var _dataType: TaskLocationDataType? = null
      var _enumeration: List<String>? = null
      var _value: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType =
              TaskLocationDataType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // The list may be null as a whole, but each element goes through the non-null
          // StringAdapter.
          2 -> _enumeration =
              StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TaskLocationCreateMutation.Data1(
        title = _title,
        dataType = _dataType,
        enumeration = _enumeration,
        value = _value
      )
    }

    /**
     * All four keys are always written in RESPONSE_NAMES order, with JSON null for members that
     * are null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationCreateMutation.Data1,
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("dataType")
      TaskLocationDataType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dataType)

      writer.name("enumeration")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
