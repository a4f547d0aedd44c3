/*
 * Converts the JSON response of the work order templates query to and from the
 * WorkOrderTemplatesQuery classes, following the same chain as the search adapter: Data, then a
 * count with a template list, then each template. The difference is folderPath, which here is an
 * optional array of plain strings instead of a required array of objects, so no folder path
 * adapter is needed. fromJson gathers fields into nullable locals and checks the required ones
 * once the object ends. toJson writes the same keys back in RESPONSE_NAMES order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderTemplatesQuery
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

public object WorkOrderTemplatesQuery_ResponseAdapter {
  public object Data : Adapter<WorkOrderTemplatesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("workOrderTemplates")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplatesQuery.Data {
      // A missing or null workOrderTemplates key leaves this null and still yields a Data object,
      // with no error.
      var workOrderTemplates: WorkOrderTemplatesQuery.WorkOrderTemplates? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() checks for JSON null first; otherwise obj() opens and closes the nested
          // object around WorkOrderTemplates.fromJson.
          0 -> workOrderTemplates = WorkOrderTemplates.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderTemplatesQuery.Data(
        workOrderTemplates = workOrderTemplates
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplatesQuery.Data,
    ) {
      // The key is always written; a null value comes out as JSON null through the nullable()
      // wrapper.
      writer.name("workOrderTemplates")
      WorkOrderTemplates.obj().nullable().toJson(writer, customScalarAdapters,
          value.workOrderTemplates)
    }
  }

  public object WorkOrderTemplates : Adapter<WorkOrderTemplatesQuery.WorkOrderTemplates> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "workOrderTemplates")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplatesQuery.WorkOrderTemplates {
      var totalCount: Int? = null
      var workOrderTemplates: List<WorkOrderTemplatesQuery.WorkOrderTemplate>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // totalCount is read as a plain Int, so the response must carry a number here; a null
          // fails inside IntAdapter.
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> workOrderTemplates =
              WorkOrderTemplate.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: an absent totalCount or workOrderTemplates key throws through
      // missingField, naming that field.
      return WorkOrderTemplatesQuery.WorkOrderTemplates(
        totalCount = totalCount ?: missingField(reader, "totalCount"),
        workOrderTemplates = workOrderTemplates ?: missingField(reader, "workOrderTemplates")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplatesQuery.WorkOrderTemplates,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("workOrderTemplates")
      WorkOrderTemplate.obj().list().toJson(writer, customScalarAdapters,
          value.workOrderTemplates)
    }
  }

  public object WorkOrderTemplate : Adapter<WorkOrderTemplatesQuery.WorkOrderTemplate> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "schemaId", "folderPath",
        "isParent", "parentId", "type", "appointmentsEnabled")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplatesQuery.WorkOrderTemplate {
      var id: String? = null
      var name: String? = null
      var schemaId: String? = null
      // Held as plain strings, not path entry objects, and left null if the key is absent.
      var folderPath: List<String>? = null
      var isParent: Boolean? = null
      var parentId: String? = null
      var type: WorkOrderType? = null
      var appointmentsEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array of non-null strings, and nullable() outside it accepts null
          // for the whole array, but a null element inside still fails in StringAdapter.
          3 -> folderPath = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          4 -> isParent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> type = WorkOrderType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          7 -> appointmentsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and name are required. Example: {"id":"7","name":"Pump"} builds a template with
      // all six other fields null.
      return WorkOrderTemplatesQuery.WorkOrderTemplate(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        schemaId = schemaId,
        folderPath = folderPath,
        isParent = isParent,
        parentId = parentId,
        type = type,
        appointmentsEnabled = appointmentsEnabled
      )
    }

    /**
     * Writes the same eight keys fromJson reads, so its output carries every field the reader
     * requires.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplatesQuery.WorkOrderTemplate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("folderPath")
      // A null folderPath is written as JSON null; otherwise it is written as an array of strings.
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.folderPath)

      writer.name("isParent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isParent)

      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("type")
      WorkOrderType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.type)

      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.appointmentsEnabled)
    }
  }
}
