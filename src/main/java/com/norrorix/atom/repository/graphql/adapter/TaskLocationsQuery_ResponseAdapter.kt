/*
 * Converts the JSON response of the task-locations query into TaskLocationsQuery model objects,
 * and writes those objects back out as JSON. Parsing runs top-down: Data reads the single root
 * field through TaskLocations, which reads a count and a list through TaskLocation, whose optional
 * data list is read through Data1. Each fromJson collects fields into local nullable variables
 * while the reader reports names, then checks the required ones. Each toJson writes every field,
 * nulls included, in one fixed order. Nested objects go through obj(), which opens and closes the
 * JSON object around the inner adapter, so the inner methods only handle field names and values.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationsQuery
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

public object TaskLocationsQuery_ResponseAdapter {
  public object Data : Adapter<TaskLocationsQuery.Data> {
    /**
     * selectName returns a position in this list, so the when branches below must follow this
     * order. A new field needs both an appended name and a matching branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskLocations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationsQuery.Data {
      var _taskLocations: TaskLocationsQuery.TaskLocations? = null
      // Fields are matched by name, so they can arrive in any order. A repeated name overwrites
      // the earlier value, so the last one wins. Any result that is not a branch index ends the
      // loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskLocations = TaskLocations.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // taskLocations is required. If it never appeared, missingField throws instead of building
      // Data with a null.
      val taskLocations = _taskLocations ?: missingField(reader, "taskLocations")
      return TaskLocationsQuery.Data(
        taskLocations = taskLocations
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationsQuery.Data
    ) {
      writer.name("taskLocations")
      TaskLocations.obj().toJson(writer, customScalarAdapters,
          value.taskLocations)
    }
  }

  public object Data1 : Adapter<TaskLocationsQuery.Data1> {
    /**
     * Every field here is optional: nothing is checked after the loop, so a name that never
     * appears leaves its value null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "dataType", "enumeration", "value")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationsQuery.Data1 {
      var _title: String? = null
      var _dataType: TaskLocationDataType? = null
      var _enumeration: List<String>? = null
      var _value: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType = TaskLocationDataType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // The list itself may be null, but once it is present each entry is read with the
          // non-null StringAdapter.
          2 -> _enumeration = StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          // value is kept untyped, so it can hold a string, number, map, list or null, as the JSON
          // gives it.
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val title = _title
      val dataType = _dataType
      val enumeration = _enumeration
      val value = _value
      return TaskLocationsQuery.Data1(
        title = title,
        dataType = dataType,
        enumeration = enumeration,
        value = value
      )
    }

    /**
     * All four names are written even when their values are null, so the output object has the
     * same keys as RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationsQuery.Data1
    ) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("dataType")
      TaskLocationDataType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dataType)

      writer.name("enumeration")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.enumeration)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  public object TaskLocations : Adapter<TaskLocationsQuery.TaskLocations> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "taskLocations")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationsQuery.TaskLocations {
      var _totalCount: Int? = null
      var _taskLocations: List<TaskLocationsQuery.TaskLocation>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // totalCount is read on its own. Nothing here compares it with the number of list
          // entries read at index 1.
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Neither the list nor its elements may be null, and each element is an object read by
          // TaskLocation inside obj().
          1 -> _taskLocations = TaskLocation.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required and checked in this order. A response lacking both therefore
      // fails on totalCount first.
      val totalCount = _totalCount ?: missingField(reader, "totalCount")
      val taskLocations = _taskLocations ?: missingField(reader, "taskLocations")
      return TaskLocationsQuery.TaskLocations(
        totalCount = totalCount,
        taskLocations = taskLocations
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationsQuery.TaskLocations
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("taskLocations")
      TaskLocation.obj().list().toJson(writer, customScalarAdapters,
          value.taskLocations)
    }
  }

  public object TaskLocation : Adapter<TaskLocationsQuery.TaskLocation> {
    /**
     * The ten names map to indices 0 to 9. For example, the name "geometry" selects index 4 and is
     * read with AnyAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "workOrderId", "taskId", "name",
        "geometry", "createdDate", "createdBy", "updatedDate", "updatedBy", "data")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationsQuery.TaskLocation {
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _name: String? = null
      var _geometry: Any? = null
      var _createdDate: Long? = null
      var _createdBy: String? = null
      var _updatedDate: Long? = null
      var _updatedBy: String? = null
      var _data: List<TaskLocationsQuery.Data1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // geometry is kept as an untyped value, such as a map, list or scalar, and it is
          // required below.
          4 -> _geometry = AnyAdapter.fromJson(reader, customScalarAdapters)
          // The Long scalar is looked up in customScalarAdapters by the schema's Long type. It is
          // then wrapped with nullable(), so a JSON null gives a null date.
          5 -> _createdDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          6 -> _createdBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _updatedDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          8 -> _updatedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // data may be absent or null. When it is present, each element is an object read by
          // Data1.
          9 -> _data = Data1.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Five fields are required and checked in this order. The other five keep whatever the loop
      // left, which is null if the name was never seen.
      val id = _id ?: missingField(reader, "id")
      val workOrderId = _workOrderId ?: missingField(reader, "workOrderId")
      val taskId = _taskId ?: missingField(reader, "taskId")
      val name = _name ?: missingField(reader, "name")
      val geometry = _geometry ?: missingField(reader, "geometry")
      return TaskLocationsQuery.TaskLocation(
        id = id,
        workOrderId = workOrderId,
        taskId = taskId,
        name = name,
        geometry = geometry,
        createdDate = _createdDate,
        createdBy = _createdBy,
        updatedDate = _updatedDate,
        updatedBy = _updatedBy,
        data = _data
      )
    }

    /**
     * Output follows RESPONSE_NAMES order and uses the same adapters as fromJson, so text written
     * here can be read back by fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskLocationsQuery.TaskLocation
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

      // The dates use the same looked-up Long adapter as reading, so their written form depends on
      // the adapter registered for that scalar.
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
      Data1.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.data)
    }
  }
}
