/*
 * Converts the JSON response of the work order template detail query into its Kotlin model classes
 * and writes those models back to JSON. Each nested object holds one adapter whose fromJson reads
 * one JSON object key by key into nullable locals, checks the keys it requires, then builds the
 * model, and whose toJson writes every field under the same key names. The adapters call each
 * other down the response tree: Data reads WorkOrderTemplate, which reads Preferences, Summary,
 * Task and Field1; Task reads User, Material, UserGroup and Field; UserGroup reads Budget; Field1
 * and Field read SubField1 and SubField. Wrapping an adapter with obj() opens and closes its JSON
 * object, list() handles arrays and nullable() turns a JSON null into a Kotlin null. No adapter
 * holds mutable state; the only shared input is customScalarAdapters, which supplies the adapter
 * for the Long scalar.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetWorkOrderTemplateDetailQuery
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.adapter.FieldViewType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

/**
 * Groups one stateless adapter object per selection in the query, so a nested adapter is reached
 * by its object name, such as Task or Budget, from its parent's fromJson and toJson.
 */
public object GetWorkOrderTemplateDetailQuery_ResponseAdapter {
  /**
   * Handles the top-level data object, whose single key holds the template or null when the server
   * returns none for the request.
   */
  public object Data : Adapter<GetWorkOrderTemplateDetailQuery.Data> {
    /**
     * The index of each name here is the number that selectName returns for it, so the when
     * branches below depend on this order; reordering the list without the branches would route
     * values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("workOrderTemplate")

    /**
     * Expects the reader to be inside the data object already; opening and closing it is left to
     * whoever wraps this adapter with obj().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Data {
      // Starts as null so that an absent key and an explicit JSON null both leave the template
      // null, which the model allows.
      var _workOrderTemplate: GetWorkOrderTemplateDetailQuery.WorkOrderTemplate? = null
      // Loops until the reader reports no further key from RESPONSE_NAMES; keys not in the list
      // are skipped by the reader, so extra fields in the response do not break parsing.
      while (true) {
        // selectName gives the index of the next matched key; any other result means the object
        // has no more of these keys and ends the loop through the else branch.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter consume the opening and closing brace of the template
          // object, and nullable() accepts a JSON null there without calling WorkOrderTemplate at
          // all.
          0 -> _workOrderTemplate =
              WorkOrderTemplate.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Returns whatever was read; a response with no workOrderTemplate key gives a Data whose
      // template is null rather than an error.
      return GetWorkOrderTemplateDetailQuery.Data(
        workOrderTemplate = _workOrderTemplate
      )
    }

    /**
     * Writes only name and value pairs; the enclosing braces come from an obj() wrapper, so
     * calling this bare emits keys with no surrounding object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Data
    ) {
      // A null template is still written, as the key with a JSON null value, so the output always
      // contains the key.
      writer.name("workOrderTemplate")
      WorkOrderTemplate.obj().nullable().toJson(writer, customScalarAdapters,
          value.workOrderTemplate)
    }
  }

  /**
   * Reads and writes the template itself, with id and name required and every other key optional,
   * including the lists of summaries, tasks and fields.
   */
  public object WorkOrderTemplate : Adapter<GetWorkOrderTemplateDetailQuery.WorkOrderTemplate> {
    /**
     * Thirteen names whose positions match the branch numbers 0 to 12 in fromJson; adding a key
     * means appending it here and adding a branch with the same index.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "schemaId", "leadAssigneeId",
        "isParent", "parentId", "type", "appointmentsEnabled", "preferences", "folderPath",
        "summary", "tasks", "fields")

    /**
     * Reads keys in any order the server sends them, since each branch only assigns its own local;
     * if a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.WorkOrderTemplate {
      // All locals start null so the code can tell afterwards which keys never appeared; for id
      // and name that absence is turned into an error below.
      var _id: String? = null
      var _name: String? = null
      var _schemaId: String? = null
      var _leadAssigneeId: String? = null
      var _isParent: Boolean? = null
      var _parentId: String? = null
      var _type: WorkOrderType? = null
      var _appointmentsEnabled: Boolean? = null
      var _preferences: GetWorkOrderTemplateDetailQuery.Preferences? = null
      var _folderPath: List<String>? = null
      var _summary: List<GetWorkOrderTemplateDetailQuery.Summary>? = null
      var _tasks: List<GetWorkOrderTemplateDetailQuery.Task>? = null
      var _fields: List<GetWorkOrderTemplateDetailQuery.Field1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The non-null StringAdapter is used for required strings, so a JSON null for id fails
          // inside the adapter instead of reaching the missingField check.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Optional strings go through the nullable adapter, which returns null for either JSON
          // null or, through the initial value, a missing key.
          2 -> _schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _leadAssigneeId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          4 -> _isParent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The enum value is decoded by the shared WorkOrderType adapter; nullable() lets a JSON
          // null through before that adapter sees it.
          6 -> _type = WorkOrderType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          7 -> _appointmentsEnabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // Preferences is a nested object, so obj() handles its braces and nullable() permits a
          // null object.
          8 -> _preferences = Preferences.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // The list itself may be null, but each element goes through the non-null StringAdapter,
          // so ["a", "b"] and null are accepted while ["a", null] is not.
          9 -> _folderPath = StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          // Reads an array of summary objects, each wrapped by obj(); a null array gives a null
          // list, while a null element inside it is not accepted.
          10 -> _summary = Summary.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          11 -> _tasks = Task.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          12 -> _fields = Field1.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Required keys are checked only after the loop, because the keys can arrive in any order;
      // missingField builds the exception that carries the key name and reader position.
      val __id = _id
      if (__id == null) {
        throw missingField(reader, "id")
      }
      val __name = _name
      if (__name == null) {
        throw missingField(reader, "name")
      }
      // Optional values pass through unchanged, so a key that was absent and one that was JSON
      // null both end up as null in the model.
      return GetWorkOrderTemplateDetailQuery.WorkOrderTemplate(
        id = __id,
        name = __name,
        schemaId = _schemaId,
        leadAssigneeId = _leadAssigneeId,
        isParent = _isParent,
        parentId = _parentId,
        type = _type,
        appointmentsEnabled = _appointmentsEnabled,
        preferences = _preferences,
        folderPath = _folderPath,
        summary = _summary,
        tasks = _tasks,
        fields = _fields
      )
    }

    /**
     * Writes all thirteen keys in the same order as RESPONSE_NAMES, using the same adapter chain
     * as fromJson for each key so that a written object can be read back by this adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.WorkOrderTemplate
    ) {
      // Required values are written with non-null adapters; optional ones below are written even
      // when null, so output always carries every key.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("leadAssigneeId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.leadAssigneeId)
      writer.name("isParent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isParent)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("type")
      WorkOrderType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.type)
      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.appointmentsEnabled)
      writer.name("preferences")
      // Nested objects are written through obj() so their braces are emitted; nullable() writes a
      // plain JSON null when preferences is absent.
      Preferences.obj().nullable().toJson(writer, customScalarAdapters,
          value.preferences)
      writer.name("folderPath")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.folderPath)
      writer.name("summary")
      Summary.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.summary)
      writer.name("tasks")
      Task.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.tasks)
      writer.name("fields")
      // list() writes the array brackets and obj() the braces of each element, mirroring how the
      // fields were read.
      Field1.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.fields)
    }
  }

  /**
   * Reads three independent optional flags; no key is required, so an empty JSON object yields a
   * Preferences with all three set to null.
   */
  public object Preferences : Adapter<GetWorkOrderTemplateDetailQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf("disableTaskCreation",
        "disableTaskDuplication", "dateTimeEnabled")

