/*
 * Converts the JSON object holding a taskCreate entry into TaskCreateMutation.Data and its nested
 * model types, and writes those objects back out in the same shape. Data reads the single
 * taskCreate entry and passes it to TaskCreate, which hands nested objects and arrays to the User,
 * Category, Material, UserGroup and Field adapters; UserGroup in turn reaches Budget and Field
 * reaches SubField. Each fromJson collects values into local nullable variables while walking the
 * object's keys, then builds the model in one constructor call and rejects absent required keys
 * there. None of these adapters opens or closes a JSON object itself: the obj() wrapper around
 * each nested call does that, so a direct caller of fromJson or toJson must already be positioned
 * inside the object. The one thing passed down through every call is the CustomScalarAdapters
 * instance, which supplies the adapter for the schema's Long scalar.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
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
import com.norrorix.atom.repository.graphql.TaskCreateMutation
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

/**
 * Groups one adapter per model type so that nested adapters can refer to each other by short names
 * such as User or Budget without qualification.
 */
public object TaskCreateMutation_ResponseAdapter {
  /**
   * Top-level adapter for the mutation result. Its only entry is taskCreate, and it is the only
   * place where a whole nested task object may be null.
   */
  public object Data : Adapter<TaskCreateMutation.Data> {
    /**
     * Index 0 here is the branch number in fromJson below, so this list and the when branches must
     * change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskCreate")

    /**
     * Reads keys until the reader reports a key outside RESPONSE_NAMES or the end of the object.
     * Keys not in the list are skipped by the reader rather than ending the loop early, so extra
     * fields in a response are ignored.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.Data {
      var _taskCreate: TaskCreateMutation.TaskCreate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable() wrapper checks for a JSON null first and returns null without entering
          // TaskCreate; otherwise obj() opens the object, TaskCreate.fromJson reads its fields,
          // and obj() closes it.
          0 -> _taskCreate =
              TaskCreate.obj().nullable().fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // taskCreate is passed through without a missingField check, so an absent key and an
      // explicit JSON null both produce Data with taskCreate == null.
      return TaskCreateMutation.Data(
        taskCreate = _taskCreate
      )
    }

    /**
     * Writes only the name/value pair, not surrounding braces; the caller must already have begun
     * the enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.Data,
    ) {
      writer.name("taskCreate")
      // A null taskCreate is written as an explicit JSON null rather than being omitted, so
      // fromJson reads the output back to an equal Data.
      TaskCreate.obj().nullable().toJson(writer, customScalarAdapters, value.taskCreate)
    }
  }

  /**
   * Adapter for the task object itself, the widest type here. Of its 29 keys, 9 are optional
   * (originalName, the five nullable date scalars, completedBy and the two template fields) and
   * the other 20 must be present.
   */
  public object TaskCreate : Adapter<TaskCreateMutation.TaskCreate> {
    /**
     * Each position is the index that selectName returns and that the when in fromJson switches
     * on. For example, "dueDate" sits at index 3 and is handled by branch 3, and "fieldOrder" sits
     * at index 26. Inserting or reordering a name without renumbering the branches would send
     * values into the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "originalName", "dueDate",
        "startTime", "completionDate", "workTime", "actualCost", "createdBy", "createdDate",
        "updatedBy", "updatedDate", "completedBy", "completedByName", "description",
        "isEstimatedCostOverridden", "estimatedCost", "isCompleted", "users", "assetIds",
        "formInstanceIds", "categoryIds", "categories", "materials", "userGroups", "fields",
        "fieldOrder", "taskTemplateId", "taskTemplateName")

    /**
     * Must be entered with the reader already inside the task object; obj() in Data and in the
     * list adapters does that.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.TaskCreate {
      // Each variable stays null until its key is seen, so null here means "not seen yet" for
      // required fields and "absent or JSON null" for optional ones.
      var _id: String? = null
      var _name: String? = null
      var _originalName: String? = null
      var _dueDate: Long? = null
      var _startTime: Long? = null
      var _completionDate: Long? = null
      var _workTime: Long? = null
      var _actualCost: Double? = null
      var _createdBy: String? = null
      var _createdDate: Long? = null
      var _updatedBy: String? = null
      var _updatedDate: Long? = null
      var _completedBy: String? = null
      var _completedByName: String? = null
      var _description: String? = null
      var _isEstimatedCostOverridden: Boolean? = null
      var _estimatedCost: Double? = null
      var _isCompleted: Boolean? = null
      var _users: List<TaskCreateMutation.User>? = null
      var _assetIds: List<String>? = null
      var _formInstanceIds: List<String>? = null
      var _categoryIds: List<String>? = null
      var _categories: List<TaskCreateMutation.Category>? = null
      var _materials: List<TaskCreateMutation.Material>? = null
      var _userGroups: List<TaskCreateMutation.UserGroup>? = null
      var _fields: List<TaskCreateMutation.Field>? = null
      var _fieldOrder: List<String>? = null
      var _taskTemplateId: String? = null
      var _taskTemplateName: String? = null
      // If the same key appears twice, the later branch assignment overwrites the earlier value,
      // so the last occurrence wins.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required string fields use the plain StringAdapter, which expects a JSON string; only
          // the fields read with NullableStringAdapter accept a JSON null.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters) 
          // For optional strings, a JSON null and a missing key both leave _originalName null, and
          // the constructor below accepts either.
          2 -> _originalName = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          // The schema's Long is a custom scalar, so its adapter comes from customScalarAdapters
          // instead of a built-in one; nullable() lets a JSON null through before that adapter is
          // consulted. The lookup is repeated on every call rather than cached.
          3 -> _dueDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters) 
          4 -> _startTime =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters) 
          5 -> _completionDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters) 
          // Unlike the date fields, workTime is read without nullable(), so the registered Long
          // adapter receives the value directly and the key is required below.
          6 -> _workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters) 
          7 -> _actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          8 -> _createdBy = StringAdapter.fromJson(reader, customScalarAdapters) 
          9 -> _createdDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters) 
          10 -> _updatedBy = StringAdapter.fromJson(reader, customScalarAdapters) 
          11 -> _updatedDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters) 
          12 -> _completedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          // Read with the non-null StringAdapter and checked by missingField below, so a string is
          // needed here even though completedBy just above may be null.
          13 -> _completedByName = StringAdapter.fromJson(reader, customScalarAdapters) 
          14 -> _description = StringAdapter.fromJson(reader, customScalarAdapters) 
          15 -> _isEstimatedCostOverridden = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          16 -> _estimatedCost = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          17 -> _isCompleted = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          // The list adapter reads a JSON array element by element, with obj() around each User.
          // An empty array yields an empty list, which passes the missingField check below because
          // it is not null.
          18 -> _users =
              User.obj().list().fromJson(reader, customScalarAdapters) 
          // Plain string arrays; elements go through StringAdapter, so each element must be a JSON
          // string.
          19 -> _assetIds =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          20 -> _formInstanceIds =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          21 -> _categoryIds =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          22 -> _categories =
              Category.obj().list().fromJson(reader, customScalarAdapters) 
          23 -> _materials =
              Material.obj().list().fromJson(reader, customScalarAdapters) 
          24 -> _userGroups =
              UserGroup.obj().list().fromJson(reader, customScalarAdapters) 
          // Each Field is read by the Field adapter, which itself recurses into SubField lists, so
          // one task can carry two levels of nested arrays.
          25 -> _fields =
              Field.obj().list().fromJson(reader, customScalarAdapters) 
          26 -> _fieldOrder =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          27 -> _taskTemplateId = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          28 -> _taskTemplateName = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // missingField throws, naming the key, instead of returning a value, so this constructor is
      // reached only when every required key was seen. Kotlin evaluates arguments in order, so if
      // both id and name are absent the exception names id. Example: an object containing all keys
      // except "users" fails at users; one missing only "dueDate" succeeds with dueDate == null.
      return TaskCreateMutation.TaskCreate(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        originalName = _originalName,
        dueDate = _dueDate,
        startTime = _startTime,
        completionDate = _completionDate,
        workTime = _workTime ?: missingField(reader, "workTime"),
        actualCost = _actualCost ?: missingField(reader, "actualCost"),
        createdBy = _createdBy ?: missingField(reader, "createdBy"),
        createdDate = _createdDate,
        updatedBy = _updatedBy ?: missingField(reader, "updatedBy"),
        updatedDate = _updatedDate,
        completedBy = _completedBy,
        completedByName = _completedByName ?: missingField(reader, "completedByName"),
        description = _description ?: missingField(reader, "description"),
        isEstimatedCostOverridden = _isEstimatedCostOverridden ?: missingField(reader, "isEstimatedCostOverridden"),
        estimatedCost = _estimatedCost ?: missingField(reader, "estimatedCost"),
        isCompleted = _isCompleted ?: missingField(reader, "isCompleted"),
        users = _users ?: missingField(reader, "users"),
        assetIds = _assetIds ?: missingField(reader, "assetIds"),
        formInstanceIds = _formInstanceIds ?: missingField(reader, "formInstanceIds"),
        categoryIds = _categoryIds ?: missingField(reader, "categoryIds"),
        categories = _categories ?: missingField(reader, "categories"),
        materials = _materials ?: missingField(reader, "materials"),
        userGroups = _userGroups ?: missingField(reader, "userGroups"),
        fields = _fields ?: missingField(reader, "fields"),
        fieldOrder = _fieldOrder ?: missingField(reader, "fieldOrder"),
        taskTemplateId = _taskTemplateId,
        taskTemplateName = _taskTemplateName
      )
    }

    /**
     * Writes every key in the same order as RESPONSE_NAMES and always writes all 29 keys, using
     * JSON null for absent optional values, so the output holds every key fromJson requires.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.TaskCreate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("originalName")
      // Null is written as an explicit JSON null; fromJson treats that the same as a missing key.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalName)

      writer.name("dueDate")
      // Uses the same custom scalar lookup as fromJson, so the JSON form of the date fields is
      // whatever the registered Long adapter produces.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)

      writer.name("startTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.startTime)

      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)

      writer.name("createdBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdBy)

      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)

      writer.name("updatedBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)

      writer.name("completedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.completedBy)

      writer.name("completedByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.completedByName)

      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("isEstimatedCostOverridden")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEstimatedCostOverridden)

      writer.name("estimatedCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)

      writer.name("isCompleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCompleted)

      writer.name("users")
      // obj() writes braces around each User, since User.toJson writes only its fields; the list
      // adapter supplies the surrounding array brackets.
      User.obj().list().toJson(writer, customScalarAdapters, value.users)

      writer.name("assetIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.assetIds)

      writer.name("formInstanceIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.formInstanceIds)

      writer.name("categoryIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.categoryIds)

      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters, value.categories)

      writer.name("materials")
      Material.obj().list().toJson(writer, customScalarAdapters, value.materials)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)

      writer.name("fields")
      Field.obj().list().toJson(writer, customScalarAdapters, value.fields)

      writer.name("fieldOrder")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.fieldOrder)

      writer.name("taskTemplateId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.taskTemplateId)

      writer.name("taskTemplateName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.taskTemplateName)
    }
  }

  /**
   * Adapter for each entry of the task's users array. All 17 keys except level are required.
   */
  public object User : Adapter<TaskCreateMutation.User> {
    /**
     * Branch numbers in fromJson follow these positions; for example "role" is index 15 and
     * "level" index 16.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "photoUrl",
        "status", "email", "title", "workTime", "actualCost", "isVerified", "isActive",
        "baseLocation", "department", "employeeId", "location", "role", "level")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.User {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _status: TaskUserStatus? = null
      var _email: String? = null
      var _title: String? = null
      var _workTime: Long? = null
      var _actualCost: Double? = null
      var _isVerified: Boolean? = null
      var _isActive: Boolean? = null
      var _baseLocation: String? = null
      var _department: String? = null
      var _employeeId: String? = null
      // Held as Any because location is read as a free-form JSON value rather than a typed object.
      var _location: Any? = null
      var _role: UserRole? = null
      var _level: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters) 
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters) 
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters) 
          // status is decoded by the TaskUserStatus enum adapter and is required, so the key must
          // be present.
          4 -> _status = TaskUserStatus_ResponseAdapter.fromJson(reader,
              customScalarAdapters) 
          5 -> _email = StringAdapter.fromJson(reader, customScalarAdapters) 
          6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters) 
          7 -> _workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters) 
          8 -> _actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          9 -> _isVerified = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          10 -> _isActive = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          11 -> _baseLocation = StringAdapter.fromJson(reader, customScalarAdapters) 
          12 -> _department = StringAdapter.fromJson(reader, customScalarAdapters) 
          13 -> _employeeId = StringAdapter.fromJson(reader, customScalarAdapters) 
          // AnyAdapter turns whatever JSON value appears into plain Kotlin values, and the result
          // is still subject to the missingField check below.
          14 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters) 
          15 -> _role = UserRole_ResponseAdapter.fromJson(reader,
              customScalarAdapters) 
          // level is the only optional field of a user; both absence and JSON null give null.
          16 -> _level = NullableIntAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // The same throw-on-absent rule as in TaskCreate: the first absent required key in this
      // argument order is the one reported.
      return TaskCreateMutation.User(
        id = _id ?: missingField(reader, "id"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl"),
        status = _status ?: missingField(reader, "status"),
        email = _email ?: missingField(reader, "email"),
        title = _title ?: missingField(reader, "title"),
        workTime = _workTime ?: missingField(reader, "workTime"),
        actualCost = _actualCost ?: missingField(reader, "actualCost"),
        isVerified = _isVerified ?: missingField(reader, "isVerified"),
        isActive = _isActive ?: missingField(reader, "isActive"),
        baseLocation = _baseLocation ?: missingField(reader, "baseLocation"),
        department = _department ?: missingField(reader, "department"),
        employeeId = _employeeId ?: missingField(reader, "employeeId"),
        location = _location ?: missingField(reader, "location"),
        role = _role ?: missingField(reader, "role"),
        level = _level
      )
    }

    /**
     * Writes keys in RESPONSE_NAMES order with no braces; the enclosing obj() in TaskCreate's
     * users list writes them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("status")
      TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)

      writer.name("isVerified")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVerified)

      writer.name("isActive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isActive)

      writer.name("baseLocation")
      StringAdapter.toJson(writer, customScalarAdapters, value.baseLocation)

      writer.name("department")
      StringAdapter.toJson(writer, customScalarAdapters, value.department)

      writer.name("employeeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.employeeId)

      writer.name("location")
      // The free-form location value is written back through AnyAdapter, which emits the JSON
      // structure matching the Kotlin maps, lists or primitives it holds.
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("role")
      UserRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)

      writer.name("level")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.level)
    }
  }

  /**
   * Adapter for each entry of the task's categories array: id and name are required and schemaId
   * is optional.
   */
  public object Category : Adapter<TaskCreateMutation.Category> {
    /**
     * Order matters: the when branches below use these indices 0 to 2.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "schemaId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.Category {
      var _id: String? = null
      var _name: String? = null
      var _schemaId: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters) 
          // For example, {"id":"c1","schemaId":null} reads schemaId as null but then fails in the
          // constructor below because name was never seen.
          2 -> _schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // Only id and name go through missingField; schemaId is passed as read.
      return TaskCreateMutation.Category(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        schemaId = _schemaId
      )
    }

    /**
     * Writes the three keys in list order; a null schemaId becomes a JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
    }
  }

  /**
   * Adapter for each entry of the task's materials array. All 11 keys are required; none is read
   * with a nullable adapter.
   */
  public object Material : Adapter<TaskCreateMutation.Material> {
    /**
     * Indices 0 to 10 match the when branches in fromJson, for example "colorId" at 6 and
     * "isStartEndCalculated" at 10.
     */
    public val RESPONSE_NAMES: List<String> = listOf("assetId", "schemaId", "quantity", "name",
        "rate", "cost", "colorId", "unit", "isStockBased", "isStartEndReading",
        "isStartEndCalculated")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.Material {
      var _assetId: String? = null
      var _schemaId: String? = null
      var _quantity: Double? = null
      var _name: String? = null
      var _rate: Double? = null
      var _cost: Double? = null
      // colorId is an Int while quantity, rate and cost are Doubles, so each key must carry a
      // number suited to its adapter.
      var _colorId: Int? = null
      var _unit: String? = null
      var _isStockBased: Boolean? = null
      var _isStartEndReading: Boolean? = null
      var _isStartEndCalculated: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetId = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters) 
          2 -> _quantity = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters) 
          4 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          5 -> _cost = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          // IntAdapter is used rather than a nullable variant, so a JSON null here is not turned
          // into null and the key is required below.
          6 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters) 
          7 -> _unit = StringAdapter.fromJson(reader, customScalarAdapters) 
          8 -> _isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          9 -> _isStartEndReading = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          10 -> _isStartEndCalculated = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // Any one of the 11 keys being absent makes the whole material, and therefore the enclosing
      // task, fail to parse.
      return TaskCreateMutation.Material(
        assetId = _assetId ?: missingField(reader, "assetId"),
        schemaId = _schemaId ?: missingField(reader, "schemaId"),
        quantity = _quantity ?: missingField(reader, "quantity"),
        name = _name ?: missingField(reader, "name"),
        rate = _rate ?: missingField(reader, "rate"),
        cost = _cost ?: missingField(reader, "cost"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        unit = _unit ?: missingField(reader, "unit"),
        isStockBased = _isStockBased ?: missingField(reader, "isStockBased"),
        isStartEndReading = _isStartEndReading ?: missingField(reader, "isStartEndReading"),
        isStartEndCalculated = _isStartEndCalculated ?: missingField(reader, "isStartEndCalculated")
      )
    }

