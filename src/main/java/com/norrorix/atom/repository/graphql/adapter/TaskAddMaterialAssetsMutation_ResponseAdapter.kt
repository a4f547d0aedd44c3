/*
 * Converts the JSON response of TaskAddMaterialAssetsMutation into model objects and back. Data
 * reads an optional list under taskMaterialsAdd and passes each element to TaskMaterialsAdd.
 * TaskMaterialsAdd reads twelve required scalar fields and writes them back in the same order. The
 * position of each name in RESPONSE_NAMES must match its when branch, so adding or reordering a
 * field means changing the list, the branches, the constructor call and toJson together.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskAddMaterialAssetsMutation

object TaskAddMaterialAssetsMutation_ResponseAdapter {
  object Data : Adapter<TaskAddMaterialAssetsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "taskMaterialsAdd"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskAddMaterialAssetsMutation.Data {
      // Stays null when the key is absent or holds JSON null; the list itself is optional, but its
      // elements are not.
      var _taskMaterialsAdd: List<TaskAddMaterialAssetsMutation.TaskMaterialsAdd>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj().list().nullable() reads a JSON array of objects, or null. For example, an array
          // of two material objects gives a list of two TaskMaterialsAdd.
          0 -> _taskMaterialsAdd = TaskMaterialsAdd.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TaskAddMaterialAssetsMutation.Data(
        _taskMaterialsAdd
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskAddMaterialAssetsMutation.Data,
    ) {
      writer.name("taskMaterialsAdd")
      TaskMaterialsAdd.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.taskMaterialsAdd)
    }
  }

  object TaskMaterialsAdd : Adapter<TaskAddMaterialAssetsMutation.TaskMaterialsAdd> {
    /**
     * Index in this list equals the branch number in fromJson: "assetId" is 0 and
     * "isStartEndCalculated" is 11.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "assetId", "schemaId", "name", "colorId", "isTimeBased", "isStockBased", "rate", "quantity",
      "cost", "unit", "isStartEndReading", "isStartEndCalculated"
    )

    /**
     * Each field starts as null and is set when its name comes up, in whatever order the JSON
     * gives the names. The loop ends at the first name selectName doesn't match.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskAddMaterialAssetsMutation.TaskMaterialsAdd {
      var _assetId: String? = null
      var _schemaId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _isTimeBased: Boolean? = null
      var _isStockBased: Boolean? = null
      var _rate: Double? = null
      var _quantity: Double? = null
      var _cost: Double? = null
      var _unit: String? = null
      var _isStartEndReading: Boolean? = null
      var _isStartEndCalculated: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A repeated name overwrites the earlier value, so the last occurrence wins.
          0 -> _assetId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _isTimeBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> _quantity = DoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> _cost = DoubleAdapter.fromJson(reader, customScalarAdapters)
          9 -> _unit = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _isStartEndReading = BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _isStartEndCalculated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Positional arguments, so their order must follow the constructor's parameter order. Any of
      // the twelve fields still null here makes missingField throw, so one missing field rejects
      // the whole element and with it the list.
      return TaskAddMaterialAssetsMutation.TaskMaterialsAdd(
        _assetId ?: missingField(reader, "assetId"),
        _schemaId ?: missingField(reader, "schemaId"),
        _name ?: missingField(reader, "name"),
        _colorId ?: missingField(reader, "colorId"),
        _isTimeBased ?: missingField(reader, "isTimeBased"),
        _isStockBased ?: missingField(reader, "isStockBased"),
        _rate ?: missingField(reader, "rate"),
        _quantity ?: missingField(reader, "quantity"),
        _cost ?: missingField(reader, "cost"),
        _unit ?: missingField(reader, "unit"),
        _isStartEndReading ?: missingField(reader, "isStartEndReading"),
        _isStartEndCalculated ?: missingField(reader, "isStartEndCalculated")
      )
    }

    /**
     * Writes all twelve fields in RESPONSE_NAMES order. None is optional, so no field is skipped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskAddMaterialAssetsMutation.TaskMaterialsAdd,
    ) {
      writer.name("assetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetId)
      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("isTimeBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTimeBased)
      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("quantity")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("cost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.cost)
      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)
      writer.name("isStartEndReading")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndReading)
      writer.name("isStartEndCalculated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndCalculated)
    }
  }
}