    /**
     * Each branch uses the nullable Boolean adapter, so a missing flag and an explicit null are
     * treated the same.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Preferences {
      var _disableTaskCreation: Boolean? = null
      var _disableTaskDuplication: Boolean? = null
      var _dateTimeEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _disableTaskCreation = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _disableTaskDuplication = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> _dateTimeEnabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No checks precede construction because the model accepts null for every flag.
      return GetWorkOrderTemplateDetailQuery.Preferences(
        disableTaskCreation = _disableTaskCreation,
        disableTaskDuplication = _disableTaskDuplication,
        dateTimeEnabled = _dateTimeEnabled
      )
    }

    /**
     * All three keys are written, null flags included, in the order of RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Preferences
    ) {
      writer.name("disableTaskCreation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.disableTaskCreation)
      writer.name("disableTaskDuplication")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.disableTaskDuplication)
      writer.name("dateTimeEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dateTimeEnabled)
    }
  }

  /**
   * Reads one summary entry, a title and its contents, both required.
   */
  public object Summary : Adapter<GetWorkOrderTemplateDetailQuery.Summary> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "contents")

    /**
     * Both strings use the non-null adapter, so a JSON null value fails at read time, while a
     * missing key is caught by the checks after the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Summary {
      var _title: String? = null
      var _contents: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _contents = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Title is checked before contents, so an entry lacking both reports title; for
      // {"title":"x"} the error names contents.
      val __title = _title
      if (__title == null) {
        throw missingField(reader, "title")
      }
      val __contents = _contents
      if (__contents == null) {
        throw missingField(reader, "contents")
      }
      return GetWorkOrderTemplateDetailQuery.Summary(
        title = __title,
        contents = __contents
      )
    }

    /**
     * Writes the two strings with the same non-null adapters used for reading.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Summary
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("contents")
      StringAdapter.toJson(writer, customScalarAdapters, value.contents)
    }
  }

  /**
   * Reads one task of the template; id, name, users and both multi-asset schema id lists are
   * required, and the other fifteen keys are optional.
   */
  public object Task : Adapter<GetWorkOrderTemplateDetailQuery.Task> {
    /**
     * Eighteen names matched to branches 0 to 17 in fromJson; for example "users" sits at index 7
     * and is read by branch 7.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "description", "estimatedCost",
        "dueDate", "estimatedCostOverridden", "userIds", "users", "materials", "userGroups",
        "categoryIds", "fields", "locationsEnabled", "requireAtLeastOneLocation", "multiAssets",
        "allowedMultiAssetSchemaIds", "requireAtLeastOneMultiAsset", "requiredMultiAssetSchemaIds")

    /**
     * Like the other adapters, collects values into locals while the loop runs and validates
     * required keys only after the whole object is read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Task {
      var _id: String? = null
      var _name: String? = null
      var _description: String? = null
      var _estimatedCost: Double? = null
      // Holds the value produced by the custom Long scalar adapter, not a number read directly by
      // the JSON reader.
      var _dueDate: Long? = null
      var _estimatedCostOverridden: Boolean? = null
      var _userIds: List<String>? = null
      var _users: List<GetWorkOrderTemplateDetailQuery.User>? = null
      var _materials: List<GetWorkOrderTemplateDetailQuery.Material>? = null
      var _userGroups: List<GetWorkOrderTemplateDetailQuery.UserGroup>? = null
      var _categoryIds: List<String>? = null
      var _fields: List<GetWorkOrderTemplateDetailQuery.Field>? = null
      var _locationsEnabled: Boolean? = null
      var _requireAtLeastOneLocation: Boolean? = null
      var _multiAssets: Boolean? = null
      var _allowedMultiAssetSchemaIds: List<String>? = null
      var _requireAtLeastOneMultiAsset: Boolean? = null
      var _requiredMultiAssetSchemaIds: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _estimatedCost = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // dueDate is read through whatever adapter customScalarAdapters holds for the schema
          // scalar named by Long.type; the package-qualified name keeps that scalar distinct from
          // kotlin.Long, and nullable() wraps the looked-up adapter so a null date passes through.
          4 -> _dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _estimatedCostOverridden = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          6 -> _userIds = StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          // Unlike userIds above, users has no nullable() wrapper, so a JSON null here fails while
          // reading, and a missing key fails at the check below.
          7 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _materials = Material.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          9 -> _userGroups = UserGroup.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          10 -> _categoryIds = StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          11 -> _fields = Field.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          12 -> _locationsEnabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          13 -> _requireAtLeastOneLocation = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          14 -> _multiAssets = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // allowedMultiAssetSchemaIds must be an array of non-null strings; an empty array [] is
          // accepted and gives an empty list, while null or absence is rejected.
          15 -> _allowedMultiAssetSchemaIds = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          16 -> _requireAtLeastOneMultiAsset = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // Same rule as the allowed list: the array is required and each element must be a
          // non-null string.
          17 -> _requiredMultiAssetSchemaIds = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Five required keys are checked in this order, id, name, users, allowedMultiAssetSchemaIds
      // and requiredMultiAssetSchemaIds, and the first one missing is the one reported.
      val __id = _id
      if (__id == null) {
        throw missingField(reader, "id")
      }
      val __name = _name
      if (__name == null) {
        throw missingField(reader, "name")
      }
      val __users = _users
      if (__users == null) {
        throw missingField(reader, "users")
      }
      val __allowedMultiAssetSchemaIds = _allowedMultiAssetSchemaIds
      if (__allowedMultiAssetSchemaIds == null) {
        throw missingField(reader, "allowedMultiAssetSchemaIds")
      }
      val __requiredMultiAssetSchemaIds = _requiredMultiAssetSchemaIds
      if (__requiredMultiAssetSchemaIds == null) {
        throw missingField(reader, "requiredMultiAssetSchemaIds")
      }
      // Passes the checked non-null locals for the five required fields and the raw nullable
      // locals for all others.
      return GetWorkOrderTemplateDetailQuery.Task(
        id = __id,
        name = __name,
        description = _description,
        estimatedCost = _estimatedCost,
        dueDate = _dueDate,
        estimatedCostOverridden = _estimatedCostOverridden,
        userIds = _userIds,
        users = __users,
        materials = _materials,
        userGroups = _userGroups,
        categoryIds = _categoryIds,
        fields = _fields,
        locationsEnabled = _locationsEnabled,
        requireAtLeastOneLocation = _requireAtLeastOneLocation,
        multiAssets = _multiAssets,
        allowedMultiAssetSchemaIds = __allowedMultiAssetSchemaIds,
        requireAtLeastOneMultiAsset = _requireAtLeastOneMultiAsset,
        requiredMultiAssetSchemaIds = __requiredMultiAssetSchemaIds
      )
    }

    /**
     * Writes all eighteen keys using the same adapter chains as fromJson, so nullability on output
     * matches what reading accepts.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Task
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("estimatedCost")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)
      writer.name("dueDate")
      // Looks up the Long scalar adapter again on each write, from the same customScalarAdapters
      // that reading used.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.dueDate)
      writer.name("estimatedCostOverridden")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.estimatedCostOverridden)
      writer.name("userIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.userIds)
      writer.name("users")
      // users is written without nullable(), matching its non-null type in the model.
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
      writer.name("materials")
      Material.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.materials)
      writer.name("userGroups")
      UserGroup.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.userGroups)
      writer.name("categoryIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.categoryIds)
      writer.name("fields")
      Field.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.fields)
      writer.name("locationsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.locationsEnabled)
      writer.name("requireAtLeastOneLocation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.requireAtLeastOneLocation)
      writer.name("multiAssets")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiAssets)
      writer.name("allowedMultiAssetSchemaIds")
      // Both multi-asset lists are written as plain string arrays, mirroring their required status
      // when read.
      StringAdapter.list().toJson(writer, customScalarAdapters,
          value.allowedMultiAssetSchemaIds)
      writer.name("requireAtLeastOneMultiAsset")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.requireAtLeastOneMultiAsset)
      writer.name("requiredMultiAssetSchemaIds")
      StringAdapter.list().toJson(writer, customScalarAdapters,
          value.requiredMultiAssetSchemaIds)
    }
  }

  /**
   * Reads one field of the template; id, title, subFields, dataType and subFieldsTruncated are
   * required, and it differs from the task-level Field adapter in element nullability, enum type
   * and two extra create-time keys.
   */
  public object Field1 : Adapter<GetWorkOrderTemplateDetailQuery.Field1> {
    /**
     * Fifteen names matched to branches 0 to 14; requiredOnCreate and selectAllOnCreateWork appear
     * here but not in Field's list.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "value", "defaultValue",
        "enumeration", "subFields", "units", "required", "requiredOnCreate", "selectAllOnCreateWork",
        "selectAllOnCompleteWork", "dataType", "subFieldsTruncated", "hyperlink", "viewAs")

    /**
     * Reads keys in any order; value and defaultValue are kept as untyped JSON because the field's
     * data type decides what they hold.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Field1 {
      var _id: String? = null
      var _title: String? = null
      // Any? holds whatever NullableAnyAdapter produces for the JSON value: an object, an array or
      // a scalar, or null.
      var _value: Any? = null
      var _defaultValue: Any? = null
      var _enumeration: List<String?>? = null
      var _subFields: List<GetWorkOrderTemplateDetailQuery.SubField1>? = null
      var _units: String? = null
      var _required: Boolean? = null
      var _requiredOnCreate: Boolean? = null
      var _selectAllOnCreateWork: Boolean? = null
      var _selectAllOnCompleteWork: Boolean? = null
      var _dataType: WorkOrderFieldType? = null
      var _subFieldsTruncated: Boolean? = null
      var _hyperlink: String? = null
      var _viewAs: FieldViewType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableAnyAdapter reads the JSON value without a schema type, so value and
          // defaultValue can carry a string, a number, a list or a nested object as sent.
          2 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // The outer list may be null and elements may also be null here, so ["a", null, "b"] is
          // accepted; in Field the same key allows neither.
          4 -> _enumeration = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // subFields is required and non-null, so even a field without sub-fields must send an
          // array, such as [].
          5 -> _subFields = SubField1.obj().list().fromJson(reader,
              customScalarAdapters)
          6 -> _units = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _requiredOnCreate = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          9 -> _selectAllOnCreateWork =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _selectAllOnCompleteWork =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // dataType is decoded by the non-nullable WorkOrderFieldType adapter, so a JSON null
          // fails while reading and absence fails at the check below.
          11 -> _dataType =
              WorkOrderFieldType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // subFieldsTruncated uses the non-null BooleanAdapter, making it one of the five
          // required keys.
          12 -> _subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> _hyperlink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _viewAs = FieldViewType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The five required keys are checked in declaration order; a field that arrives with only id
      // and title reports subFields first.
      val __id = _id
      if (__id == null) {
        throw missingField(reader, "id")
      }
      val __title = _title
      if (__title == null) {
        throw missingField(reader, "title")
      }
      val __subFields = _subFields
      if (__subFields == null) {
        throw missingField(reader, "subFields")
      }
      val __dataType = _dataType
      if (__dataType == null) {
        throw missingField(reader, "dataType")
      }
      val __subFieldsTruncated = _subFieldsTruncated
      if (__subFieldsTruncated == null) {
        throw missingField(reader, "subFieldsTruncated")
      }
      // Builds the model from checked required values and raw optional ones, so absent optional
      // keys become null.
      return GetWorkOrderTemplateDetailQuery.Field1(
        id = __id,
        title = __title,
        value = _value,
        defaultValue = _defaultValue,
        enumeration = _enumeration,
        subFields = __subFields,
        units = _units,
        required = _required,
        requiredOnCreate = _requiredOnCreate,
        selectAllOnCreateWork = _selectAllOnCreateWork,
        selectAllOnCompleteWork = _selectAllOnCompleteWork,
        dataType = __dataType,
        subFieldsTruncated = __subFieldsTruncated,
        hyperlink = _hyperlink,
        viewAs = _viewAs
      )
    }

    /**
     * Writes all fifteen keys with the same adapter chains used for reading, nulls included.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Field1
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("value")
      // Untyped values are written back through NullableAnyAdapter, which emits whatever JSON
      // shape the stored object has.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)
      writer.name("enumeration")
      // Writes enumeration with nullable elements and a nullable outer list, matching how it was
      // read.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.enumeration)
      writer.name("subFields")
      SubField1.obj().list().toJson(writer, customScalarAdapters,
          value.subFields)
      writer.name("units")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.units)
      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)
      writer.name("requiredOnCreate")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.requiredOnCreate)
      writer.name("selectAllOnCreateWork")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.selectAllOnCreateWork)
      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.selectAllOnCompleteWork)
      writer.name("dataType")
      // dataType is written with the non-null enum adapter because the model requires it.
      WorkOrderFieldType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)
      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)
      writer.name("hyperlink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hyperlink)
      writer.name("viewAs")
      FieldViewType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.viewAs)
    }
  }

  /**
   * Reads one sub-field entry of a template field: two untyped values, neither required, so an
   * empty object gives both as null.
   */
  public object SubField1 : Adapter<GetWorkOrderTemplateDetailQuery.SubField1> {
    public val RESPONSE_NAMES: List<String> = listOf("matchValue", "nestedField")

