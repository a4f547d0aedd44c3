/*
 * Converts the response of WorkOrderDuplicateMutation, a single nullable string field, between
 * JSON and WorkOrderDuplicateMutation.Data.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.WorkOrderDuplicateMutation

public object WorkOrderDuplicateMutation_ResponseAdapter {
  public object Data : Adapter<WorkOrderDuplicateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "workOrderDuplicate"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderDuplicateMutation.Data {
      var _workOrderDuplicate: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter is used and no missingField check follows, so both a JSON null
          // and a missing key give a Data whose workOrderDuplicate is null.
          0 -> _workOrderDuplicate = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderDuplicateMutation.Data(
        workOrderDuplicate = _workOrderDuplicate
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderDuplicateMutation.Data,
    ) {
      writer.name("workOrderDuplicate")
      // The key is always written, as null when there is no value.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.workOrderDuplicate)
    }
  }
}
