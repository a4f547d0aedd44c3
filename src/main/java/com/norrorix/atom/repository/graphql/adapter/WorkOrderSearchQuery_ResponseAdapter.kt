/*
 * Converts the JSON body of a work-order search response into the nested WorkOrderSearchQuery
 * model, and writes that model back out as JSON. Data reads an optional WorkOrders page. The page
 * holds WorkOrder entries, which contain Preferences and Task. Each Task holds UserGroup and User,
 * and each UserGroup holds Budget. Every parent reads its children through obj(), list() and
 * nullable() wrappers around the child adapter objects below. Each fromJson and toJson works on
 * the fields of an object that has already been opened, so each wrapper must keep fields and their
 * values in step with the JSON structure.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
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
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter

/**
 * Groups one stateless adapter object per selection-set type. Each holds only an immutable
 * RESPONSE_NAMES list, so the adapters can be shared by every parse.
 */
public object WorkOrderSearchQuery_ResponseAdapter {
  /**
   * Reads one budget entry of a user group, where all four fields are required.
   */
  public object Budget : Adapter<WorkOrderSearchQuery.Budget> {
    /**
     * The position of each name here is the index that the when branch in fromJson matches.
     * Reordering this list without renumbering the branches would put values into the wrong
     * fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "restored")

    /**
     * Each field starts as null and is filled in by the loop. After the loop, any required field
     * still null makes missingField fail the whole parse. For example, an object with id, name and
     * rate but no restored fails on "restored".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.Budget {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      // selectName gives the index of the next matched name in RESPONSE_NAMES, and -1 ends the
      // loop when the object has no more fields. A later duplicate of a name overwrites the
      // earlier value.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // The required fields are checked in argument order, so when several are missing the error
      // names the first, id before name.
      return WorkOrderSearchQuery.Budget(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        rate = _rate ?: missingField(reader, "rate"),
        restored = _restored ?: missingField(reader, "restored")
      )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order without opening or closing an object, because
     * obj() around this adapter does that.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.Budget,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  /**
   * Adapts the top-level data object, whose only field may be absent or null.
   */
  public object Data : Adapter<WorkOrderSearchQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("workOrders")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.Data {
      // Stays null both when workOrders is JSON null and when the field never appears, and the
      // parse does not fail in either case.
      var _workOrders: WorkOrderSearchQuery.WorkOrders? = null
      // Has the same control flow as the other loops; the labelled break leaves the while loop
      // rather than only the when.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null and otherwise hands the nested object to
          // WorkOrders through obj().
          0 -> _workOrders = WorkOrders.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return WorkOrderSearchQuery.Data(
        workOrders = _workOrders
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.Data,
    ) {
      writer.name("workOrders")
      // A null workOrders is written as an explicit JSON null rather than being left out.
      WorkOrders.obj().nullable().toJson(writer, customScalarAdapters,
          value.workOrders)
    }
  }

  /**
   * Reads a work order's preferences. All three flags are optional, so this adapter never calls
   * missingField.
   */
  public object Preferences : Adapter<WorkOrderSearchQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf("disableTaskCreation", "disableTaskDuplication",
        "dateTimeEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.Preferences {
      // Each flag has three states: true, false, or null when it is absent or JSON null.
      var _disableTaskCreation: Boolean? = null
      var _disableTaskDuplication: Boolean? = null
      var _dateTimeEnabled: Boolean? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _disableTaskCreation = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _disableTaskDuplication = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> _dateTimeEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // Passes the three flags through unchanged, so a flag the server omits arrives as null
      // rather than false.
      return WorkOrderSearchQuery.Preferences(
        disableTaskCreation = _disableTaskCreation,
        disableTaskDuplication = _disableTaskDuplication,
        dateTimeEnabled = _dateTimeEnabled
      )
    }

