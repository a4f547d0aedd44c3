/*
 * Turns the JSON response of the asset-route autocomplete mutation into nested Kotlin objects and
 * writes them back in the same shape. Data reads the single root field and hands its object to
 * AssetRouteAutocomplete, which reads a list of components through Component along with the
 * mile-post ranges and the geometry. Each fromJson reads field names in a loop, keeps the last
 * value seen for each name and builds the result once the loop ends. Each toJson writes every
 * field in a fixed order, nulls included.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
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
import com.norrorix.atom.repository.graphql.AssetRouteAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.AssetRouteDataType
import com.norrorix.atom.repository.graphql.type.adapter.AssetRouteDataType_ResponseAdapter

object AssetRouteAutocompleteMutation_ResponseAdapter {
  object Component : Adapter<AssetRouteAutocompleteMutation.Component> {
    /**
     * selectName returns positions in this list, so the order here must match the when branches in
     * fromJson; reordering the list without the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "title",
        "dataType",
        "enumeration",
        "value"
    )

    /**
     * Runs with the reader already inside the component object; callers wrap this adapter with
     * obj(), which opens and closes it. Any selectName result other than 0 to 3 ends the loop, and
     * fields never seen stay null because none of them is required.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetRouteAutocompleteMutation.Component {
      var title: String? = null
      var dataType: AssetRouteDataType? = null
      var enumeration: List<String>? = null
      var value: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> dataType = AssetRouteDataType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // A JSON null gives a null list, but a null element inside the list is rejected because
          // StringAdapter is not nullable; for example ["A","B"] becomes listOf("A", "B").
          2 -> enumeration = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // Read as untyped JSON, so callers must check the runtime type of value themselves.
          3 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetRouteAutocompleteMutation.Component(
        title = title,
        dataType = dataType,
        enumeration = enumeration,
        value = value
      )
    }

    /**
     * Writes all four names even when their values are null, so the output carries explicit nulls
     * instead of leaving fields out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssetRouteAutocompleteMutation.Component) {
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("dataType")
      AssetRouteDataType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dataType)

      writer.name("enumeration")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.enumeration)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  object AssetRouteAutocomplete : Adapter<AssetRouteAutocompleteMutation.AssetRouteAutocomplete> {
    val RESPONSE_NAMES: List<String> = listOf(
        "components",
        "milePostRanges",
        "snappedGeometry"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetRouteAutocompleteMutation.AssetRouteAutocomplete {
      var components: List<AssetRouteAutocompleteMutation.Component>? = null
      var milePostRanges: List<List<Double>>? = null
      var snappedGeometry: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each element is parsed as an object by Component; the list itself may be null but its
          // entries may not.
          0 -> components = Component.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Reads two levels of lists of non-null doubles, so [[0.0, 1.5], [3.0, 4.2]] becomes two
          // ranges; only the outer list may be null, and a null inner list or number is rejected.
          1 -> milePostRanges = DoubleAdapter.list().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> snappedGeometry = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetRouteAutocompleteMutation.AssetRouteAutocomplete(
        components = components,
        milePostRanges = milePostRanges,
        snappedGeometry = snappedGeometry
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssetRouteAutocompleteMutation.AssetRouteAutocomplete) {
      writer.name("components")
      Component.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.components)

      writer.name("milePostRanges")
      // Writing uses adapters that also accept nulls at the inner levels; for the non-null values
      // this type holds, the JSON has the same nested-array shape that fromJson reads.
      NullableDoubleAdapter.list().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.milePostRanges)

      writer.name("snappedGeometry")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.snappedGeometry)
    }
  }

  object Data : Adapter<AssetRouteAutocompleteMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
        "assetRouteAutocomplete"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetRouteAutocompleteMutation.Data {
      var assetRouteAutocomplete: AssetRouteAutocompleteMutation.AssetRouteAutocomplete? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> assetRouteAutocomplete = AssetRouteAutocomplete.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The root field is required: if the loop ended without reading it, missingField fails the
      // parse instead of building Data.
      return AssetRouteAutocompleteMutation.Data(
        assetRouteAutocomplete = assetRouteAutocomplete ?: missingField(reader, "assetRouteAutocomplete")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssetRouteAutocompleteMutation.Data) {
      writer.name("assetRouteAutocomplete")
      AssetRouteAutocomplete.obj().toJson(writer, customScalarAdapters,
          value.assetRouteAutocomplete)
    }
  }
}
