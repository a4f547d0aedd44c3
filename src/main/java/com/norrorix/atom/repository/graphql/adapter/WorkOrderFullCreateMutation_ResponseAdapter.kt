/*
 * Converts the JSON response of WorkOrderFullCreateMutation into typed objects and back. Data
 * reads the workOrderFullCreate object through WorkOrderFullCreate. That adapter takes __typename
 * itself and leaves the remaining fields to WorkOrderDetailImpl_ResponseAdapter.WorkOrderDetail,
 * which reads the same object a second time. The two passes rely on Data wrapping the adapter in
 * obj(true).
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderFullCreateMutation
import com.norrorix.atom.repository.graphql.fragment.WorkOrderDetailImpl_ResponseAdapter

public object WorkOrderFullCreateMutation_ResponseAdapter {

  public object Data : Adapter<WorkOrderFullCreateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "workOrderFullCreate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFullCreateMutation.Data {
      var _workOrderFullCreate: WorkOrderFullCreateMutation.WorkOrderFullCreate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object before handing it on, and the rewind in
          // WorkOrderFullCreate.fromJson depends on that buffering.
          0 -> _workOrderFullCreate =
              WorkOrderFullCreate.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderFullCreateMutation.Data(
        workOrderFullCreate = _workOrderFullCreate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFullCreateMutation.Data,
    ) {
      writer.name("workOrderFullCreate")
      // A null workOrderFullCreate is written as JSON null.
      val obj = WorkOrderFullCreate.obj(true).nullable()
      obj.toJson(writer, customScalarAdapters, value.workOrderFullCreate)
    }
  }

  public object WorkOrderFullCreate :
      Adapter<WorkOrderFullCreateMutation.WorkOrderFullCreate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFullCreateMutation.WorkOrderFullCreate {
      var _typename: String? = null
      // Only __typename is taken in this pass; the fragment's fields are read after the rewind.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields.
      reader.rewind()
      // Reading starts again at the first key, so the result does not depend on where the first
      // pass stopped.
      val workOrderDetail = WorkOrderDetailImpl_ResponseAdapter.WorkOrderDetail.fromJson(reader,
          customScalarAdapters)
      // __typename is required and fails through missingField when absent; workOrderDetail comes
      // back fully built from the fragment adapter.
      return WorkOrderFullCreateMutation.WorkOrderFullCreate(
        __typename = _typename ?: missingField(reader, "__typename"),
        workOrderDetail = workOrderDetail,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFullCreateMutation.WorkOrderFullCreate,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's fields go straight into the same
      // JSON object after __typename, giving one flat object.
      WorkOrderDetailImpl_ResponseAdapter.WorkOrderDetail.toJson(writer, customScalarAdapters,
          value.workOrderDetail)
    }
  }
}