    /**
     * Writes all 11 keys in RESPONSE_NAMES order with no braces; the caller's obj() adds them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.Material,
    ) {
      writer.name("assetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetId)

      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("quantity")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("cost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.cost)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)

      writer.name("isStartEndReading")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndReading)

      writer.name("isStartEndCalculated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndCalculated)
    }
  }

  /**
   * Adapter for each entry of the task's userGroups array. Every key except userCount is required,
   * and budget is a nested object.
   */
  public object UserGroup : Adapter<TaskCreateMutation.UserGroup> {
    /**
     * Index 5, "budget", is the branch that recurses into the Budget adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("userGroupId", "name", "colorId", "quantity",
        "workTime", "budget", "userCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.UserGroup {
      var _userGroupId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      // Unlike Material.quantity, which is a Double, quantity here is read as an Int.
      var _quantity: Int? = null
      var _workTime: Long? = null
      var _budget: TaskCreateMutation.Budget? = null
      var _userCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userGroupId = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters) 
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters) 
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters) 
          // Same custom Long scalar lookup as TaskCreate.workTime, without nullable(), so the key
          // is required.
          4 -> _workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters) 
          // obj() opens and closes the nested budget object around Budget.fromJson; with no
          // nullable() wrapper, a budget must be an object.
          5 -> _budget = Budget.obj().fromJson(reader, customScalarAdapters) 
          // userCount is the only optional field of a group; absent and JSON null both give null.
          6 -> _userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // The first absent required key in this argument order is the one the thrown error names.
      return TaskCreateMutation.UserGroup(
        userGroupId = _userGroupId ?: missingField(reader, "userGroupId"),
        name = _name ?: missingField(reader, "name"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        quantity = _quantity ?: missingField(reader, "quantity"),
        workTime = _workTime ?: missingField(reader, "workTime"),
        budget = _budget ?: missingField(reader, "budget"),
        userCount = _userCount
      )
    }

    /**
     * Writes keys in RESPONSE_NAMES order; the budget is written as a nested object through obj().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.UserGroup,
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
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("budget")
      // obj() supplies the braces around Budget's fields because Budget.toJson writes only
      // name/value pairs.
      Budget.obj().toJson(writer, customScalarAdapters, value.budget)

      writer.name("userCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
    }
  }

  /**
   * Adapter for the budget object nested in each user group. All five keys are required.
   */
  public object Budget : Adapter<TaskCreateMutation.Budget> {
    /**
     * Indices 0 to 4 match the when branches below; "reopenedWorkOrderIds" is index 4.
     */
    public val RESPONSE_NAMES: List<String> = listOf("budgetId", "name", "rate", "restored",
        "reopenedWorkOrderIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.Budget {
      var _budgetId: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _budgetId = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters) 
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters) 
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          // An empty array gives an empty list and passes the required check, while a missing key
          // fails it.
          4 -> _reopenedWorkOrderIds =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // Every argument is checked with missingField, so a budget without any one key stops the
      // whole parse.
      return TaskCreateMutation.Budget(
        budgetId = _budgetId ?: missingField(reader, "budgetId"),
        name = _name ?: missingField(reader, "name"),
        rate = _rate ?: missingField(reader, "rate"),
        restored = _restored ?: missingField(reader, "restored"),
        reopenedWorkOrderIds = _reopenedWorkOrderIds ?: missingField(reader, "reopenedWorkOrderIds")
      )
    }

