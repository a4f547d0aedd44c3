/*
 * Converts the JSON response of the task-location update mutation into TaskLocationUpdateMutation
 * objects and back. Data reads the top-level taskLocationUpdate object, TaskLocationUpdate reads
 * the location itself, and Data1 reads each entry of its data array. The outer adapters reach the
 * inner ones through obj(), list() and nullable() wrappers, which handle the object braces, the
 * array brackets and JSON null. Every reader holds fields in local nullables while selectName
 * walks the keys, then builds the object once the loop ends. The two timestamps go through
 * whatever adapter customScalarAdapters holds for the Long scalar type.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantExplicitType")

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
import com.norrorix.atom.repository.graphql.TaskLocationUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

public object TaskLocationUpdateMutation_ResponseAdapter {
  /**
   * @return Data
   */
  public object Data : Adapter<TaskLocationUpdateMutation.Data> {
    /**
     * This is the only response key, so index 0 is the only branch the reader below handles.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskLocationUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationUpdateMutation.Data {
      var _taskLocationUpdate: TaskLocationUpdateMutation.TaskLocationUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskLocationUpdate =
              TaskLocationUpdateMutation_ResponseAdapter.TaskLocationUpdate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing taskLocationUpdate ends in missingField, which returns Nothing and so throws
      // instead of yielding a null.
      return TaskLocationUpdateMutation.Data(
        taskLocationUpdate = _taskLocationUpdate ?: missingField(reader, "taskLocationUpdate")
      )
    }


    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationUpdateMutation.Data
    ) {
      writer.name("taskLocationUpdate")
      TaskLocationUpdateMutation_ResponseAdapter.TaskLocationUpdate.obj().toJson(writer, customScalarAdapters, value.taskLocationUpdate)
    }
  }

  /**
   * @return Data1
   */
  public object Data1 : Adapter<TaskLocationUpdateMutation.Data1> {
    /**
     * Indices 0 to 3 match the when branches below in this order, so adding or reordering a name
     * requires renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "dataType", "enumeration", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationUpdateMutation.Data1 {
      var _title: String? = null
      var _dataType: TaskLocationDataType? = null
      var _enumeration: List<String>? = null
      var _value: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable adapters accept a JSON null and store it as null.
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType = TaskLocationDataType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // enumeration is either null or an array of non-null strings.
          2 -> _enumeration =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There are no missingField checks here because every Data1 field is optional; for example,
      // {"title":"Depth"} yields Data1(title = "Depth", dataType = null, enumeration = null, value
      // = null).
      return TaskLocationUpdateMutation.Data1(
        title = _title,
        dataType = _dataType,
        enumeration = _enumeration,
        value = _value
      )
    }


    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationUpdateMutation.Data1
    ) {
      // Writes all four keys even when they are null, so a Data1 read from {"title":"Depth"} is
      // written back with dataType, enumeration and value as explicit JSON nulls.
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("dataType")
      TaskLocationDataType_ResponseAdapter.nullable().toJson(writer,
          customScalarAdapters, value.dataType)
      writer.name("enumeration")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.enumeration)
      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * @return TaskLocationUpdate
   */
  public object TaskLocationUpdate : Adapter<TaskLocationUpdateMutation.TaskLocationUpdate> {
    /**
     * There are ten keys with indices 0 to 9; the first five are required by the constructor call
     * below, and the rest may be absent or null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "workOrderId", "taskId", "name",
        "geometry", "createdDate", "createdBy", "updatedDate", "updatedBy", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationUpdateMutation.TaskLocationUpdate {
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _name: String? = null
      var _geometry: Any? = null
      // This holds the value the custom scalar adapter returns, not a raw JSON number read by this
      // code.
      var _createdDate: Long? = null
      var _createdBy: String? = null
      var _updatedDate: Long? = null
      var _updatedBy: String? = null
      var _data: List<TaskLocationUpdateMutation.Data1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _geometry = AnyAdapter.fromJson(reader, customScalarAdapters)
          // The Long scalar adapter is taken from customScalarAdapters at read time, and
          // nullable() turns a JSON null into null before that adapter is called.
          5 -> _createdDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          6 -> _createdBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _updatedDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _updatedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element is a JSON object read by Data1 through obj(); a null array stays
          // null.
          9 -> _data =
              TaskLocationUpdateMutation_ResponseAdapter.Data1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id, workOrderId, taskId, name and geometry go through missingField; for example, a
      // response without taskId throws even if every other key is present.
      return TaskLocationUpdateMutation.TaskLocationUpdate(
        id = _id ?: missingField(reader, "id"),
        workOrderId = _workOrderId ?: missingField(reader, "workOrderId"),
        taskId = _taskId ?: missingField(reader, "taskId"),
        name = _name ?: missingField(reader, "name"),
        geometry = _geometry ?: missingField(reader, "geometry"),
        createdDate = _createdDate,
        createdBy = _createdBy,
        updatedDate = _updatedDate,
        updatedBy = _updatedBy,
        data = _data
      )
    }


    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationUpdateMutation.TaskLocationUpdate
    ) {
      // Writes the keys in RESPONSE_NAMES order with no begin or end object calls, because obj()
      // adds the braces.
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
      // This must use the same scalar adapter as fromJson so that a written timestamp reads back
      // as the same Long.
      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.createdDate)
      writer.name("createdBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.updatedDate)
      writer.name("updatedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("data")
      // A null data list is written as JSON null, not as an empty array.
      TaskLocationUpdateMutation_ResponseAdapter.Data1.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.data)
    }
  }
}