    /**
     * Always writes all three names, emitting null for any unset flag.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.Preferences,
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
   * Reads one task together with the groups and users assigned to it.
   */
  public object Task : Adapter<WorkOrderSearchQuery.Task> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "userGroups", "users")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.Task {
      var _id: String? = null
      var _name: String? = null
      var _userGroups: List<WorkOrderSearchQuery.UserGroup>? = null
      var _users: List<WorkOrderSearchQuery.User>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array, and obj() reads each element as a UserGroup object. An
          // empty array gives an empty list, which passes the required check below.
          2 -> _userGroups = UserGroup.obj().list().fromJson(reader,
              customScalarAdapters)
          // Works like the userGroups branch: each array element is parsed by User.
          3 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // userGroups and users are required. An empty list is accepted, but a missing or never-set
      // field fails.
      return WorkOrderSearchQuery.Task(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        userGroups = _userGroups ?: missingField(reader, "userGroups"),
        users = _users ?: missingField(reader, "users")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.Task,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("userGroups")
      // Writes each group through UserGroup inside its own object, in list order.
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)
    }
  }

  /**
   * Reads one user assigned to a task. Every field, including photoUrl and email, is required.
   */
  public object User : Adapter<WorkOrderSearchQuery.User> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "status", "firstName", "lastName",
        "photoUrl", "email")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.User {
      var _id: String? = null
      var _status: TaskUserStatus? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _email: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The status value is decoded into the TaskUserStatus enum by its own response adapter.
          1 -> _status = TaskUserStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // A user with any missing field fails the whole response, even when only photoUrl or email
      // is absent.
      return WorkOrderSearchQuery.User(
        id = _id ?: missingField(reader, "id"),
        status = _status ?: missingField(reader, "status"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl"),
        email = _email ?: missingField(reader, "email")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      // Encodes the enum back through the same adapter that decoded it, so the value round-trips.
      TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)
    }
  }

  /**
   * Reads a user group with its path and budgets. userCount is the only optional field.
   */
  public object UserGroup : Adapter<WorkOrderSearchQuery.UserGroup> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "colorId", "groupPath", "budgets",
        "userCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.UserGroup {
      var _id: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _groupPath: List<String>? = null
      var _budgets: List<WorkOrderSearchQuery.Budget>? = null
      var _userCount: Int? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is a list of non-null strings, so a JSON array such as ["a","b"] becomes a
          // two-element list.
          3 -> _groupPath = StringAdapter.list().fromJson(reader,
              customScalarAdapters)
          4 -> _budgets = Budget.obj().list().fromJson(reader,
              customScalarAdapters)
          // Uses the nullable reader, so a JSON null or a missing userCount leaves the value as
          // null.
          5 -> _userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // userCount bypasses missingField. A group without it parses with a null count, but a group
      // without colorId fails.
      return WorkOrderSearchQuery.UserGroup(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        groupPath = _groupPath ?: missingField(reader, "groupPath"),
        budgets = _budgets ?: missingField(reader, "budgets"),
        userCount = _userCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.UserGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("colorId")
      // colorId is non-null in the model, so it is always written as a number.
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)
      writer.name("budgets")
      Budget.obj().list().toJson(writer, customScalarAdapters, value.budgets)
      writer.name("userCount")
      // A null count is written as JSON null.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
    }
  }

  /**
   * Reads one work order. Identity and status fields are required; schedule, location, asset and
   * preference data are optional.
   */
  public object WorkOrder : Adapter<WorkOrderSearchQuery.WorkOrder> {
    /**
     * Holds eleven names, which match when branches 0 to 10 in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "statusId", "priorityId",
        "dueDate", "plannedStartDate", "location", "inventoryAssetName", "appointmentsEnabled",
        "preferences", "tasks")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.WorkOrder {
      var _id: String? = null
      var _name: String? = null
      var _statusId: String? = null
      var _priorityId: Int? = null
      var _dueDate: Long? = null
      var _plannedStartDate: Long? = null
      // Typed as Any?, so the location keeps whatever generic form NullableAnyAdapter produces.
      var _location: Any? = null
      var _inventoryAssetName: String? = null
      var _appointmentsEnabled: Boolean? = null
      var _preferences: WorkOrderSearchQuery.Preferences? = null
      var _tasks: List<WorkOrderSearchQuery.Task>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _statusId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _priorityId = IntAdapter.fromJson(reader, customScalarAdapters)
          // dueDate uses the Long custom scalar. The reader comes from customScalarAdapters for
          // that scalar type and is wrapped in nullable(), so a JSON null gives null before that
          // adapter is reached.
          4 -> _dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _plannedStartDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // Reads the location value in whatever JSON shape it arrives, or null.
          6 -> _location = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> _inventoryAssetName = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          8 -> _appointmentsEnabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // Preferences are optional. A JSON null gives a null preferences value rather than one
          // with all three flags null.
          9 -> _preferences = Preferences.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // tasks is a required list; each element is parsed by Task through obj().
          10 -> _tasks = Task.obj().list().fromJson(reader, customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // Four scalars and tasks are checked with missingField. The other six fields pass through as
      // null when absent.
      return WorkOrderSearchQuery.WorkOrder(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        statusId = _statusId ?: missingField(reader, "statusId"),
        priorityId = _priorityId ?: missingField(reader, "priorityId"),
        dueDate = _dueDate,
        plannedStartDate = _plannedStartDate,
        location = _location,
        inventoryAssetName = _inventoryAssetName,
        appointmentsEnabled = _appointmentsEnabled,
        preferences = _preferences,
        tasks = _tasks ?: missingField(reader, "tasks")
      )
    }

    /**
     * Writes all eleven names in RESPONSE_NAMES order, including the null optional ones.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.WorkOrder,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("statusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.statusId)
      writer.name("priorityId")
      IntAdapter.toJson(writer, customScalarAdapters, value.priorityId)
      writer.name("dueDate")
      // Serialises the Long scalar with the adapter looked up for that scalar type, so output
      // matches how fromJson read it.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)
      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.plannedStartDate)
      writer.name("location")
      // Writes the location back with the same generic adapter that read it.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("inventoryAssetName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetName)
      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.appointmentsEnabled)
      writer.name("preferences")
      // A null preferences value is written as JSON null rather than as an object.
      Preferences.obj().nullable().toJson(writer, customScalarAdapters,
          value.preferences)
      writer.name("tasks")
      Task.obj().list().toJson(writer, customScalarAdapters, value.tasks)
    }
  }

  /**
   * Reads one page of results: a required total count and the required list of work orders.
   */
  public object WorkOrders : Adapter<WorkOrderSearchQuery.WorkOrders> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "workOrders")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WorkOrderSearchQuery.WorkOrders {
      var _totalCount: Int? = null
      var _workOrders: List<WorkOrderSearchQuery.WorkOrder>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // totalCount is read separately from the list, so nothing here checks it against the
          // list size.
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrders = WorkOrder.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> {
            break
          }
        }
      }
      // Both fields are required. An empty workOrders array with totalCount 0 parses, but a
      // missing array fails.
      return WorkOrderSearchQuery.WorkOrders(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        workOrders = _workOrders ?: missingField(reader, "workOrders")
      )
    }

    /**
     * Writes totalCount before workOrders, the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WorkOrderSearchQuery.WorkOrders,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("workOrders")
      // Each work order is written through WorkOrder, which in turn writes its preferences and
      // tasks.
      WorkOrder.obj().list().toJson(writer, customScalarAdapters, value.workOrders)
    }
  }
}