    /**
     * Writes all five keys in RESPONSE_NAMES order, without braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.Budget,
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
      StringAdapter.list().toJson(writer, customScalarAdapters, value.reopenedWorkOrderIds)
    }
  }

  /**
   * Adapter for each entry of the task's fields array. value, defaultValue, units and required are
   * optional; the other six keys are required.
   */
  public object Field : Adapter<TaskCreateMutation.Field> {
    /**
     * Index 5, "subFields", is the branch that recurses into SubField; index 8 is the enum-typed
     * dataType.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "value", "defaultValue",
        "enumeration", "subFields", "units", "required", "dataType", "subFieldsTruncated")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.Field {
      var _id: String? = null
      var _title: String? = null
      // value and defaultValue are held as Any? because they are read as free-form JSON whose
      // shape is not fixed here.
      var _value: Any? = null
      var _defaultValue: Any? = null
      var _enumeration: List<String>? = null
      var _subFields: List<TaskCreateMutation.SubField>? = null
      var _units: String? = null
      var _required: Boolean? = null
      var _dataType: TaskFieldDataType? = null
      var _subFieldsTruncated: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters) 
          // NullableAnyAdapter accepts any JSON value, including null, so a field whose value is
          // null or absent still parses.
          2 -> _value = NullableAnyAdapter.fromJson(reader, customScalarAdapters) 
          3 -> _defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters) 
          4 -> _enumeration =
              StringAdapter.list().fromJson(reader, customScalarAdapters) 
          // Each array element goes through obj() and SubField.fromJson; subFields itself must be
          // an array, though it may be empty.
          5 -> _subFields =
              SubField.obj().list().fromJson(reader, customScalarAdapters) 
          6 -> _units = NullableStringAdapter.fromJson(reader, customScalarAdapters) 
          // NullableBooleanAdapter makes required three-valued: true, false, or null when the key
          // is absent or null.
          7 -> _required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters) 
          // dataType is decoded by the TaskFieldDataType enum adapter and checked as required
          // below.
          8 -> _dataType = TaskFieldDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          9 -> _subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters) 
          else -> break
        }
      }
      // Only the six required keys go through missingField; the four optional ones are passed as
      // read.
      return TaskCreateMutation.Field(
        id = _id ?: missingField(reader, "id"),
        title = _title ?: missingField(reader, "title"),
        value = _value,
        defaultValue = _defaultValue,
        enumeration = _enumeration ?: missingField(reader, "enumeration"),
        subFields = _subFields ?: missingField(reader, "subFields"),
        units = _units,
        required = _required,
        dataType = _dataType ?: missingField(reader, "dataType"),
        subFieldsTruncated = _subFieldsTruncated ?: missingField(reader, "subFieldsTruncated")
      )
    }

    /**
     * Writes all ten keys in RESPONSE_NAMES order; null optional values become explicit JSON
     * nulls.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.Field,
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
      StringAdapter.list().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("subFields")
      SubField.obj().list().toJson(writer, customScalarAdapters, value.subFields)

      writer.name("units")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.units)

      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)

      writer.name("dataType")
      // The enum is written back through the same enum adapter that read it, so the value
      // round-trips through fromJson.
      TaskFieldDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)

      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)
    }
  }

  /**
   * Adapter for each entry of a field's subFields array. Both keys are free-form and optional, so
   * even an empty object is accepted.
   */
  public object SubField : Adapter<TaskCreateMutation.SubField> {
    public val RESPONSE_NAMES: List<String> = listOf("matchValue", "nestedField")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskCreateMutation.SubField {
      var _matchValue: Any? = null
      var _nestedField: Any? = null
      // The labelled break leaves the while loop when selectName reports no further listed key,
      // the same exit the other adapters reach with a plain break.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters) 
          1 -> _nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters) 
          else -> break@loop
        }
      }
      // No missingField checks are made here: {} produces a SubField whose matchValue and
      // nestedField are both null.
      return TaskCreateMutation.SubField(
        matchValue = _matchValue,
        nestedField = _nestedField
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskCreateMutation.SubField,
    ) {
      // Both keys are always written, with null values as explicit JSON nulls, in RESPONSE_NAMES
      // order.
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)

      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }
}
