/*
 * Converts the JSON response of WorkOrderFieldDeleteMutation, a single boolean under
 * workOrderFieldDelete, into its Data type and back, with no nested object.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.WorkOrderFieldDeleteMutation

public object WorkOrderFieldDeleteMutation_ResponseAdapter {

  public object Data : Adapter<WorkOrderFieldDeleteMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "workOrderFieldDelete"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldDeleteMutation.Data {
      var _workOrderFieldDelete: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is not wrapped in nullable(), so a JSON null is not accepted as a value
          // here.
          0 -> _workOrderFieldDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Unlike the create and update results, this value is required: an absent key makes
      // missingField fail the read. For example, {"workOrderFieldDelete": true} gives
      // Data(workOrderFieldDelete = true).
      return WorkOrderFieldDeleteMutation.Data(
        workOrderFieldDelete = _workOrderFieldDelete ?: missingField(reader,
            "workOrderFieldDelete")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldDeleteMutation.Data,
    ) {
      writer.name("workOrderFieldDelete")
      // Always written, since the field cannot be null.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.workOrderFieldDelete)
    }
  }
}
