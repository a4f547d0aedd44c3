/*
 * Reads and writes the related-field autocomplete response as three nested levels. Data holds one
 * relatedFieldDataAutocomplete object, which holds an optional list of components, each with a
 * title, enumeration strings, a free-form value and a data type. Each level's fromJson walks the
 * keys of its own object and passes nested values to the adapter one level down, wrapped by
 * obj(false) so the inner adapter handles its own object boundaries. Required keys are checked
 * after each loop with missingField, which throws. toJson writes keys in the same order as
 * RESPONSE_NAMES.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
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
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter

object RelatedFieldDataAutocompleteMutation_ResponseAdapter {
  public object Data : Adapter<RelatedFieldDataAutocompleteMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("relatedFieldDataAutocomplete")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedFieldDataAutocompleteMutation.Data {
      // Stays null until the key is seen. Reading it consumes the whole nested object, including
      // every component inside it.
      var _relatedFieldDataAutocomplete:
          RelatedFieldDataAutocompleteMutation.RelatedFieldDataAutocomplete? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _relatedFieldDataAutocomplete =
              RelatedFieldDataAutocomplete.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val relatedFieldDataAutocomplete_ = _relatedFieldDataAutocomplete
      // relatedFieldDataAutocomplete is required, so a response without this key throws here.
      if (relatedFieldDataAutocomplete_ == null) {
        missingField(reader, "relatedFieldDataAutocomplete")
      }
      return RelatedFieldDataAutocompleteMutation.Data(
        relatedFieldDataAutocomplete = relatedFieldDataAutocomplete_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RelatedFieldDataAutocompleteMutation.Data
    ) {
      writer.name("relatedFieldDataAutocomplete")
      RelatedFieldDataAutocomplete.obj(false).toJson(writer, customScalarAdapters,
          value.relatedFieldDataAutocomplete)
    }
  }

  /**
   * Adapter for the middle object, whose only field is the components list.
   */
  public object RelatedFieldDataAutocomplete :
      Adapter<RelatedFieldDataAutocompleteMutation.RelatedFieldDataAutocomplete> {
    public val RESPONSE_NAMES: List<String> = listOf("components")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedFieldDataAutocompleteMutation.RelatedFieldDataAutocomplete {
      var _components: List<RelatedFieldDataAutocompleteMutation.Component>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the outside in: nullable() turns a JSON null into null, list()
          // reads the array, and each element is parsed as a whole Component object. For example,
          // "components": null gives null, and an array of two objects gives a two-element list.
          0 -> _components =
              Component.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no missingField check here. A response that omits components therefore builds the
      // object with components set to null, the same as an explicit null.
      val components_ = _components
      return RelatedFieldDataAutocompleteMutation.RelatedFieldDataAutocomplete(
        components = components_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RelatedFieldDataAutocompleteMutation.RelatedFieldDataAutocomplete
    ) {
      writer.name("components")
      // components is written as an array of Component objects, or as a JSON null when the list
      // itself is null.
      Component.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.components)
    }
  }

  /**
   * Adapter for one component entry. The list adapter above calls it once per array element.
   */
  public object Component : Adapter<RelatedFieldDataAutocompleteMutation.Component> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "enumeration", "value", "dataType")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedFieldDataAutocompleteMutation.Component {
      var _title: String? = null
      var _enumeration: List<String>? = null
      var _value: Any? = null
      var _dataType: TaskFieldDataType? = null
      while (true) {
        // Keys may arrive in any order, and their index in RESPONSE_NAMES picks the field. For
        // example, a "dataType" key yields 3 and is read through
        // TaskFieldDataType_ResponseAdapter.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // The element adapter is non-nullable, so each entry of the enumeration array is read as
          // a string.
          1 -> _enumeration = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          // value has no fixed type. NullableAnyAdapter accepts a JSON null or any other JSON
          // value, and this field is not checked after the loop.
          2 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _dataType = TaskFieldDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val title_ = _title
      // Required fields are checked in the order title, enumeration, dataType. A component missing
      // both enumeration and dataType therefore reports enumeration.
      if (title_ == null) {
        missingField(reader, "title")
      }
      val enumeration_ = _enumeration
      if (enumeration_ == null) {
        missingField(reader, "enumeration")
      }
      val value_ = _value
      val dataType_ = _dataType
      if (dataType_ == null) {
        missingField(reader, "dataType")
      }
      return RelatedFieldDataAutocompleteMutation.Component(
        title = title_,
        enumeration = enumeration_,
        value = value_,
        dataType = dataType_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RelatedFieldDataAutocompleteMutation.Component
    ) {
      // Each field is written under the key it is read from, so the output can be parsed back by
      // fromJson above.
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("enumeration")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)

      writer.name("dataType")
      TaskFieldDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)
    }
  }
}
