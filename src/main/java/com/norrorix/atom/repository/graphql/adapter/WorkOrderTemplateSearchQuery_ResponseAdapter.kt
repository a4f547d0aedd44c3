/*
 * Converts the JSON response of the work order template search query to and from the
 * WorkOrderTemplateSearchQuery classes, using one nested adapter for each level. Data holds the
 * optional search result, which holds a count and a list of templates, and each template holds a
 * list of folder path entries. Reading passes down that chain through obj() and list() wrappers,
 * gathering fields into nullable locals and checking the required ones with missingField. Writing
 * emits the same keys in RESPONSE_NAMES order.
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
import com.norrorix.atom.repository.graphql.WorkOrderTemplateSearchQuery
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

public object WorkOrderTemplateSearchQuery_ResponseAdapter {
  public object Data : Adapter<WorkOrderTemplateSearchQuery.Data> {
    /**
     * Each position in this list is the number matched in fromJson's when branches, so reordering
     * or inserting a name means shifting those branches with it.
     */
    public val RESPONSE_NAMES: List<String> = listOf("workOrderTemplateSearch")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplateSearchQuery.Data {
      // Stays null when the key is absent or its value is JSON null, since nullable() accepts null
      // and no missingField check follows.
      var workOrderTemplateSearch: WorkOrderTemplateSearchQuery.WorkOrderTemplateSearch? = null
      while (true) {
        // selectName matches keys by name, not position, so the response may list fields in any
        // order; the else branch ends the loop once no listed name is left.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> workOrderTemplateSearch = WorkOrderTemplateSearch.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WorkOrderTemplateSearchQuery.Data(
        workOrderTemplateSearch = workOrderTemplateSearch
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplateSearchQuery.Data,
    ) {
      // Only name/value pairs are written here; opening and closing the enclosing object is left
      // to the caller, as obj() does for each nested adapter in this file.
      writer.name("workOrderTemplateSearch")
      WorkOrderTemplateSearch.obj().nullable().toJson(writer, customScalarAdapters,
          value.workOrderTemplateSearch)
    }
  }

  public object WorkOrderTemplateSearch : Adapter<WorkOrderTemplateSearchQuery.WorkOrderTemplateSearch> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "workOrderTemplates")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplateSearchQuery.WorkOrderTemplateSearch {
      var totalCount: Int? = null
      var workOrderTemplates: List<WorkOrderTemplateSearchQuery.WorkOrderTemplate>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is not nullable, so a JSON null here fails during reading instead of
          // reaching the missingField check below.
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // An empty array gives an empty list, which passes the check below; only an absent key
          // counts as missing.
          1 -> workOrderTemplates =
              WorkOrderTemplate.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"totalCount": 3} with no workOrderTemplates key gets past totalCount, then
      // throws through missingField naming "workOrderTemplates".
      return WorkOrderTemplateSearchQuery.WorkOrderTemplateSearch(
        totalCount = totalCount ?: missingField(reader, "totalCount"),
        workOrderTemplates = workOrderTemplates ?: missingField(reader, "workOrderTemplates")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplateSearchQuery.WorkOrderTemplateSearch,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("workOrderTemplates")
      WorkOrderTemplate.obj().list().toJson(writer, customScalarAdapters,
          value.workOrderTemplates)
    }
  }

  public object WorkOrderTemplate : Adapter<WorkOrderTemplateSearchQuery.WorkOrderTemplate> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "schemaId", "folderPath",
        "isParent", "parentId", "type", "appointmentsEnabled")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplateSearchQuery.WorkOrderTemplate {
      // After the loop, id, name and folderPath are checked with missingField; the other five may
      // stay null.
      var id: String? = null
      var name: String? = null
      var schemaId: String? = null
      var folderPath: List<WorkOrderTemplateSearchQuery.FolderPath>? = null
      var isParent: Boolean? = null
      var parentId: String? = null
      var type: WorkOrderType? = null
      var appointmentsEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Here folderPath is a non-null array of objects, each read by FolderPath inside obj(),
          // so an absent key or a JSON null for the array fails.
          3 -> folderPath = FolderPath.obj().list().fromJson(reader,
              customScalarAdapters)
          4 -> isParent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // WorkOrderType_ResponseAdapter decodes the enum value, and nullable() turns a JSON null
          // into a null type.
          6 -> type = WorkOrderType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          7 -> appointmentsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"7","name":"Pump","folderPath":[]} builds a template with an empty folder
      // path and schemaId, isParent, parentId, type and appointmentsEnabled all null.
      return WorkOrderTemplateSearchQuery.WorkOrderTemplate(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        schemaId = schemaId,
        folderPath = folderPath ?: missingField(reader, "folderPath"),
        isParent = isParent,
        parentId = parentId,
        type = type,
        appointmentsEnabled = appointmentsEnabled
      )
    }

    /**
     * Every key is written, nulls included, so a null schemaId comes out as "schemaId": null
     * rather than being left out.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplateSearchQuery.WorkOrderTemplate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("folderPath")
      FolderPath.obj().list().toJson(writer, customScalarAdapters, value.folderPath)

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

  public object FolderPath : Adapter<WorkOrderTemplateSearchQuery.FolderPath> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): WorkOrderTemplateSearchQuery.FolderPath {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A repeated key overwrites the earlier value in the loop, so its last occurrence wins; only
      // an absent key reaches missingField.
      return WorkOrderTemplateSearchQuery.FolderPath(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderTemplateSearchQuery.FolderPath,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
