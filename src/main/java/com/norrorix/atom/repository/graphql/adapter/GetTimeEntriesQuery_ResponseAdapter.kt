/*
 * Reads and writes the JSON of the time-entries query result, with one adapter object for each
 * nested selection that turns a JSON object into its GetTimeEntriesQuery model and back. Parsing
 * starts at Data, which hands the "timeEntries" object to TimeEntries. From there it fans out
 * through list and object wrappers to DailyTotal, Summary and TimeEntry, and TimeEntry reaches
 * UserGroup, Budget, WorkOrder, Task1 and ComputedBudget. Each fromJson collects keys into local
 * nullable variables in whatever order they arrive, then checks the required ones, where there are
 * any, before building the model. The objects hold no mutable state, and the only shared input is
 * customScalarAdapters, which supplies the converter for the Long custom scalar.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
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
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryType_ResponseAdapter

/**
 * JSON adapters for the response of [GetTimeEntriesQuery]. Required fields that are absent
 * in the response fail through [missingField].
 */
public object GetTimeEntriesQuery_ResponseAdapter {
  /**
   * Adapter for the root object. The reader must already be inside the data object, because no
   * fromJson here opens or closes an object itself; that is left to the obj() wrapper or to the
   * caller.
   */
  public object Data : Adapter<GetTimeEntriesQuery.Data> {
    /**
     * The index of each name is the branch number used in fromJson. Reordering this list without
     * renumbering the when branches would store values in the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("timeEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Data {
      // Starts null so that the check after the loop can tell an absent key from one that was
      // read.
      var _timeEntries: GetTimeEntriesQuery.TimeEntries? = null

      while (true) {
        // selectName returns the position in RESPONSE_NAMES of the next matching key, and any
        // other result, including the end of the object, leaves the loop. A key repeated in the
        // JSON simply overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens the nested JSON object, runs TimeEntries.fromJson inside it and closes it
          // again, so the nested adapter only sees its own keys.
          0 -> _timeEntries = TimeEntries.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing and throws. After this check Kotlin therefore treats
      // _timeEntries as non-null, which lets the constructor call below accept it without a cast.
      if (_timeEntries == null) {
        missingField(reader, "timeEntries")
      }
      return GetTimeEntriesQuery.Data(
        timeEntries = _timeEntries
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Data
    ) {
      // Writes only the key and value. The braces around the root come from whoever wraps this
      // adapter, mirroring how fromJson expects to be called.
      writer.name("timeEntries")
      TimeEntries.obj().toJson(writer, customScalarAdapters, value.timeEntries)
    }
  }

  /**
   * Adapter for the paged result: four Int totals, a status enum, a Long-scalar totalDuration and
   * three nested lists read through DailyTotal, Summary and TimeEntry.
   */
  public object TimeEntries : Adapter<GetTimeEntriesQuery.TimeEntries> {
    /**
     * Nine keys, indexed 0 to 8 in fromJson. For example, "dailyTotals" sits at index 6, so a
     * dailyTotals key lands in branch 6 and is read as a list of DailyTotal objects.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "status", "totalDuration", "totalWorkTypes", "totalWorkOrders", "totalOpenWorkOrders", "dailyTotals", "summary", "timeEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.TimeEntries {
      // Every one of these nine locals is required, so each gets its own missingField check after
      // the loop.
      var _totalCount: Int? = null
      var _status: com.norrorix.atom.repository.graphql.type.TimeEntryStatus? = null
      var _totalDuration: Long? = null
      var _totalWorkTypes: Int? = null
      var _totalWorkOrders: Int? = null
      var _totalOpenWorkOrders: Int? = null
      var _dailyTotals: List<GetTimeEntriesQuery.DailyTotal>? = null
      var _summary: List<GetTimeEntriesQuery.Summary>? = null
      var _timeEntries: List<GetTimeEntriesQuery.TimeEntry>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // status is decoded by the enum's own response adapter; a required enum gets no
          // nullable() wrapper.
          1 -> _status = TimeEntryStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // totalDuration is a custom Long scalar. Its converter is looked up in
          // customScalarAdapters by the scalar's type, so how the JSON value becomes a Kotlin Long
          // depends on what was registered there.
          2 -> _totalDuration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          3 -> _totalWorkTypes = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _totalWorkOrders = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _totalOpenWorkOrders = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies the wrapped adapter to each element, while obj()
          // opens and closes each element object. An empty array gives an empty list, which is
          // non-null and passes the check below.
          6 -> _dailyTotals = DailyTotal.obj().list().fromJson(reader, customScalarAdapters)
          7 -> _summary = Summary.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _timeEntries = TimeEntry.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Because missingField throws, the first absent field in this check order is the one
      // reported. If both status and summary are absent, the failure names status.
      if (_totalCount == null) {
        missingField(reader, "totalCount")
      }
      if (_status == null) {
        missingField(reader, "status")
      }
      if (_totalDuration == null) {
        missingField(reader, "totalDuration")
      }
      if (_totalWorkTypes == null) {
        missingField(reader, "totalWorkTypes")
      }
      if (_totalWorkOrders == null) {
        missingField(reader, "totalWorkOrders")
      }
      if (_totalOpenWorkOrders == null) {
        missingField(reader, "totalOpenWorkOrders")
      }
      if (_dailyTotals == null) {
        missingField(reader, "dailyTotals")
      }
      if (_summary == null) {
        missingField(reader, "summary")
      }
      if (_timeEntries == null) {
        missingField(reader, "timeEntries")
      }
      // Each argument here has been smart-cast to non-null by the checks above.
      return GetTimeEntriesQuery.TimeEntries(
        totalCount = _totalCount,
        status = _status,
        totalDuration = _totalDuration,
        totalWorkTypes = _totalWorkTypes,
        totalWorkOrders = _totalWorkOrders,
        totalOpenWorkOrders = _totalOpenWorkOrders,
        dailyTotals = _dailyTotals,
        summary = _summary,
        timeEntries = _timeEntries
      )
    }

    /**
     * Writes the nine keys in RESPONSE_NAMES order. fromJson matches keys by name and not by
     * position, so output from here can be read back by it.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.TimeEntries
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("status")
      TimeEntryStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("totalDuration")
      // The same registered Long converter is used for writing, so a converter that only supports
      // reading would fail here.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.totalDuration)
      writer.name("totalWorkTypes")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalWorkTypes)
      writer.name("totalWorkOrders")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalWorkOrders)
      writer.name("totalOpenWorkOrders")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalOpenWorkOrders)
      writer.name("dailyTotals")
      // Writes a JSON array with one object per DailyTotal, each wrapped in braces by obj().
      DailyTotal.obj().list().toJson(writer, customScalarAdapters, value.dailyTotals)
      writer.name("summary")
      Summary.obj().list().toJson(writer, customScalarAdapters, value.summary)
      writer.name("timeEntries")
      TimeEntry.obj().list().toJson(writer, customScalarAdapters, value.timeEntries)
    }
  }

  /**
   * Adapter for one element of dailyTotals: a date and a duration, both carried by the Long custom
   * scalar and both required.
   */
  public object DailyTotal : Adapter<GetTimeEntriesQuery.DailyTotal> {
    public val RESPONSE_NAMES: List<String> = listOf("date", "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.DailyTotal {
      var _date: Long? = null
      var _duration: Long? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A "date" key returns index 0 and a "duration" key returns index 1. Both values go
          // through the same Long scalar converter from customScalarAdapters.
          0 -> _date = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          1 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"duration": 3600} with no date leaves _date null, so missingField throws naming
      // "date" even though duration was read.
      if (_date == null) {
        missingField(reader, "date")
      }
      if (_duration == null) {
        missingField(reader, "duration")
      }
      return GetTimeEntriesQuery.DailyTotal(
        date = _date,
        duration = _duration
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.DailyTotal
    ) {
      // Writes date, then duration, each through the registered Long converter.
      writer.name("date")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.date)
      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)
    }
  }

