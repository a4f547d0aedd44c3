/*
 * Converts the JSON response of WorkOrderFieldUpdateMutation into typed objects and back. Data
 * holds one nullable WorkOrderFieldUpdate. That object carries strings, a dataType decoded by
 * WorkOrderFieldType_ResponseAdapter, free-form JSON values and a list of SubField objects, each
 * read through SubField. Every fromJson collects keys into local variables while selectName
 * matches them, then checks the required ones with missingField. Every toJson writes each field,
 * nulls included, in RESPONSE_NAMES order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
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
import com.norrorix.atom.repository.graphql.WorkOrderFieldUpdateMutation
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldType_ResponseAdapter

public object WorkOrderFieldUpdateMutation_ResponseAdapter {

  public object Data : Adapter<WorkOrderFieldUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "workOrderFieldUpdate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldUpdateMutation.Data {
      var _workOrderFieldUpdate: WorkOrderFieldUpdateMutation.WorkOrderFieldUpdate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null here produce Data with a null workOrderFieldUpdate instead
          // of a failure.
          0 -> _workOrderFieldUpdate =
              WorkOrderFieldUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderFieldUpdateMutation.Data(
        workOrderFieldUpdate = _workOrderFieldUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldUpdateMutation.Data,
    ) {
      writer.name("workOrderFieldUpdate")
      WorkOrderFieldUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.workOrderFieldUpdate)
    }
  }

  public object WorkOrderFieldUpdate : Adapter<WorkOrderFieldUpdateMutation.WorkOrderFieldUpdate>
      {
    /**
     * Order matters: each name's index is the branch number used in fromJson, so inserting a name
     * shifts every later branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "dataType",
      "title",
      "value",
      "enumeration",
      "defaultValue",
      "subFieldsTruncated",
      "subFields"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldUpdateMutation.WorkOrderFieldUpdate {
      // All locals start as null, so after the loop a null means the key was absent; required
      // fields are checked only at construction.
      var _id: String? = null
      var _dataType: WorkOrderFieldType? = null
      var _title: String? = null
      var _value: Any? = null
      var _enumeration: List<String?>? = null
      var _defaultValue: Any? = null
      var _subFieldsTruncated: Boolean? = null
      var _subFields: List<WorkOrderFieldUpdateMutation.SubField>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType = WorkOrderFieldType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableAnyAdapter keeps the raw JSON value untyped, so callers must inspect its
          // runtime type.
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and each element may be null; for example, ["A", null] is kept as
          // listOf("A", null).
          4 -> _enumeration =
              NullableStringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> _defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          6 -> _subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Neither the list nor its elements are nullable here, so a JSON null for subFields or
          // for any element fails; an empty array gives an empty list.
          7 -> _subFields =
              SubField.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, dataType, title, subFieldsTruncated and subFields are required and fail through
      // missingField when absent. value, enumeration and defaultValue stay null when absent.
      return WorkOrderFieldUpdateMutation.WorkOrderFieldUpdate(
        id = _id ?: missingField(reader, "id"),
        dataType = _dataType ?: missingField(reader, "dataType"),
        title = _title ?: missingField(reader, "title"),
        value = _value,
        enumeration = _enumeration,
        defaultValue = _defaultValue,
        subFieldsTruncated = _subFieldsTruncated ?: missingField(reader,
            "subFieldsTruncated"),
        subFields = _subFields ?: missingField(reader, "subFields")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldUpdateMutation.WorkOrderFieldUpdate,
    ) {
      // Keys are written in the same order as RESPONSE_NAMES, and optional fields are written as
      // JSON null rather than omitted.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("dataType")
      WorkOrderFieldType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("enumeration")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.enumeration)
      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)
      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)
      writer.name("subFields")
      SubField.obj().list().toJson(writer, customScalarAdapters, value.subFields)
    }
  }

  /**
   * Reads one element of the subFields array. Both keys are optional, so {} yields
   * SubField(matchValue = null, nestedField = null).
   */
  public object SubField : Adapter<WorkOrderFieldUpdateMutation.SubField> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "matchValue",
      "nestedField"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldUpdateMutation.SubField {
      var _matchValue: Any? = null
      var _nestedField: Any? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both values are kept as untyped JSON, as value and defaultValue are above.
          0 -> _matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderFieldUpdateMutation.SubField(
        matchValue = _matchValue,
        nestedField = _nestedField
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldUpdateMutation.SubField,
    ) {
      // Both keys are always written, with JSON null for absent values.
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)
      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }
}