    /**
     * Both keys go through NullableAnyAdapter, so matchValue and nestedField may be any JSON
     * value, including a nested object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.SubField1 {
      var _matchValue: Any? = null
      var _nestedField: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No required-key checks are needed since both properties accept null.
      return GetWorkOrderTemplateDetailQuery.SubField1(
        matchValue = _matchValue,
        nestedField = _nestedField
      )
    }

    /**
     * Writes both values back as the JSON shapes they were read as, with null written explicitly.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.SubField1
    ) {
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)
      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }

  /**
   * Reads one field attached to a task; shares most keys with Field1 but requires enumeration and
   * decodes dataType as TaskFieldDataType.
   */
  public object Field : Adapter<GetWorkOrderTemplateDetailQuery.Field> {
    /**
     * Thirteen names matched to branches 0 to 12; indexes differ from Field1 from position 8 on,
     * so branches cannot be copied between the two adapters unchanged.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "value", "defaultValue",
        "enumeration", "subFields", "units", "required", "selectAllOnCompleteWork", "dataType",
        "subFieldsTruncated", "hyperlink", "viewAs")

    /**
     * Collects values in any key order and checks six required keys after the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Field {
      var _id: String? = null
      var _title: String? = null
      var _value: Any? = null
      var _defaultValue: Any? = null
      // Elements are non-null strings here, unlike Field1's enumeration, which allows null
      // elements.
      var _enumeration: List<String>? = null
      var _subFields: List<GetWorkOrderTemplateDetailQuery.SubField>? = null
      var _units: String? = null
      var _required: Boolean? = null
      var _selectAllOnCompleteWork: Boolean? = null
      var _dataType: TaskFieldDataType? = null
      var _subFieldsTruncated: Boolean? = null
      var _hyperlink: String? = null
      var _viewAs: FieldViewType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          // No nullable() wrapper, so enumeration must be a non-null array of non-null strings; an
          // empty array is valid.
          4 -> _enumeration = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          5 -> _subFields = SubField.obj().list().fromJson(reader,
              customScalarAdapters)
          6 -> _units = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _selectAllOnCompleteWork =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // dataType uses the task-level enum adapter, which differs from the WorkOrderFieldType
          // adapter used by Field1.
          9 -> _dataType =
              TaskFieldDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          10 -> _subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _hyperlink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _viewAs = FieldViewType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      val __id = _id
      if (__id == null) {
        throw missingField(reader, "id")
      }
      val __title = _title
      if (__title == null) {
        throw missingField(reader, "title")
      }
      // enumeration joins id, title, subFields, dataType and subFieldsTruncated as required; a
      // field sent without it fails here even when its other keys are present.
      val __enumeration = _enumeration
      if (__enumeration == null) {
        throw missingField(reader, "enumeration")
      }
      val __subFields = _subFields
      if (__subFields == null) {
        throw missingField(reader, "subFields")
      }
      val __dataType = _dataType
      if (__dataType == null) {
        throw missingField(reader, "dataType")
      }
      val __subFieldsTruncated = _subFieldsTruncated
      if (__subFieldsTruncated == null) {
        throw missingField(reader, "subFieldsTruncated")
      }
      // Constructs the task field from the six checked values and the nullable remainder.
      return GetWorkOrderTemplateDetailQuery.Field(
        id = __id,
        title = __title,
        value = _value,
        defaultValue = _defaultValue,
        enumeration = __enumeration,
        subFields = __subFields,
        units = _units,
        required = _required,
        selectAllOnCompleteWork = _selectAllOnCompleteWork,
        dataType = __dataType,
        subFieldsTruncated = __subFieldsTruncated,
        hyperlink = _hyperlink,
        viewAs = _viewAs
      )
    }

    /**
     * Writes all thirteen keys in RESPONSE_NAMES order with the adapters used by fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Field
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)
      writer.name("enumeration")
      // enumeration is written as a required string array, matching its non-null type.
      StringAdapter.list().toJson(writer, customScalarAdapters,
          value.enumeration)
      writer.name("subFields")
      SubField.obj().list().toJson(writer, customScalarAdapters,
          value.subFields)
      writer.name("units")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.units)
      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)
      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.selectAllOnCompleteWork)
      writer.name("dataType")
      TaskFieldDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)
      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)
      writer.name("hyperlink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hyperlink)
      writer.name("viewAs")
      FieldViewType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.viewAs)
    }
  }

  /**
   * Reads a sub-field of a task-level field; same two untyped, optional keys as SubField1, but it
   * builds a different model class.
   */
  public object SubField : Adapter<GetWorkOrderTemplateDetailQuery.SubField> {
    public val RESPONSE_NAMES: List<String> = listOf("matchValue", "nestedField")

