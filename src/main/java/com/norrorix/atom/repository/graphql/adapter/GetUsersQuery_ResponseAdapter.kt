/*
 * Converts the JSON response of the users query into GetUsersQuery model objects and writes those
 * objects back to JSON, with one adapter object per nested type. Data reads the optional users
 * wrapper through Users, which reads a count and a list of User. Each User reads a list of Budget
 * and a list of UserGroup, and each UserGroup holds its own Budget1 list. Every fromJson matches
 * the current object's keys against its RESPONSE_NAMES with selectName, keeps each value in a
 * local variable, then checks required fields; every toJson writes the same names in list order.
 * The adapters keep no mutable state.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUsersQuery
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

public object GetUsersQuery_ResponseAdapter {
  /**
   * @link [GetUsersQuery.Data] adapter
   */
  public object Data : Adapter<GetUsersQuery.Data> {
    /**
     * Position in this list is the number selectName returns, and the when branches in fromJson
     * rely on it, so the list and the branches must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("users")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.Data {
      var users: GetUsersQuery.Users? = null
      while (true) {
        // Keys may arrive in any order because each is matched by name; the loop ends at the else
        // branch, when selectName yields no index from the list.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() puts the begin and end of the JSON object around Users.fromJson, so Users only
          // reads fields; nullable() turns a JSON null into a null users instead of a failure.
          0 -> users = Users.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Data has no required-field check, so an absent "users" key and an explicit null both give
      // a Data with users set to null.
      return GetUsersQuery.Data(
        users = users
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.Data,
    ) {
      // The key is written even when value.users is null, and nullable() then writes JSON null for
      // it.
      writer.name("users")
      Users.obj().nullable().toJson(writer, customScalarAdapters, value.users)
    }
  }

  /**
   * @link [GetUsersQuery.User] adapter
   */
  public object User : Adapter<GetUsersQuery.User> {
    /**
     * Sixteen names, each index matching a case in fromJson's when; for example "role" is index 4
     * and is read through UserRole_ResponseAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "photoUrl",
      "role",
      "email",
      "level",
      "title",
      "isActive",
      "isVerified",
      "baseLocation",
      "department",
      "employeeId",
      "location",
      "budgets",
      "userGroups",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.User {
      // Every field starts null so that, after the loop, a null marks a key that was never read.
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var photoUrl: String? = null
      var role: UserRole? = null
      var email: String? = null
      var level: Int? = null
      var title: String? = null
      var isActive: Boolean? = null
      var isVerified: Boolean? = null
      var baseLocation: String? = null
      var department: String? = null
      var employeeId: String? = null
      var location: Any? = null
      var budgets: List<GetUsersQuery.Budget>? = null
      var userGroups: List<GetUsersQuery.UserGroup>? = null
      // If a key repeats in the object, the later assignment overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> role = UserRole_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> email = StringAdapter.fromJson(reader, customScalarAdapters)
          // level uses NullableIntAdapter and has no check below, so a missing or null level gives
          // a User with level null; it is the only User field allowed to be absent.
          6 -> level = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> isActive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> isVerified = BooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> baseLocation = StringAdapter.fromJson(reader, customScalarAdapters)
          11 -> department = StringAdapter.fromJson(reader, customScalarAdapters)
          12 -> employeeId = StringAdapter.fromJson(reader, customScalarAdapters)
          // location accepts any JSON shape through AnyAdapter, yet it is still required by the
          // checks below.
          13 -> location = AnyAdapter.fromJson(reader, customScalarAdapters)
          // Budget.obj().list() reads a JSON array of Budget objects; userGroups is read the same
          // way through UserGroup, which in turn reads Budget1 entries.
          14 -> budgets = Budget.obj().list().fromJson(reader, customScalarAdapters)
          15 -> userGroups = UserGroup.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // missingField throws with the field name, and its Nothing return type lets each checked
      // variable be passed as non-null to the constructor. Example: an object that lacks "title"
      // passes the first six checks and throws at the title check.
      if (id == null) {
        missingField(reader, "id")
      }
      if (firstName == null) {
        missingField(reader, "firstName")
      }
      if (lastName == null) {
        missingField(reader, "lastName")
      }
      if (photoUrl == null) {
        missingField(reader, "photoUrl")
      }
      if (role == null) {
        missingField(reader, "role")
      }
      if (email == null) {
        missingField(reader, "email")
      }
      if (title == null) {
        missingField(reader, "title")
      }
      if (isActive == null) {
        missingField(reader, "isActive")
      }
      if (isVerified == null) {
        missingField(reader, "isVerified")
      }
      if (baseLocation == null) {
        missingField(reader, "baseLocation")
      }
      if (department == null) {
        missingField(reader, "department")
      }
      if (employeeId == null) {
        missingField(reader, "employeeId")
      }
      if (location == null) {
        missingField(reader, "location")
      }
      if (budgets == null) {
        missingField(reader, "budgets")
      }
      if (userGroups == null) {
        missingField(reader, "userGroups")
      }
      // Only level can still be null here; every other argument passed a check above.
      return GetUsersQuery.User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        photoUrl = photoUrl,
        role = role,
        email = email,
        level = level,
        title = title,
        isActive = isActive,
        isVerified = isVerified,
        baseLocation = baseLocation,
        department = department,
        employeeId = employeeId,
        location = location,
        budgets = budgets,
        userGroups = userGroups
      )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order; the enclosing braces come from the obj() wrapper
     * at the call site, not from this method.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.User,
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
      // A null level is written as JSON null, which fromJson accepts when it reads the value back.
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

      writer.name("budgets")
      Budget.obj().nullable().list().toJson(writer, customScalarAdapters, value.budgets)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
    }
  }

  /**
   * @link [GetUsersQuery.Users] adapter
   */
  public object Users : Adapter<GetUsersQuery.Users> {
    /**
     * Index 0 is totalCount and index 1 is users, matching the when cases below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "users")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.Users {
      var totalCount: Int? = null
      var users: List<GetUsersQuery.User>? = null
      // Worked example: for {"totalCount": 2, "users": [u1, u2]}, selectName yields 0 and then 1,
      // then the object ends and the else branch breaks, giving Users(totalCount = 2, users = [u1,
      // u2]).
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The count goes through IntAdapter, unlike level, and the check below makes it
          // required.
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> users = User.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so an empty users array passes but an absent users key throws.
      if (totalCount == null) {
        missingField(reader, "totalCount")
      }
      if (users == null) {
        missingField(reader, "users")
      }
      return GetUsersQuery.Users(
        totalCount = totalCount,
        users = users
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.Users,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("users")
      User.obj().nullable().list().toJson(writer, customScalarAdapters, value.users)
    }
  }

  /**
   * @link [GetUsersQuery.UserGroup] adapter
   */
  public object UserGroup : Adapter<GetUsersQuery.UserGroup> {
    /**
     * Five names, mapped to cases 0 to 4 in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "colorId", "groupPath", "budgets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.UserGroup {
      var id: String? = null
      var name: String? = null
      var colorId: Int? = null
      var groupPath: List<String>? = null
      var budgets: List<GetUsersQuery.Budget1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is a JSON array of strings, and each element is read with StringAdapter.
          3 -> groupPath = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          // UserGroup budgets go through Budget1 rather than Budget; the two adapters read the
          // same four keys but build different model types.
          4 -> budgets = Budget1.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // All five fields are required; because the checks run in list order, the first absent field
      // in that order is the one reported.
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (colorId == null) {
        missingField(reader, "colorId")
      }
      if (groupPath == null) {
        missingField(reader, "groupPath")
      }
      if (budgets == null) {
        missingField(reader, "budgets")
      }
      return GetUsersQuery.UserGroup(
        id = id,
        name = name,
        colorId = colorId,
        groupPath = groupPath,
        budgets = budgets
      )
    }

    /**
     * Writes the five fields in the same order that RESPONSE_NAMES lists them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.UserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("budgets")
      Budget1.obj().nullable().list().toJson(writer, customScalarAdapters, value.budgets)
    }
  }

  /**
   * @link [GetUsersQuery.Budget] adapter
   */
  public object Budget : Adapter<GetUsersQuery.Budget> {
    /**
     * These are the same four names as Budget1.RESPONSE_NAMES, but the two adapters are separate,
     * so a change to one does not carry over to the other.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "rate", "name", "restored")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.Budget {
      var id: String? = null
      var rate: Double? = null
      var name: String? = null
      var restored: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // rate is read as a Double, so an integer JSON number such as 5 becomes 5.0.
          1 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The checks run in list order, so when both id and rate are absent the error names id.
      if (id == null) {
        missingField(reader, "id")
      }
      if (rate == null) {
        missingField(reader, "rate")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (restored == null) {
        missingField(reader, "restored")
      }
      return GetUsersQuery.Budget(
        id = id,
        rate = rate,
        name = name,
        restored = restored
      )
    }

    /**
     * Writes id, rate, name and restored in RESPONSE_NAMES order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.Budget,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  /**
   * @link [GetUsersQuery.Budget1] adapter
   */
  public object Budget1 : Adapter<GetUsersQuery.Budget1> {
    /**
     * Index 0 is id, 1 is rate, 2 is name and 3 is restored, the same mapping that Budget uses.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "rate", "name", "restored")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetUsersQuery.Budget1 {
      var id: String? = null
      var rate: Double? = null
      var name: String? = null
      var restored: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required; the first absent one in list order is the one reported.
      if (id == null) {
        missingField(reader, "id")
      }
      if (rate == null) {
        missingField(reader, "rate")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (restored == null) {
        missingField(reader, "restored")
      }
      return GetUsersQuery.Budget1(
        id = id,
        rate = rate,
        name = name,
        restored = restored
      )
    }

    /**
     * Writes the fields in the same order and with the same scalar adapters as Budget.toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetUsersQuery.Budget1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }
}