  /**
   * Adapter for one summary element, pairing a required String title with a required Long-scalar
   * duration.
   */
  public object Summary : Adapter<GetTimeEntriesQuery.Summary> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "duration")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Summary {
      var _title: String? = null
      var _duration: Long? = null

      // Trace for {"title":"A","duration":90}: selectName returns 0 and title becomes "A", then 1
      // and duration is read by the Long converter, then the object ends and the loop breaks.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required. A summary without a title fails here before duration is checked.
      if (_title == null) {
        missingField(reader, "title")
      }
      if (_duration == null) {
        missingField(reader, "duration")
      }
      return GetTimeEntriesQuery.Summary(
        title = _title,
        duration = _duration
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Summary
    ) {
      // Mirrors fromJson: title through StringAdapter, then duration through the Long converter.
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)
    }
  }

  /**
   * Adapter for one time entry. id, userId, workOrderId, taskId, status and computedBudgets are
   * required, while date, duration, type and the four nested objects may be absent or null and are
   * then left null.
   */
  public object TimeEntry : Adapter<GetTimeEntriesQuery.TimeEntry> {
    /**
     * Thirteen keys, indexed 0 to 12. For example, "computedBudgets" is index 12 and "workOrder"
     * is index 10.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "userId", "workOrderId", "taskId", "status", "date", "duration", "type", "userGroup", "budget", "workOrder", "task", "computedBudgets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.TimeEntry {
      // The locals cover required and optional fields alike; only the checks after the loop tell
      // them apart.
      var _id: String? = null
      var _userId: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _status: com.norrorix.atom.repository.graphql.type.TimeEntryStatus? = null
      var _date: Long? = null
      var _duration: Long? = null
      var _type: com.norrorix.atom.repository.graphql.type.TimeEntryType? = null
      var _userGroup: GetTimeEntriesQuery.UserGroup? = null
      var _budget: GetTimeEntriesQuery.Budget? = null
      var _workOrder: GetTimeEntriesQuery.WorkOrder? = null
      var _task: GetTimeEntriesQuery.Task1? = null
      var _computedBudgets: List<GetTimeEntriesQuery.ComputedBudget>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _userId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _status = TimeEntryStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // nullable() returns Kotlin null for a JSON null before the Long converter is called, so
          // the converter only ever sees real values.
          5 -> _date = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          6 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // type is an optional enum, wrapped in nullable() like the optional Long fields.
          7 -> _type = TimeEntryType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // nullable() is the outer wrapper, so a JSON null is handled before obj() would try to
          // open an object.
          8 -> _userGroup = UserGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _workOrder = WorkOrder.obj().nullable().fromJson(reader, customScalarAdapters)
          // task is read with Task1, not Task. Task1 reads only id and name, while Task also
          // requires isCompleted.
          11 -> _task = Task1.obj().nullable().fromJson(reader, customScalarAdapters)
          // computedBudgets has no nullable() wrapper and is checked as required below; an empty
          // array still passes.
          12 -> _computedBudgets = ComputedBudget.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only six checks. The seven fields read through nullable() can legitimately stay null, so
      // they are not checked.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_userId == null) {
        missingField(reader, "userId")
      }
      if (_workOrderId == null) {
        missingField(reader, "workOrderId")
      }
      if (_taskId == null) {
        missingField(reader, "taskId")
      }
      if (_status == null) {
        missingField(reader, "status")
      }
      if (_computedBudgets == null) {
        missingField(reader, "computedBudgets")
      }
      // Optional fields are passed through as read, null when absent or null in the JSON.
      return GetTimeEntriesQuery.TimeEntry(
        id = _id,
        userId = _userId,
        workOrderId = _workOrderId,
        taskId = _taskId,
        status = _status,
        date = _date,
        duration = _duration,
        type = _type,
        userGroup = _userGroup,
        budget = _budget,
        workOrder = _workOrder,
        task = _task,
        computedBudgets = _computedBudgets
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.TimeEntry
    ) {
      // Writes all thirteen keys. Fields that are null go through their nullable() adapters, which
      // write a JSON null instead of calling the inner adapter.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("workOrderId")
      StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
      writer.name("taskId")
      StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
      writer.name("status")
      TimeEntryStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("date")
      // The Long converter is only invoked when date holds a value, because nullable() wraps it.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.date)
      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.duration)
      writer.name("type")
      TimeEntryType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
      writer.name("userGroup")
      // Writes null when the entry has no user group; otherwise obj() writes the group's object.
      UserGroup.obj().nullable().toJson(writer, customScalarAdapters, value.userGroup)
      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)
      writer.name("workOrder")
      WorkOrder.obj().nullable().toJson(writer, customScalarAdapters, value.workOrder)
      writer.name("task")
      Task1.obj().nullable().toJson(writer, customScalarAdapters, value.task)
      writer.name("computedBudgets")
      // Writes the computed budgets as an array of objects; the list is always non-null in the
      // model.
      ComputedBudget.obj().list().toJson(writer,customScalarAdapters, value.computedBudgets)
    }
  }

  /**
   * Adapter for a time entry's user group: id, name, a list of strings under groupPath and a list
   * of approver objects, all four required.
   */
  public object UserGroup : Adapter<GetTimeEntriesQuery.UserGroup> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "groupPath", "timeEntryApprovers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.UserGroup {
      var _id: String? = null
      var _name: String? = null
      var _groupPath: List<String>? = null
      var _timeEntryApprovers: List<GetTimeEntriesQuery.TimeEntryApprover>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // groupPath is an array of plain strings, so it uses StringAdapter.list() with no obj()
          // wrapper.
          2 -> _groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          // Each approver element is an object read by TimeEntryApprover inside obj().
          3 -> _timeEntryApprovers = TimeEntryApprover.obj().list().fromJson(reader,customScalarAdapters)
          else -> break
        }
      }
      // An empty groupPath or timeEntryApprovers array passes; only an absent key fails.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_groupPath == null) {
        missingField(reader, "groupPath")
      }
      if (_timeEntryApprovers == null) {
        missingField(reader, "timeEntryApprovers")
      }
      return GetTimeEntriesQuery.UserGroup(
        id = _id,
        name = _name,
        groupPath = _groupPath,
        timeEntryApprovers = _timeEntryApprovers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.UserGroup
    ) {
      // Writes the four keys in the order of RESPONSE_NAMES.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)
      writer.name("timeEntryApprovers")
      TimeEntryApprover.obj().list().toJson(writer, customScalarAdapters, value.timeEntryApprovers)
    }
  }

  /**
   * Adapter for an approver entry, which carries only a required id.
   */
  public object TimeEntryApprover : Adapter<GetTimeEntriesQuery.TimeEntryApprover> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.TimeEntryApprover {
      var _id: String? = null

      // With a single name in the list, only index 0 stores anything. A response object without an
      // id key ends the loop with _id still null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An approver without an id fails the whole parse, since missingField throws.
      if (_id == null) {
        missingField(reader, "id")
      }
      return GetTimeEntriesQuery.TimeEntryApprover(
        id = _id
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.TimeEntryApprover
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Adapter for the budget attached to a time entry: id, name, a Double rate, a Boolean restored
   * flag and a list of work order id strings, every one required.
   */
  public object Budget : Adapter<GetTimeEntriesQuery.Budget> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "restored", "reopenedWorkOrderIds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Budget {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      var _reopenedWorkOrderIds: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // rate is read as a Double with no nullable() wrapper and is checked below.
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // restored uses BooleanAdapter, not the nullable variant, so it is required like the
          // rest.
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // An empty reopenedWorkOrderIds array becomes a non-null empty list and passes the check
          // below; only an absent key fails.
          4 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The checks run in RESPONSE_NAMES order, so the first absent name in that order is the one
      // reported.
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
      return GetTimeEntriesQuery.Budget(
        id = _id,
        name = _name,
        rate = _rate,
        restored = _restored,
        reopenedWorkOrderIds = _reopenedWorkOrderIds
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Budget
    ) {
      // Writes id, name, rate, restored and reopenedWorkOrderIds in that order, all without
      // nullable wrappers.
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
   * Adapter for the work order of a time entry. It has twelve keys, of which five are required:
   * id, name, statusId, workTemplateFolderActions and tasks.
   */
  public object WorkOrder : Adapter<GetTimeEntriesQuery.WorkOrder> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "statusId", "dueDate", "inventoryAssetName", "completionDate", "completedBy", "createdBy", "workTemplate", "workTemplateFolderActions", "preferences", "tasks")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.WorkOrder {
      // Seven of these twelve locals belong to optional fields that may remain null when building
      // the model.
      var _id: String? = null
      var _name: String? = null
      var _statusId: String? = null
      var _dueDate: Long? = null
      var _inventoryAssetName: String? = null
      var _completionDate: Long? = null
      var _completedBy: GetTimeEntriesQuery.CompletedBy? = null
      var _createdBy: GetTimeEntriesQuery.CreatedBy? = null
      var _workTemplate: GetTimeEntriesQuery.WorkTemplate? = null
      var _workTemplateFolderActions: List<com.norrorix.atom.repository.graphql.type.PolicyAction>? = null
      var _preferences: GetTimeEntriesQuery.Preferences? = null
      var _tasks: List<GetTimeEntriesQuery.Task>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _statusId = StringAdapter.fromJson(reader, customScalarAdapters)
          // dueDate and completionDate are optional Long-scalar values, so nullable() wraps the
          // registered converter.
          3 -> _dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // NullableStringAdapter returns null for a JSON null, so inventoryAssetName needs no
          // check after the loop.
          4 -> _inventoryAssetName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _completionDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // completedBy and createdBy have the same keys but separate adapters and model types.
          6 -> _completedBy =
              CompletedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _createdBy =
              CreatedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _workTemplate =
              WorkTemplate.obj().nullable().fromJson(reader, customScalarAdapters)
          // Each array element is decoded as a PolicyAction enum value. Unlike the object fields
          // around it, this list has no nullable() wrapper and is checked as required below.
          9 -> _workTemplateFolderActions =
              PolicyAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)
          10 -> _preferences =
              Preferences.obj().nullable().fromJson(reader, customScalarAdapters)
          // tasks is read with Task, which requires isCompleted, rather than with Task1.
          11 -> _tasks = Task.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only five checks. dueDate, inventoryAssetName, completionDate, completedBy, createdBy,
      // workTemplate and preferences may stay null.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_statusId == null) {
        missingField(reader, "statusId")
      }
      if (_workTemplateFolderActions == null) {
        missingField(reader, "workTemplateFolderActions")
      }
      if (_tasks == null) {
        missingField(reader, "tasks")
      }
      return GetTimeEntriesQuery.WorkOrder(
        id = _id,
        name = _name,
        statusId = _statusId,
        dueDate = _dueDate,
        inventoryAssetName = _inventoryAssetName,
        completionDate = _completionDate,
        completedBy = _completedBy,
        createdBy = _createdBy,
        workTemplate = _workTemplate,
        workTemplateFolderActions = _workTemplateFolderActions,
        preferences = _preferences,
        tasks = _tasks
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.WorkOrder
    ) {
      // Writes the twelve keys in RESPONSE_NAMES order, with null optional values written as JSON
      // null by their nullable adapters.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("statusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.statusId)
      writer.name("dueDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)
      writer.name("inventoryAssetName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetName)
      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)
      writer.name("completedBy")
      CompletedBy.obj().nullable().toJson(writer, customScalarAdapters, value.completedBy)
      writer.name("createdBy")
      CreatedBy.obj().nullable().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("workTemplate")
      WorkTemplate.obj().nullable().toJson(writer, customScalarAdapters, value.workTemplate)
      writer.name("workTemplateFolderActions")
      // Writes the folder actions as an array of enum values.
      PolicyAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.workTemplateFolderActions)
      writer.name("preferences")
      Preferences.obj().nullable().toJson(writer, customScalarAdapters, value.preferences)
      writer.name("tasks")
      Task.obj().list().toJson(writer, customScalarAdapters, value.tasks)
    }
  }

  /**
   * Adapter for a work order's template: required id and name, with isParent and parentId
   * optional.
   */
  public object WorkTemplate : Adapter<GetTimeEntriesQuery.WorkTemplate> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "isParent", "parentId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.WorkTemplate {
      var _id: String? = null
      var _name: String? = null
      var _isParent: Boolean? = null
      var _parentId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableBooleanAdapter and NullableStringAdapter accept a JSON null and give Kotlin
          // null, so these two fields are not checked after the loop.
          2 -> _isParent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and name can fail the parse. A template holding just those two keys builds with
      // isParent and parentId null.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      return GetTimeEntriesQuery.WorkTemplate(
        id = _id,
        name = _name,
        isParent = _isParent,
        parentId = _parentId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.WorkTemplate
    ) {
      // Writes the optional fields through the same nullable adapters used for reading.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isParent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isParent)
      writer.name("parentId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    }
  }

  /**
   * Adapter for an entry in a work order's tasks list. All three fields, including the Boolean
   * isCompleted, are required.
   */
  public object Task : Adapter<GetTimeEntriesQuery.Task> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "isCompleted")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Task {
      var _id: String? = null
      var _name: String? = null
      var _isCompleted: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // isCompleted uses BooleanAdapter rather than NullableBooleanAdapter, which keeps it
          // required.
          2 -> _isCompleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"t1","name":"Prep"} passes the first two checks, then missingField throws
      // for "isCompleted".
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_isCompleted == null) {
        missingField(reader, "isCompleted")
      }
      return GetTimeEntriesQuery.Task(
        id = _id,
        name = _name,
        isCompleted = _isCompleted
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Task
    ) {
      // Writes id, name and isCompleted in that order.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isCompleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCompleted)
    }
  }

  /**
   * Adapter for the task attached directly to a time entry. It reads only id and name, both
   * required.
   */
  public object Task1 : Adapter<GetTimeEntriesQuery.Task1> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Task1 {
      var _id: String? = null
      var _name: String? = null

      // Any result from selectName other than 0 or 1 ends the loop, so only these two keys are
      // stored.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"name":"Prep"} leaves _id null and fails here, naming "id".
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      return GetTimeEntriesQuery.Task1(
        id = _id,
        name = _name
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Task1
    ) {
      // Writes the two keys in the order of RESPONSE_NAMES.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapter for one computedBudgets element. It has Budget's id, name, rate and restored plus a
   * Long-scalar duration but no reopenedWorkOrderIds, and all five fields are required.
   */
  public object ComputedBudget : Adapter<GetTimeEntriesQuery.ComputedBudget> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "rate", "duration", "restored")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.ComputedBudget {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _duration: Long? = null
      var _restored: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // duration goes through the registered Long converter without nullable(), so it is
          // required like the other four fields.
          3 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          4 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Five checks, one per key. The first absent name in this order is the one that missingField
      // reports.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_rate == null) {
        missingField(reader, "rate")
      }
      if (_duration == null) {
        missingField(reader, "duration")
      }
      if (_restored == null) {
        missingField(reader, "restored")
      }
      return GetTimeEntriesQuery.ComputedBudget(
        id = _id,
        name = _name,
        rate = _rate,
        duration = _duration,
        restored = _restored
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.ComputedBudget
    ) {
      // Writes the five keys in RESPONSE_NAMES order, with duration through the Long converter.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  /**
   * Adapter for the user who completed a work order, with id, firstName and lastName all required.
   */
  public object CompletedBy : Adapter<GetTimeEntriesQuery.CompletedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.CompletedBy {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null

      while (true) {
        // Indexes 0 to 2 match id, firstName and lastName in RESPONSE_NAMES.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A user object that has an id but no lastName fails at the third check.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_firstName == null) {
        missingField(reader, "firstName")
      }
      if (_lastName == null) {
        missingField(reader, "lastName")
      }
      return GetTimeEntriesQuery.CompletedBy(
        id = _id,
        firstName = _firstName,
        lastName = _lastName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.CompletedBy
    ) {
      // Writes the three name fields with StringAdapter, none of them nullable.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Reads the same three keys with the same checks and write order as CompletedBy, but builds a
   * GetTimeEntriesQuery.CreatedBy.
   */
  public object CreatedBy : Adapter<GetTimeEntriesQuery.CreatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.CreatedBy {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required, so a missing firstName fails the parse.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_firstName == null) {
        missingField(reader, "firstName")
      }
      if (_lastName == null) {
        missingField(reader, "lastName")
      }
      return GetTimeEntriesQuery.CreatedBy(
        id = _id,
        firstName = _firstName,
        lastName = _lastName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.CreatedBy
    ) {
      // Writes id, firstName and lastName in that order.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Adapter for a work order's preferences, holding only the optional dateTimeEnabled flag.
   */
  public object Preferences : Adapter<GetTimeEntriesQuery.Preferences> {
    public val RESPONSE_NAMES: List<String> = listOf("dateTimeEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTimeEntriesQuery.Preferences {
      var _dateTimeEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter turns a JSON null into Kotlin null instead of failing.
          0 -> _dateTimeEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required, so an empty object {} still yields Preferences with dateTimeEnabled
      // null, and missingField is never called here.
      return GetTimeEntriesQuery.Preferences(
        dateTimeEnabled = _dateTimeEnabled
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTimeEntriesQuery.Preferences
    ) {
      // Writes dateTimeEnabled, as a JSON null when it is unset.
      writer.name("dateTimeEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dateTimeEnabled)
    }
  }
}