    /**
     * matchValue and nestedField are each read as any JSON value or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.SubField {
      var _matchValue: Any? = null
      var _nestedField: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetWorkOrderTemplateDetailQuery.SubField(
        matchValue = _matchValue,
        nestedField = _nestedField
      )
    }

    /**
     * Writes both values, null included, through NullableAnyAdapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.SubField
    ) {
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)
      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }

  /**
   * Reads one user group assigned to a task, with six required keys and userCount and groupPath
   * optional.
   */
  public object UserGroup : Adapter<GetWorkOrderTemplateDetailQuery.UserGroup> {
    /**
     * Eight names matched to branches 0 to 7; budget at index 5 is the only nested object.
     */
    public val RESPONSE_NAMES: List<String> = listOf("userGroupId", "name", "colorId", "quantity",
        "workTime", "budget", "userCount", "groupPath")

    /**
     * Keys are read in any order and the required ones checked afterwards; a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.UserGroup {
      var _userGroupId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _quantity: Int? = null
      var _workTime: Long? = null
      var _budget: GetWorkOrderTemplateDetailQuery.Budget? = null
      var _userCount: Int? = null
      var _groupPath: List<String?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userGroupId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // colorId and quantity use the non-null IntAdapter, so both must be present and not
          // null.
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // workTime uses the Long scalar adapter from customScalarAdapters without nullable(), so
          // unlike a task's dueDate it cannot be null.
          4 -> _workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          // budget is a required nested object read by the Budget adapter inside obj(); a JSON
          // null here fails while reading.
          5 -> _budget = Budget.obj().fromJson(reader, customScalarAdapters)
          6 -> _userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // groupPath allows both a null list and null entries inside it, so ["a", null] is
          // accepted.
          7 -> _groupPath =
              NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Six required keys checked in order userGroupId, name, colorId, quantity, workTime, budget;
      // the first absent one is reported.
      val __userGroupId = _userGroupId
      if (__userGroupId == null) {
        throw missingField(reader, "userGroupId")
      }
      val __name = _name
      if (__name == null) {
        throw missingField(reader, "name")
      }
      val __colorId = _colorId
      if (__colorId == null) {
        throw missingField(reader, "colorId")
      }
      val __quantity = _quantity
      if (__quantity == null) {
        throw missingField(reader, "quantity")
      }
      val __workTime = _workTime
      if (__workTime == null) {
        throw missingField(reader, "workTime")
      }
      val __budget = _budget
      if (__budget == null) {
        throw missingField(reader, "budget")
      }
      // userCount and groupPath pass through as read, null when absent.
      return GetWorkOrderTemplateDetailQuery.UserGroup(
        userGroupId = __userGroupId,
        name = __name,
        colorId = __colorId,
        quantity = __quantity,
        workTime = __workTime,
        budget = __budget,
        userCount = _userCount,
        groupPath = _groupPath
      )
    }

    /**
     * Writes all eight keys with the same adapters as fromJson, including the scalar lookup for
     * workTime.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.UserGroup
    ) {
      writer.name("userGroupId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("workTime")
      // The Long scalar adapter is looked up from customScalarAdapters on each write, as on read.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)
      writer.name("budget")
      // obj() writes the budget's braces around the Budget adapter's keys.
      Budget.obj().toJson(writer, customScalarAdapters, value.budget)
      writer.name("userCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
      writer.name("groupPath")
      NullableStringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.groupPath)
    }
  }

  /**
   * Reads one user assigned to a task; all eight keys are required, so a user missing any of them
   * aborts reading the whole response.
   */
  public object User : Adapter<GetWorkOrderTemplateDetailQuery.User> {
    /**
     * Eight names matched to branches 0 to 7, with role and status as the two enum keys.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "photoUrl",
        "email", "title", "role", "status")

    /**
     * Every value is read with a non-null adapter, then checked for presence after the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.User {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _email: String? = null
      var _title: String? = null
      var _role: UserRole? = null
      var _status: TaskUserStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // role and status are decoded by their enum adapters without nullable(), so neither may
          // be JSON null.
          6 -> _role = UserRole_ResponseAdapter.fromJson(reader, customScalarAdapters)
          7 -> _status = TaskUserStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Eight presence checks in declaration order; for example a user sent without email and
      // title reports email.
      val __id = _id
      if (__id == null) {
        throw missingField(reader, "id")
      }
      val __firstName = _firstName
      if (__firstName == null) {
        throw missingField(reader, "firstName")
      }
      val __lastName = _lastName
      if (__lastName == null) {
        throw missingField(reader, "lastName")
      }
      val __photoUrl = _photoUrl
      if (__photoUrl == null) {
        throw missingField(reader, "photoUrl")
      }
      val __email = _email
      if (__email == null) {
        throw missingField(reader, "email")
      }
      val __title = _title
      if (__title == null) {
        throw missingField(reader, "title")
      }
      val __role = _role
      if (__role == null) {
        throw missingField(reader, "role")
      }
      val __status = _status
      if (__status == null) {
        throw missingField(reader, "status")
      }
      // All properties come from checked locals, so the model never receives a null.
      return GetWorkOrderTemplateDetailQuery.User(
        id = __id,
        firstName = __firstName,
        lastName = __lastName,
        photoUrl = __photoUrl,
        email = __email,
        title = __title,
        role = __role,
        status = __status
      )
    }

    /**
     * Writes all eight keys with the same non-null adapters used for reading.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.User
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("role")
      UserRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)
      writer.name("status")
      TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }

  /**
   * Reads one material line of a task; all twelve keys are required and no value may be null.
   */
  public object Material : Adapter<GetWorkOrderTemplateDetailQuery.Material> {
    /**
     * Twelve names matched to branches 0 to 11; the last four are flags read as non-null booleans.
     */
    public val RESPONSE_NAMES: List<String> = listOf("assetId", "schemaId", "name", "colorId",
        "rate", "quantity", "cost", "unit", "isTimeBased", "isStockBased", "isStartEndReading",
        "isStartEndCalculated")

