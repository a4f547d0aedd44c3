/*
 * Converts the JSON response of the work-order update mutation to and from the
 * WorkOrderUpdateMutation model through Apollo's Adapter interface. The Data adapter handles the
 * single top-level field and hands the nested object to the WorkOrderUpdate adapter, wrapped in
 * obj().nullable(). Each fromJson loops over reader.selectName with its own RESPONSE_NAMES list,
 * stores values in local nullables and then builds the model. Each toJson writes the names in a
 * fixed order. Both Long fields go through whichever adapter customScalarAdapters supplies for the
 * schema's Long scalar.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation

internal object WorkOrderUpdateMutation_ResponseAdapter {
  internal object Data : Adapter<WorkOrderUpdateMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WorkOrderUpdateMutation.Data {
      var workOrderUpdate: WorkOrderUpdateMutation.WorkOrderUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The obj() wrapper opens and closes the nested JSON object around the WorkOrderUpdate
          // adapter, and nullable() turns a JSON null into a null workOrderUpdate.
          0 -> workOrderUpdate = WorkOrderUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the field is absent, workOrderUpdate stays null and Data is still built, because this
      // adapter makes no missingField check.
      return WorkOrderUpdateMutation.Data(
        workOrderUpdate = workOrderUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WorkOrderUpdateMutation.Data
    ) {
      writer.name("workOrderUpdate")
      WorkOrderUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.workOrderUpdate)
    }

    /**
     * The position of each name here is the branch number that selectName returns to the when
     * above.
     */
    val RESPONSE_NAMES: List<String> = listOf("workOrderUpdate")
  }

  /**
   * Reads and writes only the fields inside the object. The obj() wrapper used in Data opens and
   * closes the object around it.
   */
  internal object WorkOrderUpdate : Adapter<WorkOrderUpdateMutation.WorkOrderUpdate> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WorkOrderUpdateMutation.WorkOrderUpdate {
      var id: String? = null
      var name: String? = null
      var dueDate: Long? = null
      var location: Any? = null
      var isLocationBased: Boolean? = null
      var statusId: String? = null
      var priorityId: Int? = null
      var completionDate: Long? = null
      var leadAssigneeId: String? = null
      var mainPhotoId: String? = null
      // Any index without its own branch ends the loop, so values are taken only for the ten names
      // listed below.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The Long adapter is looked up in customScalarAdapters on every read, so this field
          // follows whatever adapter is registered for that scalar.
          2 -> dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // location accepts any JSON value, including a map, a list, a scalar or null, and keeps
          // it untyped.
          3 -> location = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> isLocationBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> statusId = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> priorityId = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> completionDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          8 -> leadAssigneeId = StringAdapter.fromJson(reader, customScalarAdapters)
          9 -> mainPhotoId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fields read through non-null adapters must have appeared, or missingField raises an error
      // that names the field. For example, a response without "statusId" fails here even if every
      // other field parsed. dueDate, location and completionDate may stay null.
      return WorkOrderUpdateMutation.WorkOrderUpdate(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        dueDate = dueDate,
        location = location,
        isLocationBased = isLocationBased ?: missingField(reader, "isLocationBased"),
        statusId = statusId ?: missingField(reader, "statusId"),
        priorityId = priorityId ?: missingField(reader, "priorityId"),
        completionDate = completionDate,
        leadAssigneeId = leadAssigneeId ?: missingField(reader, "leadAssigneeId"),
        mainPhotoId = mainPhotoId ?: missingField(reader, "mainPhotoId")
      )
    }

    /**
     * Writes all ten names in RESPONSE_NAMES order. The nullable fields are still written, with a
     * null value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WorkOrderUpdateMutation.WorkOrderUpdate
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("dueDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)
      writer.name("location")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("isLocationBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isLocationBased)
      writer.name("statusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.statusId)
      writer.name("priorityId")
      IntAdapter.toJson(writer, customScalarAdapters, value.priorityId)
      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)
      writer.name("leadAssigneeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.leadAssigneeId)
      writer.name("mainPhotoId")
      StringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoId)
    }

    /**
     * Index i selects branch i in fromJson. For example, "priorityId" at index 6 fills priorityId,
     * so reordering this list without changing the when would put values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "dueDate", "location", "isLocationBased", "statusId", "priorityId", "completionDate", "leadAssigneeId", "mainPhotoId")
  }
}
