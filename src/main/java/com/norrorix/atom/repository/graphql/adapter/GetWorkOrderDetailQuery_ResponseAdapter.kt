/*
 * Converts the JSON response of GetWorkOrderDetailQuery to and from its Kotlin model. Data reads
 * the single workOrder field, which may be null, and hands that object to WorkOrder. WorkOrder
 * reads __typename, then rewinds the same object and lets the WorkOrderDetail fragment adapter
 * read it again, so the model holds both the type name and the fragment. Writing follows the same
 * path, and the fragment's fields land in the same JSON object after __typename.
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
import com.norrorix.atom.repository.graphql.GetWorkOrderDetailQuery
import com.norrorix.atom.repository.graphql.fragment.WorkOrderDetailImpl_ResponseAdapter

object GetWorkOrderDetailQuery_ResponseAdapter {

    object Data : Adapter<GetWorkOrderDetailQuery.Data> {
        val RESPONSE_NAMES: List<String> = listOf(
                "workOrder"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkOrderDetailQuery.Data {
          var workOrder: GetWorkOrderDetailQuery.WorkOrder? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // obj(true) buffers the whole workOrder object so that WorkOrder.fromJson can rewind
              // it. A JSON null gives a null workOrder without calling WorkOrder at all.
              0 -> workOrder = WorkOrder.obj(true).nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return GetWorkOrderDetailQuery.Data(
              workOrder = workOrder
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkOrderDetailQuery.Data) {
          writer.name("workOrder")
          WorkOrder.obj(true).nullable().toJson(writer, customScalarAdapters, value.workOrder)
        }
    }

    object WorkOrder : Adapter<GetWorkOrderDetailQuery.WorkOrder> {
        val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
        )

        /**
         * Relies on being called through WorkOrder.obj(true). The rewind needs the buffered reader
         * so the fragment adapter can start again at the object's first field.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetWorkOrderDetailQuery.WorkOrder {
          var __typename: String? = null
          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // read the WorkOrderDetail fragment from the same object
          reader.rewind()
          val workOrderDetail = WorkOrderDetailImpl_ResponseAdapter.WorkOrderDetail.fromJson(reader, customScalarAdapters)

          // __typename is required. If the loop ended without reading it, missingField throws
          // instead of building the model, even when the fragment read succeeded.
          return GetWorkOrderDetailQuery.WorkOrder(
              __typename = __typename ?: missingField(reader, "__typename"),
              workOrderDetail = workOrderDetail
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetWorkOrderDetailQuery.WorkOrder) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

          // No new object is opened here, so the fragment's fields are written beside __typename
          // in the object that obj() opened.
          WorkOrderDetailImpl_ResponseAdapter.WorkOrderDetail.toJson(writer, customScalarAdapters, value.workOrderDetail)
        }
    }
}
