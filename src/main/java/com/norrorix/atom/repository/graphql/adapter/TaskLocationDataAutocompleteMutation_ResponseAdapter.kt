/*
 * Converts the JSON response of the task-location data autocomplete mutation to and from Kotlin
 * objects, using one adapter per level of the result. Data reads the single top-level field and
 * hands its object to TaskLocationDataAutocomplete, which in turn hands each element of its
 * components array to Component, so parsing descends from the root to the leaf objects and writing
 * follows the same nesting. Each fromJson fills local variables in whatever order the fields
 * arrive and builds the result only after the loop ends. Each toJson writes every field in the
 * order of RESPONSE_NAMES, null values included.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

public object TaskLocationDataAutocompleteMutation_ResponseAdapter {
  /**
   * Maps the JSON response associated with operations of type
   * [TaskLocationDataAutocompleteMutation]
   */
  public object Data : Adapter<TaskLocationDataAutocompleteMutation.Data> {
    /**
     * The position of each name is the index selectName returns, and the when branches below
     * depend on that order, so reordering this list without reordering the branches would put
     * values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskLocationDataAutocomplete")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDataAutocompleteMutation.Data {
      var _taskLocationDataAutocomplete: TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete?
          = null

      // Fields may arrive in any order, so the loop keeps asking for the next listed name and
      // stops at the first index that no branch matches.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter consume the braces of the JSON object, and there is no
          // nullable() wrapper, so this field is read as a required object.
          0 -> _taskLocationDataAutocomplete =
              TaskLocationDataAutocomplete.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Copying into a val lets the null check smart-cast the value; missingField returns Nothing,
      // so past this check the value is known to be non-null.
      val taskLocationDataAutocomplete_1 = _taskLocationDataAutocomplete
      if (taskLocationDataAutocomplete_1 == null) {
        missingField(reader, "taskLocationDataAutocomplete")
      }
      return TaskLocationDataAutocompleteMutation.Data(
        taskLocationDataAutocomplete = taskLocationDataAutocomplete_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDataAutocompleteMutation.Data
    ) {
      // Each writer.name call must come just before its value, because the writer pairs the key
      // with the next value written.
      writer.name("taskLocationDataAutocomplete")
      TaskLocationDataAutocomplete.obj().toJson(writer, customScalarAdapters,
          value.taskLocationDataAutocomplete)
    }
  }

  /**
   * Maps the JSON response associated with [TaskLocationDataAutocompleteMutation.Component]
   */
  public object Component : Adapter<TaskLocationDataAutocompleteMutation.Component> {
    /**
     * Same four fields as the Data1 adapter of the duplicate mutation, matched to branches 0 to 3
     * by position.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("title", "dataType", "enumeration", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDataAutocompleteMutation.Component {
      var _title: String? = null
      var _dataType: TaskLocationDataType? = null
      var _enumeration: List<String>? = null
      // Every field of a component is optional: a field absent from the JSON leaves its variable
      // null, and no missingField check follows.
      var _value: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _dataType =
              TaskLocationDataType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // The outer nullable() accepts a null array, but the elements go through StringAdapter,
          // so each entry is read as a non-null string.
          2 -> _enumeration =
              StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // value can hold any JSON type, so whatever appears here, null included, is stored
          // untyped in _value.
          3 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskLocationDataAutocompleteMutation.Component(
        title = _title,
        dataType = _dataType,
        enumeration = _enumeration,
        value = _value
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDataAutocompleteMutation.Component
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
   * Maps the JSON response associated with [TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete]
   */
  public object TaskLocationDataAutocomplete :
      Adapter<TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete> {
    /**
     * Indices 0 to 2 select components, minMilePost and maxMilePost in the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("components", "minMilePost", "maxMilePost")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete {
      var _components: List<TaskLocationDataAutocompleteMutation.Component?>? = null
      var _minMilePost: Double? = null
      var _maxMilePost: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain allows three levels of null: the array itself, each element, and the fields
          // inside a non-null element; for example [{"title":"A"}, null] yields a list of two
          // entries, the second of them null.
          0 -> _components =
              Component.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // Both mile posts may be absent or null, and nothing here checks that the minimum is not
          // greater than the maximum.
          1 -> _minMilePost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _maxMilePost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete(
        components = _components,
        minMilePost = _minMilePost,
        maxMilePost = _maxMilePost
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationDataAutocompleteMutation.TaskLocationDataAutocomplete
    ) {
      writer.name("components")
      // The same adapter chain as in fromJson, so the written JSON has the same shape as the
      // parsed one.
      Component.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.components)
      writer.name("minMilePost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minMilePost)
      writer.name("maxMilePost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxMilePost)
    }
  }
}
