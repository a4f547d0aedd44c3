/*
 * Converts the JSON response of WorkOrderFieldCreateMutation into its Data type and back. Data
 * reads the top-level object and passes the nested object to WorkOrderFieldCreate through
 * obj().nullable(). That wrapper opens and closes the nested object and turns a JSON null into a
 * null field. WorkOrderFieldCreate then reads only id. Writing follows the same nesting in
 * reverse.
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
import com.norrorix.atom.repository.graphql.WorkOrderFieldCreateMutation

public object WorkOrderFieldCreateMutation_ResponseAdapter {

  public object Data : Adapter<WorkOrderFieldCreateMutation.Data> {
    /**
     * Keys matched by selectName; a key's position in this list is the index that the when branch
     * tests for.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "workOrderFieldCreate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldCreateMutation.Data {
      var _workOrderFieldCreate: WorkOrderFieldCreateMutation.WorkOrderFieldCreate? = null
      while(true) {
        // Only index 0 is handled and any other result stops reading, so workOrderFieldCreate
        // stays null if the key never appeared.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _workOrderFieldCreate =
              WorkOrderFieldCreate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderFieldCreateMutation.Data(
        workOrderFieldCreate = _workOrderFieldCreate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldCreateMutation.Data,
    ) {
      writer.name("workOrderFieldCreate")
      // A null workOrderFieldCreate is written as JSON null, not left out.
      WorkOrderFieldCreate.obj().nullable().toJson(writer, customScalarAdapters, value.workOrderFieldCreate)
    }
  }

  public object WorkOrderFieldCreate : Adapter<WorkOrderFieldCreateMutation.WorkOrderFieldCreate>
      {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderFieldCreateMutation.WorkOrderFieldCreate {
      var _id: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is not wrapped in nullable(), so a JSON null for id fails here instead
          // of leaving _id null.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is required: if the key never appeared, missingField fails the read instead of building
      // an object without an id.
      return WorkOrderFieldCreateMutation.WorkOrderFieldCreate(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderFieldCreateMutation.WorkOrderFieldCreate,
    ) {
      writer.name("id")
      // The key is written unconditionally, because id is non-null on the Kotlin side.
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