    /**
     * Every value uses a non-null adapter and is checked for presence once the object has been
     * read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Material {
      var _assetId: String? = null
      var _schemaId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _rate: Double? = null
      var _quantity: Double? = null
      var _cost: Double? = null
      var _unit: String? = null
      var _isTimeBased: Boolean? = null
      var _isStockBased: Boolean? = null
      var _isStartEndReading: Boolean? = null
      var _isStartEndCalculated: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // rate, quantity and cost are read as Doubles, so an integer literal such as 12 becomes
          // 12.0.
          4 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _quantity = DoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> _cost = DoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> _unit = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _isTimeBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _isStartEndReading = BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _isStartEndCalculated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Twelve checks run in declaration order; an entry missing both rate and unit reports rate,
      // since it is checked first.
      val __assetId = _assetId
      if (__assetId == null) {
        throw missingField(reader, "assetId")
      }
      val __schemaId = _schemaId
      if (__schemaId == null) {
        throw missingField(reader, "schemaId")
      }
      val __name = _name
      if (__name == null) {
        throw missingField(reader, "name")
      }
      val __colorId = _colorId
      if (__colorId == null) {
        throw missingField(reader, "colorId")
      }
      val __rate = _rate
      if (__rate == null) {
        throw missingField(reader, "rate")
      }
      val __quantity = _quantity
      if (__quantity == null) {
        throw missingField(reader, "quantity")
      }
      val __cost = _cost
      if (__cost == null) {
        throw missingField(reader, "cost")
      }
      val __unit = _unit
      if (__unit == null) {
        throw missingField(reader, "unit")
      }
      val __isTimeBased = _isTimeBased
      if (__isTimeBased == null) {
        throw missingField(reader, "isTimeBased")
      }
      val __isStockBased = _isStockBased
      if (__isStockBased == null) {
        throw missingField(reader, "isStockBased")
      }
      val __isStartEndReading = _isStartEndReading
      if (__isStartEndReading == null) {
        throw missingField(reader, "isStartEndReading")
      }
      val __isStartEndCalculated = _isStartEndCalculated
      if (__isStartEndCalculated == null) {
        throw missingField(reader, "isStartEndCalculated")
      }
      // All properties come from checked locals, so none is null in the model.
      return GetWorkOrderTemplateDetailQuery.Material(
        assetId = __assetId,
        schemaId = __schemaId,
        name = __name,
        colorId = __colorId,
        rate = __rate,
        quantity = __quantity,
        cost = __cost,
        unit = __unit,
        isTimeBased = __isTimeBased,
        isStockBased = __isStockBased,
        isStartEndReading = __isStartEndReading,
        isStartEndCalculated = __isStartEndCalculated
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order with the same non-null adapters used for
     * reading.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Material
    ) {
      writer.name("assetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetId)
      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("quantity")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("cost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.cost)
      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)
      writer.name("isTimeBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTimeBased)
      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)
      writer.name("isStartEndReading")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndReading)
      writer.name("isStartEndCalculated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndCalculated)
    }
  }

  /**
   * Reads the budget nested in a user group; all five keys are required.
   */
  public object Budget : Adapter<GetWorkOrderTemplateDetailQuery.Budget> {
    /**
     * Five names matched to branches 0 to 4.
     */
    public val RESPONSE_NAMES: List<String> = listOf("budgetId", "name", "rate", "restored",
        "reopenedWorkOrderIds")

