/*
 * Turns the JSON result of the task-templates query into TaskTemplatesQuery model objects, and
 * writes those objects back out as JSON. Parsing enters at Data and goes down one object level per
 * adapter: Data, then TaskTemplates, then each TaskTemplate, whose users and userGroups go to User
 * and UserGroup, and UserGroup hands its budget to Budget. Each nested adapter is wrapped with
 * obj(), list() or nullable() to match the JSON shape of its field. Every fromJson fills local
 * variables while selectName matches keys against its RESPONSE_NAMES, then builds the model and
 * calls missingField for any required field that never arrived. Every toJson writes all fields in
 * RESPONSE_NAMES order, nulls included, and the adapters hold no state besides their name lists.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskTemplatesQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

/**
 * Holds one adapter per selection level; the levels refer to each other by name, so parsing a Data
 * walks down through all the nested adapters.
 */
public object TaskTemplatesQuery_ResponseAdapter {
  /**
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.Data]
   */
  public object Data : Adapter<TaskTemplatesQuery.Data> {
    /**
     * Each name's position here is the index selectName returns and the when branch that handles
     * it, so adding or reordering a key means changing this list and the branches together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskTemplates")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.Data {
      var _taskTemplates: TaskTemplatesQuery.TaskTemplates? = null
      // Reads keys until selectName yields a value with no branch, which the else treats as the
      // end of this object; a key seen twice is overwritten by its later value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter read a whole JSON object, and nullable() turns a JSON
          // null into a null taskTemplates without calling the nested adapter.
          0 -> _taskTemplates = TaskTemplates.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // taskTemplates is nullable, so there is no missingField check: an absent key and an
      // explicit null both give Data(taskTemplates = null).
      return TaskTemplatesQuery.Data(
        taskTemplates = _taskTemplates
      )
    }

    /**
     * Writes only name/value pairs without opening or closing an object, so the caller must
     * already have begun one; nested levels get this from their obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.Data) {
      writer.name("taskTemplates")
      TaskTemplates.obj().nullable().toJson(writer, customScalarAdapters, value.taskTemplates)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.TaskTemplates]
   */
  public object TaskTemplates : Adapter<TaskTemplatesQuery.TaskTemplates> {
    /**
     * totalCount is read separately from the list, and nothing here checks that it equals
     * taskTemplates.size.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "taskTemplates")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.TaskTemplates {
      var _totalCount: Int? = null
      var _taskTemplates: List<TaskTemplatesQuery.TaskTemplate>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the key never arrives, _totalCount stays null and the missingField check below
          // fails the parse.
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and runs the obj()-wrapped TaskTemplate adapter on each
          // element; an empty array gives an empty list, which still passes the required check.
          1 -> _taskTemplates = TaskTemplate.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws, so an object lacking totalCount or taskTemplates fails as a whole
      // instead of producing a partial TaskTemplates.
      return TaskTemplatesQuery.TaskTemplates(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        taskTemplates = _taskTemplates ?: missingField(reader, "taskTemplates")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.TaskTemplates) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("taskTemplates")
      TaskTemplate.obj().list().toJson(writer, customScalarAdapters, value.taskTemplates)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.TaskTemplate]
   */
  public object TaskTemplate : Adapter<TaskTemplatesQuery.TaskTemplate> {
    /**
     * Thirteen keys in the order of the when branches below; only id, name and users are required,
     * and the rest may be absent or null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rootSchemaId", "rootSchemaName",
        "applicable", "locationsEnabled", "requireAtLeastOneLocation", "multiAssetsEnabled",
        "allowedMultiAssetSchemaIds", "requireAtLeastOneMultiAsset", "requiredMultiAssetSchemaIds",
        "users", "userGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.TaskTemplate {
      var _id: String? = null
      var _name: String? = null
      var _rootSchemaId: String? = null
      var _rootSchemaName: String? = null
      var _applicable: Boolean? = null
      var _locationsEnabled: Boolean? = null
      var _requireAtLeastOneLocation: Boolean? = null
      var _multiAssetsEnabled: Boolean? = null
      var _allowedMultiAssetSchemaIds: List<String>? = null
      var _requireAtLeastOneMultiAsset: Boolean? = null
      var _requiredMultiAssetSchemaIds: List<String>? = null
      var _users: List<TaskTemplatesQuery.User>? = null
      var _userGroups: List<TaskTemplatesQuery.UserGroup>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null here leaves _rootSchemaId null, which afterwards cannot be told apart from
          // the key being absent.
          2 -> _rootSchemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _rootSchemaName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _applicable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _locationsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _requireAtLeastOneLocation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _multiAssetsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // list().nullable() lets the list itself be null but not its elements: ["a","b"] gives
          // listOf("a","b"), and null gives null.
          8 -> _allowedMultiAssetSchemaIds = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          9 -> _requireAtLeastOneMultiAsset = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _requiredMultiAssetSchemaIds = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // users has no nullable() wrapper, unlike userGroups on the next line, so it expects an
          // array where userGroups also takes null.
          11 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          12 -> _userGroups = UserGroup.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The nullable Boolean flags keep three states, so applicable = null (absent or JSON null)
      // stays distinct from false in the built model.
      return TaskTemplatesQuery.TaskTemplate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        rootSchemaId = _rootSchemaId,
        rootSchemaName = _rootSchemaName,
        applicable = _applicable,
        locationsEnabled = _locationsEnabled,
        requireAtLeastOneLocation = _requireAtLeastOneLocation,
        multiAssetsEnabled = _multiAssetsEnabled,
        allowedMultiAssetSchemaIds = _allowedMultiAssetSchemaIds,
        requireAtLeastOneMultiAsset = _requireAtLeastOneMultiAsset,
        requiredMultiAssetSchemaIds = _requiredMultiAssetSchemaIds,
        users = _users ?: missingField(reader, "users"),
        userGroups = _userGroups
      )
    }

    /**
     * Writes all thirteen keys in list order; nullable fields are written as JSON null rather than
     * left out, so the output carries every key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.TaskTemplate) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rootSchemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.rootSchemaId)
      writer.name("rootSchemaName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.rootSchemaName)
      writer.name("applicable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.applicable)
      writer.name("locationsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.locationsEnabled)
      writer.name("requireAtLeastOneLocation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requireAtLeastOneLocation)
      writer.name("multiAssetsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiAssetsEnabled)
      writer.name("allowedMultiAssetSchemaIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.allowedMultiAssetSchemaIds)
      writer.name("requireAtLeastOneMultiAsset")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requireAtLeastOneMultiAsset)
      writer.name("requiredMultiAssetSchemaIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.requiredMultiAssetSchemaIds)
      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
      writer.name("userGroups")
      UserGroup.obj().list().nullable().toJson(writer, customScalarAdapters, value.userGroups)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.User]
   */
  public object User : Adapter<TaskTemplatesQuery.User> {
    /**
     * All eight of these keys are required; the builder below calls missingField for each one.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "photoUrl",
        "email", "title", "role", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.User {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _email: String? = null
      var _title: String? = null
      // role and status are read through UserRole_ResponseAdapter and
      // TaskUserStatus_ResponseAdapter rather than as plain strings.
      var _role: UserRole? = null
      var _status: TaskUserStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          // photoUrl uses the non-null StringAdapter like the other text fields, so a user without
          // a photo still has to arrive with a string value.
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _role = UserRole_ResponseAdapter.fromJson(reader, customScalarAdapters)
          7 -> _status = TaskUserStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If any one of the eight is missing, the whole User fails, and that failure carries up
      // through the users list to the enclosing TaskTemplate.
      return TaskTemplatesQuery.User(
        id = _id ?: missingField(reader, "id"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl"),
        email = _email ?: missingField(reader, "email"),
        title = _title ?: missingField(reader, "title"),
        role = _role ?: missingField(reader, "role"),
        status = _status ?: missingField(reader, "status")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.User) {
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
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.UserGroup]
   */
  public object UserGroup : Adapter<TaskTemplatesQuery.UserGroup> {
    /**
     * userGroupId through budget are required, while userCount and groupPath may be absent or
     * null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("userGroupId", "name", "colorId", "quantity",
        "workTime", "budget", "userCount", "groupPath")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.UserGroup {
      var _userGroupId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _quantity: Int? = null
      var _workTime: Long? = null
      var _budget: TaskTemplatesQuery.Budget? = null
      var _userCount: Int? = null
      var _groupPath: List<String?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userGroupId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // workTime has no built-in adapter here; on every read, the adapter is looked up in
          // customScalarAdapters by the schema's Long type. The adapter registered for that scalar
          // therefore decides how the JSON value becomes a Long.
          4 -> _workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          // budget is wrapped in obj() without nullable(), so every user group has to carry a
          // budget object.
          5 -> _budget = Budget.obj().fromJson(reader, customScalarAdapters)
          // NullableIntAdapter keeps userCount optional, unlike colorId and quantity, which use
          // IntAdapter and are checked below.
          6 -> _userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // There are two levels of nullability: the list may be null and so may each entry. For
          // example, ["root", null] gives listOf("root", null), and a JSON null gives a null
          // groupPath.
          7 -> _groupPath = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated in the order written, and missingField throws, so the first
      // missing field in this order is the one reported.
      return TaskTemplatesQuery.UserGroup(
        userGroupId = _userGroupId ?: missingField(reader, "userGroupId"),
        name = _name ?: missingField(reader, "name"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        quantity = _quantity ?: missingField(reader, "quantity"),
        workTime = _workTime ?: missingField(reader, "workTime"),
        budget = _budget ?: missingField(reader, "budget"),
        userCount = _userCount,
        groupPath = _groupPath
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.UserGroup) {
      writer.name("userGroupId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("workTime")
      // Uses the same registry lookup as fromJson, so workTime round-trips only as far as the
      // registered adapter's read and write directions agree.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)
      writer.name("budget")
      Budget.obj().toJson(writer, customScalarAdapters, value.budget)
      writer.name("userCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
      writer.name("groupPath")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.groupPath)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TaskTemplatesQuery.Budget]
   */
  public object Budget : Adapter<TaskTemplatesQuery.Budget> {
    /**
     * All five keys are required, and reopenedWorkOrderIds is a non-null list of non-null strings.
     */
    public val RESPONSE_NAMES: List<String> = listOf("budgetId", "name", "rate", "restored",
        "reopenedWorkOrderIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskTemplatesQuery.Budget {
      var _budgetId: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _budgetId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // DoubleAdapter reads rate as a Double, so an integer JSON value such as 5 comes back as
          // 5.0 and is written back as 5.0.
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // restored uses the non-null BooleanAdapter, so false is an ordinary value here and does
          // not count as missing.
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // An empty array gives an empty list, which is non-null and so passes the missingField
          // check below.
          4 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each of the five fields must have been seen, or missingField aborts this Budget and with
      // it the enclosing UserGroup.
      return TaskTemplatesQuery.Budget(
        budgetId = _budgetId ?: missingField(reader, "budgetId"),
        name = _name ?: missingField(reader, "name"),
        rate = _rate ?: missingField(reader, "rate"),
        restored = _restored ?: missingField(reader, "restored"),
        reopenedWorkOrderIds = _reopenedWorkOrderIds ?: missingField(reader, "reopenedWorkOrderIds")
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order; the object braces come from the obj() wrapper
     * through which UserGroup uses this adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaskTemplatesQuery.Budget) {
      writer.name("budgetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.budgetId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
      writer.name("reopenedWorkOrderIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.reopenedWorkOrderIds)
    }
  }
}
