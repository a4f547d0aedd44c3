/*
 * Converts the JSON response of GetUserQuery to and from its Kotlin model classes with Apollo's
 * streaming JsonReader and JsonWriter. Data reads the top-level "user" field and hands the object
 * to User. User passes nested arrays and objects to Budget, UserGroup and DefaultUserGroup, and
 * UserGroup passes its own budgets to Budget1. Each fromJson keeps one local variable per field,
 * fills it as selectName matches keys, checks the required fields once the object ends, then
 * builds the model. The adapters hold no mutable state; everything a parse needs lives in locals
 * of a single call.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserQuery
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

@Suppress(
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UnusedImport",
  "ReplaceArrayEqualityOpWithArraysEquals",
  "DEPRECATION",
)
public object GetUserQuery_ResponseAdapter {
  /**
   * Adapter for the root of the response, whose only field is the possibly null "user" object.
   */
  public object Data : Adapter<GetUserQuery.Data> {
    /**
     * The position of each name is the index that selectName returns and that the when branches
     * match on. Inserting or reordering a name means renumbering the branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("user")

    /**
     * Reads until selectName returns something other than 0, such as -1 once the object has no
     * more names. Data needs no missingField check because its only field may be null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.Data {
      var _user: GetUserQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the JSON object around User.fromJson, so User reads only the
          // fields. nullable() turns a JSON null into a null user. If "user" appears twice, the
          // later value overwrites the earlier one.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent "user" key and a JSON null give the same result: Data with user = null.
      return GetUserQuery.Data(
        user = _user
      )
    }

    /**
     * Writes only the field name and value, not the braces. The caller owns the enclosing object.
     * Each name call must be followed by exactly one value write.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<GetUserQuery.User> {
    /**
     * Eighteen names, indices 0 to 17, matched one to one by the when branches in fromJson. toJson
     * writes them in this same order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "photoUrl", "role", "email", "level", "title", "isActive", "isVerified", "baseLocation", "department", "employeeId", "location", "rate", "budgets", "userGroups", "defaultUserGroup")

    /**
     * Every field starts as null, so after the loop a null means the key never appeared or carried
     * a null value. The checks that follow decide which of those nulls are errors.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.User {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _role: UserRole? = null
      var _email: String? = null
      var _level: Int? = null
      var _title: String? = null
      var _isActive: Boolean? = null
      var _isVerified: Boolean? = null
      var _baseLocation: String? = null
      var _department: String? = null
      var _employeeId: String? = null
      // Holds whatever value AnyAdapter decodes for "location", with no further typing.
      var _location: Any? = null
      var _rate: Double? = null
      var _budgets: List<GetUserQuery.Budget>? = null
      var _userGroups: List<GetUserQuery.UserGroup>? = null
      var _defaultUserGroup: GetUserQuery.DefaultUserGroup? = null

      while (true) {
        // Keys may arrive in any order, because each match only assigns its own local variable.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _role = UserRole_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          // level and rate use the nullable adapters and have no missingField check below. They
          // are the only optional scalars, and defaultUserGroup is the only optional object.
          6 -> _level = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _isActive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isVerified = BooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _baseLocation = StringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _department = StringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _employeeId = StringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters)
          14 -> _rate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and obj() decodes each element as a Budget object. An empty
          // array yields an empty list, which passes the required check.
          15 -> _budgets = Budget.obj().list().fromJson(reader, customScalarAdapters)
          16 -> _userGroups = UserGroup.obj().list().fromJson(reader, customScalarAdapters)
          // A JSON null or an absent key leaves defaultUserGroup null, and the User is still
          // built.
          17 -> _defaultUserGroup = DefaultUserGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField returns Nothing, so each check either throws or lets the compiler treat the
      // variable as non-null in the constructor below. Example: a response without "level" builds
      // a User with level = null. A response without "title" throws at the title check before any
      // User exists.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_firstName == null) {
        missingField(reader, "firstName")
      }
      if (_lastName == null) {
        missingField(reader, "lastName")
      }
      if (_photoUrl == null) {
        missingField(reader, "photoUrl")
      }
      if (_role == null) {
        missingField(reader, "role")
      }
      if (_email == null) {
        missingField(reader, "email")
      }
      if (_title == null) {
        missingField(reader, "title")
      }
      if (_isActive == null) {
        missingField(reader, "isActive")
      }
      if (_isVerified == null) {
        missingField(reader, "isVerified")
      }
      if (_baseLocation == null) {
        missingField(reader, "baseLocation")
      }
      if (_department == null) {
        missingField(reader, "department")
      }
      if (_employeeId == null) {
        missingField(reader, "employeeId")
      }
      if (_location == null) {
        missingField(reader, "location")
      }
      if (_budgets == null) {
        missingField(reader, "budgets")
      }
      if (_userGroups == null) {
        missingField(reader, "userGroups")
      }

      // Only level, rate and defaultUserGroup can be null here. Every other argument has passed
      // its null check above.
      return GetUserQuery.User(
        id = _id,
        firstName = _firstName,
        lastName = _lastName,
        photoUrl = _photoUrl,
        role = _role,
        email = _email,
        level = _level,
        title = _title,
        isActive = _isActive,
        isVerified = _isVerified,
        baseLocation = _baseLocation,
        department = _department,
        employeeId = _employeeId,
        location = _location,
        rate = _rate,
        budgets = _budgets,
        userGroups = _userGroups,
        defaultUserGroup = _defaultUserGroup
      )
    }

    /**
     * Writes all eighteen fields, nulls included, in RESPONSE_NAMES order. A value written here
     * reads back through fromJson unchanged in shape.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("role")
      UserRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)
      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("level")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.level)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("isActive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isActive)
      writer.name("isVerified")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isVerified)
      writer.name("baseLocation")
      StringAdapter.toJson(writer, customScalarAdapters, value.baseLocation)
      writer.name("department")
      StringAdapter.toJson(writer, customScalarAdapters, value.department)
      writer.name("employeeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.employeeId)
      writer.name("location")
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("rate")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("budgets")
      // Each Budget goes out as its own object inside an array, mirroring the obj().list() read.
      Budget.obj().list().toJson(writer, customScalarAdapters, value.budgets)
      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
      writer.name("defaultUserGroup")
      DefaultUserGroup.obj().nullable().toJson(writer, customScalarAdapters, value.defaultUserGroup)
    }
  }

  /**
   * Adapter for one element of the user's "userGroups" array. Its nested budgets use Budget1, not
   * Budget.
   */
  public object UserGroup : Adapter<GetUserQuery.UserGroup> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "groupPath", "colorId", "budgets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.UserGroup {
      var _id: String? = null
      var _name: String? = null
      var _groupPath: List<String>? = null
      var _colorId: Int? = null
      var _budgets: List<GetUserQuery.Budget1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is an array of strings, read in array order.
          2 -> _groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          3 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // Nested budgets here are decoded as Budget1, which lacks groupPath and isEditable.
          4 -> _budgets = Budget1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All five fields are required. Example:
      // {"id":"g1","name":"Ops","groupPath":["root","ops"],"colorId":3,"budgets":[]} passes every
      // check and yields a UserGroup with an empty budgets list. Dropping "colorId" throws at its
      // check.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_groupPath == null) {
        missingField(reader, "groupPath")
      }
      if (_colorId == null) {
        missingField(reader, "colorId")
      }
      if (_budgets == null) {
        missingField(reader, "budgets")
      }

      return GetUserQuery.UserGroup(
        id = _id,
        name = _name,
        groupPath = _groupPath,
        colorId = _colorId,
        budgets = _budgets
      )
    }

    /**
     * Same field order as RESPONSE_NAMES, so a group written here reads back through fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.UserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("budgets")
      Budget1.obj().list().toJson(writer, customScalarAdapters, value.budgets)
    }
  }

  /**
   * Budget shape used inside UserGroup: the five fields of Budget without groupPath and
   * isEditable.
   */
  public object Budget1 : Adapter<GetUserQuery.Budget1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "restored", "reopenedWorkOrderIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.Budget1 {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike User.rate, this rate uses the non-null DoubleAdapter and is required by the
          // check below.
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each failed check throws through missingField, so the constructor only runs once all five
      // fields are present.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_rate == null) {
        missingField(reader, "rate")
      }
      if (_restored == null) {
        missingField(reader, "restored")
      }
      if (_reopenedWorkOrderIds == null) {
        missingField(reader, "reopenedWorkOrderIds")
      }

      return GetUserQuery.Budget1(
        id = _id,
        name = _name,
        rate = _rate,
        restored = _restored,
        reopenedWorkOrderIds = _reopenedWorkOrderIds
      )
    }

    /**
     * Writes the five fields in declaration order. reopenedWorkOrderIds goes out as a JSON array
     * of strings.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.Budget1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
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
   * Adapter for the object in the user's "defaultUserGroup" field. Both of its fields are required
   * whenever the object is present.
   */
  public object DefaultUserGroup : Adapter<GetUserQuery.DefaultUserGroup> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    /**
     * A missing id or name throws, even though the enclosing defaultUserGroup field itself may be
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.DefaultUserGroup {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }

      return GetUserQuery.DefaultUserGroup(
        id = _id,
        name = _name
      )
    }

    /**
     * Only reached for a non-null group, because nullable() in User.toJson handles the null case.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.DefaultUserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Budget shape used in the user's own "budgets" array. It has seven fields, two more than
   * Budget1.
   */
  public object Budget : Adapter<GetUserQuery.Budget> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "groupPath", "isEditable", "restored", "reopenedWorkOrderIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.Budget {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _groupPath: List<String>? = null
      var _isEditable: Boolean? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null

      // Indices 0 to 6 follow RESPONSE_NAMES. A new field needs a name appended there and a
      // matching branch here.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          4 -> _isEditable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All seven fields are required. Example:
      // {"id":"b1","name":"Q1","rate":12.5,"groupPath":[],"isEditable":true,"restored":false,"reopenedWorkOrderIds":[]}
      // builds a Budget. Without "isEditable" it throws at that check.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_rate == null) {
        missingField(reader, "rate")
      }
      if (_groupPath == null) {
        missingField(reader, "groupPath")
      }
      if (_isEditable == null) {
        missingField(reader, "isEditable")
      }
      if (_restored == null) {
        missingField(reader, "restored")
      }
      if (_reopenedWorkOrderIds == null) {
        missingField(reader, "reopenedWorkOrderIds")
      }

      return GetUserQuery.Budget(
        id = _id,
        name = _name,
        rate = _rate,
        groupPath = _groupPath,
        isEditable = _isEditable,
        restored = _restored,
        reopenedWorkOrderIds = _reopenedWorkOrderIds
      )
    }

    /**
     * Writes the seven fields in RESPONSE_NAMES order, each name followed by one value. The
     * enclosing obj() writes the braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUserQuery.Budget,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)
      writer.name("isEditable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEditable)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
      writer.name("reopenedWorkOrderIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.reopenedWorkOrderIds)
    }
  }
}
