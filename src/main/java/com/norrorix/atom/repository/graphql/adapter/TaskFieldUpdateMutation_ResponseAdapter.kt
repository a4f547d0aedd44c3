/*
 * Maps the task field update mutation's response between JSON and TaskFieldUpdateMutation models
 * in both directions. Data reads a taskFieldUpdate entry that may be null and delegates its object
 * to TaskFieldUpdate. That adapter reads strings, the enum through
 * TaskFieldDataType_ResponseAdapter, a string list, untyped values and a list of sub-field objects
 * decoded by SubField. Each fromJson gathers values into nullable locals while selectName walks
 * the keys, and it checks required keys only after the whole object has been read. Each toJson
 * emits the same keys in the order of its RESPONSE_NAMES list.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskFieldUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object TaskFieldUpdateMutation_ResponseAdapter {
  /**
   * @link [TaskFieldUpdateMutation.Data]
   */
  public object Data : Adapter<TaskFieldUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "taskFieldUpdate",
    )

    /**
     * No missingField check guards taskFieldUpdate, so an absent key and an explicit JSON null
     * both produce Data with taskFieldUpdate = null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskFieldUpdateMutation.Data {
      var _taskFieldUpdate: TaskFieldUpdateMutation.TaskFieldUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _taskFieldUpdate =
              TaskFieldUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TaskFieldUpdateMutation.Data(
        taskFieldUpdate = _taskFieldUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskFieldUpdateMutation.Data,
    ) {
      writer.name("taskFieldUpdate")
      // nullable() writes a null taskFieldUpdate as JSON null, so the object adapter is never
      // handed null.
      TaskFieldUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.taskFieldUpdate)
    }
  }

  /**
   * @link [TaskFieldUpdateMutation.TaskFieldUpdate]
   */
  public object TaskFieldUpdate : Adapter<TaskFieldUpdateMutation.TaskFieldUpdate> {
    /**
     * Each name's position is the index that selectName returns, so this list must stay aligned
     * with the when branches in fromJson. For example, "subFields" sits at index 7 and is handled
     * by branch 7.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "dataType",
      "title",
      "value",
      "enumeration",
      "defaultValue",
      "subFieldsTruncated",
      "subFields",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskFieldUpdateMutation.TaskFieldUpdate {
      var _id: String? = null
      var _dataType: TaskFieldDataType? = null
      var _title: String? = null
      // value and defaultValue accept any JSON shape through NullableAnyAdapter and are never
      // checked for presence. A missing key and a JSON null therefore both leave them null.
      var _value: Any? = null
      var _enumeration: List<String>? = null
      var _defaultValue: Any? = null
      var _subFieldsTruncated: Boolean? = null
      var _subFields: List<TaskFieldUpdateMutation.SubField>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType =
              TaskFieldDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // Each element goes through the non-null StringAdapter. Because the list itself is
          // required below, an empty array [] is accepted while a missing key is not.
          4 -> _enumeration =
              StringAdapter.list().fromJson(reader, customScalarAdapters)
          5 -> _defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          6 -> _subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj().list() decodes an array of JSON objects, opening and closing each element around
          // SubField.fromJson.
          7 -> _subFields =
              SubField.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id, dataType, title, enumeration, subFieldsTruncated and subFields are enforced.
      // Arguments are evaluated in this order, so the first absent one triggers missingField.
      return TaskFieldUpdateMutation.TaskFieldUpdate(
        id = _id ?: missingField(reader, "id"),
        dataType = _dataType ?: missingField(reader, "dataType"),
        title = _title ?: missingField(reader, "title"),
        value = _value,
        enumeration = _enumeration ?: missingField(reader, "enumeration"),
        defaultValue = _defaultValue,
        subFieldsTruncated = _subFieldsTruncated ?: missingField(reader, "subFieldsTruncated"),
        subFields = _subFields ?: missingField(reader, "subFields")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskFieldUpdateMutation.TaskFieldUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("dataType")
      TaskFieldDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)

      writer.name("enumeration")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)

      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)

      writer.name("subFields")
      SubField.obj().list().toJson(writer, customScalarAdapters, value.subFields)
    }
  }

  /**
   * @link [TaskFieldUpdateMutation.SubField]
   */
  public object SubField : Adapter<TaskFieldUpdateMutation.SubField> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "matchValue",
      "nestedField",
    )

    /**
     * Both entries are optional and untyped, so an empty object {} yields a SubField with
     * matchValue and nestedField both null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskFieldUpdateMutation.SubField {
      var _matchValue: Any? = null
      var _nestedField: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TaskFieldUpdateMutation.SubField(
        matchValue = _matchValue,
        nestedField = _nestedField
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TaskFieldUpdateMutation.SubField,
    ) {
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)

      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }
}
