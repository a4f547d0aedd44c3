/*
 * Converts the response of the task-location duplicate mutation between JSON and Kotlin objects.
 * Data reads the one top-level object and passes it to TaskLocationDuplicate, which reads the
 * location's identifiers, geometry, audit fields and a data array whose elements go to Data1. Five
 * fields (id, workOrderId, taskId, name and geometry) are required and make missingField end
 * parsing when absent, while the rest stay null when missing. The two date fields go through a
 * custom scalar adapter looked up in customScalarAdapters each time they are read or written.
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
import com.norrorix.atom.repository.graphql.TaskLocationDuplicateMutation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

public object TaskLocationDuplicateMutation_ResponseAdapter {
  /**
   * Maps the JSON response associated with operations of type
   * [TaskLocationDuplicateMutation]
   */
  public object Data : Adapter<TaskLocationDuplicateMutation.Data> {
    /**
     * Index 0 is the only field this adapter handles; any other index ends the loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskLocationDuplicate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDuplicateMutation.Data {
      var _taskLocationDuplicate: TaskLocationDuplicateMutation.TaskLocationDuplicate? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read as a required object, because obj() has no nullable() wrapper.
          0 -> _taskLocationDuplicate =
              TaskLocationDuplicate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so after this check the smart cast lets the value go into
      // the non-null constructor argument.
      val taskLocationDuplicate_1 = _taskLocationDuplicate
      if (taskLocationDuplicate_1 == null) {
        missingField(reader, "taskLocationDuplicate")
      }
      return TaskLocationDuplicateMutation.Data(
        taskLocationDuplicate = taskLocationDuplicate_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDuplicateMutation.Data
    ) {
      writer.name("taskLocationDuplicate")
      // Writing reuses the same object adapter, so the key and the nested object stay together.
      TaskLocationDuplicate.obj().toJson(writer, customScalarAdapters,
          value.taskLocationDuplicate)
    }
  }

  /**
   * Maps the JSON response associated with [TaskLocationDuplicateMutation.Data1]
   */
  public object Data1 : Adapter<TaskLocationDuplicateMutation.Data1> {
    /**
     * Same four fields and order as the Component adapter of the autocomplete mutation.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("title", "dataType", "enumeration", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDuplicateMutation.Data1 {
      // All four fields are optional, so no missingField checks follow the loop.
      var _title: String? = null
      var _dataType: TaskLocationDataType? = null
      var _enumeration: List<String>? = null
      var _value: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType =
              TaskLocationDataType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // The array may be null, but each element is read by StringAdapter as a non-null string.
          2 -> _enumeration =
              StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // Any JSON value, null included, is stored untyped.
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // value is backticked to match the declared parameter name.
      return TaskLocationDuplicateMutation.Data1(
        title = _title,
        dataType = _dataType,
        enumeration = _enumeration,
        `value` = _value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDuplicateMutation.Data1
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("dataType")
      TaskLocationDataType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dataType)
      writer.name("enumeration")
      // A null list writes JSON null, while an empty list writes an empty array.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.enumeration)
      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Maps the JSON response associated with
   * [TaskLocationDuplicateMutation.TaskLocationDuplicate]
   */
  public object TaskLocationDuplicate : Adapter<TaskLocationDuplicateMutation.TaskLocationDuplicate>
      {
    /**
     * Ten names for branches 0 to 9; a name's position must match its branch in the when below.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("id", "workOrderId", "taskId", "name", "geometry", "createdDate", "createdBy",
        "updatedDate", "updatedBy", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDuplicateMutation.TaskLocationDuplicate {
      // Required fields still start as nullable locals so that the checks after the loop can
      // detect ones that never arrived.
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _name: String? = null
      var _geometry: Any? = null
      var _createdDate: Long? = null
      var _createdBy: String? = null
      var _updatedDate: Long? = null
      var _updatedBy: String? = null
      var _data: List<TaskLocationDuplicateMutation.Data1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The four required string fields use StringAdapter, and the optional createdBy and
          // updatedBy use NullableStringAdapter.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // geometry takes any JSON value through AnyAdapter; it is required, so a missing field
          // fails the check below.
          4 -> _geometry = AnyAdapter.fromJson(reader, customScalarAdapters)
          // createdDate is a custom Long scalar whose adapter comes from customScalarAdapters by
          // the scalar's type; nullable() lets a JSON null pass as a null Long.
          5 -> _createdDate =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          6 -> _createdBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _updatedDate =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _updatedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The array may be null, but each element is read as a Data1 object with no nullable()
          // wrapper, so elements are not null.
          9 -> _data = Data1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The required checks run in this order and the first failure ends parsing, so JSON lacking
      // both id and name fails on id.
      val id_1 = _id
      if (id_1 == null) {
        missingField(reader, "id")
      }
      val workOrderId_1 = _workOrderId
      if (workOrderId_1 == null) {
        missingField(reader, "workOrderId")
      }
      val taskId_1 = _taskId
      if (taskId_1 == null) {
        missingField(reader, "taskId")
      }
      val name_1 = _name
      if (name_1 == null) {
        missingField(reader, "name")
      }
      val geometry_1 = _geometry
      if (geometry_1 == null) {
        missingField(reader, "geometry")
      }
      // The optional fields are passed straight through and may be null.
      return TaskLocationDuplicateMutation.TaskLocationDuplicate(
        id = id_1,
        workOrderId = workOrderId_1,
        taskId = taskId_1,
        name = name_1,
        geometry = geometry_1,
        createdDate = _createdDate,
        createdBy = _createdBy,
        updatedDate = _updatedDate,
        updatedBy = _updatedBy,
        `data` = _data
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDuplicateMutation.TaskLocationDuplicate
    ) {
      // The required fields are written with the same non-null adapters used for reading.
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
      writer.name("createdDate")
      // Writes the date through the same custom scalar lookup as fromJson, so reading and writing
      // use one conversion for the scalar.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.createdDate)
      writer.name("createdBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.updatedDate)
      writer.name("updatedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("data")
      // A null data list writes JSON null; otherwise each element is written as an object by
      // Data1.
      Data1.obj().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }
}