    /**
     * Values are collected in any key order, then each of the five is checked for presence.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetWorkOrderTemplateDetailQuery.Budget {
      var _budgetId: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _budgetId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // reopenedWorkOrderIds must be an array of non-null strings; an empty array gives an
          // empty list rather than an error.
          4 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Checks run in order budgetId, name, rate, restored, reopenedWorkOrderIds, and the first
      // one missing stops reading with that key's name.
      val __budgetId = _budgetId
      if (__budgetId == null) {
        throw missingField(reader, "budgetId")
      }
      val __name = _name
      if (__name == null) {
        throw missingField(reader, "name")
      }
      val __rate = _rate
      if (__rate == null) {
        throw missingField(reader, "rate")
      }
      val __restored = _restored
      if (__restored == null) {
        throw missingField(reader, "restored")
      }
      val __reopenedWorkOrderIds = _reopenedWorkOrderIds
      if (__reopenedWorkOrderIds == null) {
        throw missingField(reader, "reopenedWorkOrderIds")
      }
      // Builds the budget solely from checked, non-null values.
      return GetWorkOrderTemplateDetailQuery.Budget(
        budgetId = __budgetId,
        name = __name,
        rate = __rate,
        restored = __restored,
        reopenedWorkOrderIds = __reopenedWorkOrderIds
      )
    }

    /**
     * Writes the five keys with the same adapters as fromJson; the braces come from the obj()
     * wrapper in UserGroup.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetWorkOrderTemplateDetailQuery.Budget
    ) {
      writer.name("budgetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.budgetId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
      writer.name("reopenedWorkOrderIds")
      // The id list is written as a plain string array, matching its required, non-null type.
      StringAdapter.list().toJson(writer, customScalarAdapters,
          value.reopenedWorkOrderIds)
    }
  }
}
