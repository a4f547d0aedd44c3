/*
 * Converts the JSON response of the time entry update mutation into TimeEntryUpdateMutation model
 * objects and back. Data is the entry point: it reads timeEntryUpdate through TimeEntryUpdate,
 * which hands userGroup, budget and computedBudgets to UserGroup, Budget and ComputedBudget and
 * hands type to TimeEntryType_ResponseAdapter. Every fromJson collects fields by their position in
 * RESPONSE_NAMES, then rejects missing required fields through missingField before building the
 * model. Each toJson writes the fields in RESPONSE_NAMES order and leaves the surrounding braces
 * to obj() or to the caller. Long values go through whatever adapter customScalarAdapters holds
 * for the schema's Long scalar.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryType_ResponseAdapter

/**
 * Holds one adapter per selection level; none of them keeps mutable state, because RESPONSE_NAMES
 * is a fixed list and fromJson works only on locals, so the same instances serve every read and
 * write.
 */
object TimeEntryUpdateMutation_ResponseAdapter {
  /**
   * @see [com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation.ComputedBudget]
   */
  object ComputedBudget : Adapter<TimeEntryUpdateMutation.ComputedBudget> {
    /**
     * Positions here are the contract with the when branches in fromJson: selectName returns the
     * index of the matched name, so branch 2 means duration here, while in Budget branch 2 means
     * rate. Reordering or inserting a name without renumbering the branches would store values in
     * the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "duration",
      "rate",
      "restored",
    )

    /**
     * Reads one ComputedBudget whose braces are opened by the obj() wrapper in TimeEntryUpdate;
     * all five fields are required, so the model is built only after each has been seen.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdateMutation.ComputedBudget {
      var _id: String? = null
      var _name: String? = null
      var _duration: Long? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      // Loops until selectName yields something other than a listed index, which hits the else
      // branch and ends the loop; a name seen twice overwrites the earlier value, so the last
      // occurrence wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // duration is a custom Long scalar, so its adapter is looked up in customScalarAdapters
          // on each read; toJson uses the same lookup, so both directions agree on the encoding.
          2 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          3 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Copying into a val gives the compiler a stable value, and because missingField never
      // returns, __id is known to be non-null after the check. The checks run in field order, so
      // an object lacking both id and rate reports id.
      val __id = _id
      if (__id == null) {
        missingField(reader, "id")
      }
      val __name = _name
      if (__name == null) {
        missingField(reader, "name")
      }
      val __duration = _duration
      if (__duration == null) {
        missingField(reader, "duration")
      }
      val __rate = _rate
      if (__rate == null) {
        missingField(reader, "rate")
      }
      val __restored = _restored
      if (__restored == null) {
        missingField(reader, "restored")
      }
      return TimeEntryUpdateMutation.ComputedBudget(
        id = __id,
        name = __name,
        duration = __duration,
        rate = __rate,
        restored = __restored
      )
    }

    /**
     * Writes only the name/value pairs in RESPONSE_NAMES order; the begin and end of the object
     * come from the obj() wrapper that TimeEntryUpdate puts around each list element.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeEntryUpdateMutation.ComputedBudget) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation.Budget]
   */
  object Budget : Adapter<TimeEntryUpdateMutation.Budget> {
    /**
     * Same fields as ComputedBudget minus duration, so rate moves to index 2 and restored to index
     * 3, and the when in fromJson follows these positions.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "rate",
      "restored",
    )

    /**
     * All four fields are required; the budget itself may be null in TimeEntryUpdate, and in that
     * case the nullable() wrapper returns null without calling this method.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdateMutation.Budget {
      var _id: String? = null
      var _name: String? = null
      var _rate: Double? = null
      var _restored: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same required-field check as in ComputedBudget; a budget without restored fails here even
      // when the other three fields parsed.
      val __id = _id
      if (__id == null) {
        missingField(reader, "id")
      }
      val __name = _name
      if (__name == null) {
        missingField(reader, "name")
      }
      val __rate = _rate
      if (__rate == null) {
        missingField(reader, "rate")
      }
      val __restored = _restored
      if (__restored == null) {
        missingField(reader, "restored")
      }
      return TimeEntryUpdateMutation.Budget(
        id = __id,
        name = __name,
        rate = __rate,
        restored = __restored
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeEntryUpdateMutation.Budget) {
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
   * @see [com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation.UserGroup]
   */
  object UserGroup : Adapter<TimeEntryUpdateMutation.UserGroup> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "groupPath",
    )

    /**
     * All three fields are required; an empty JSON array for groupPath passes as an empty list,
     * while an absent groupPath fails the check below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdateMutation.UserGroup {
      var _id: String? = null
      var _name: String? = null
      var _groupPath: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() wraps StringAdapter so that the JSON array is read element by element into a
          // List<String>.
          2 -> _groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __id = _id
      if (__id == null) {
        missingField(reader, "id")
      }
      val __name = _name
      if (__name == null) {
        missingField(reader, "name")
      }
      val __groupPath = _groupPath
      if (__groupPath == null) {
        missingField(reader, "groupPath")
      }
      return TimeEntryUpdateMutation.UserGroup(
        id = __id,
        name = __name,
        groupPath = __groupPath
      )
    }

    /**
     * Writes id, name and then groupPath, the last one as a JSON array of its elements.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeEntryUpdateMutation.UserGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("groupPath")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation.TimeEntryUpdate]
   */
  object TimeEntryUpdate : Adapter<TimeEntryUpdateMutation.TimeEntryUpdate> {
    /**
     * Ten fields, and branches 0 through 9 in fromJson follow this order, with userGroup at 6,
     * budget at 8 and computedBudgets at 9.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "userId",
      "workOrderId",
      "taskId",
      "date",
      "duration",
      "userGroup",
      "type",
      "budget",
      "computedBudgets",
    )

    /**
     * Five fields are required (id, userId, workOrderId, taskId, computedBudgets); date, duration,
     * userGroup, type and budget are read through nullable() and never checked, so both a JSON
     * null and an absent key leave them null. For example
     * {"id":"a","userId":"u","workOrderId":"w","taskId":"t","computedBudgets":[]} yields an entry
     * with all five optional fields null and an empty budget list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdateMutation.TimeEntryUpdate {
      var _id: String? = null
      var _userId: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _date: Long? = null
      var _duration: Long? = null
      var _userGroup: TimeEntryUpdateMutation.UserGroup? = null
      var _type: TimeEntryType? = null
      var _budget: TimeEntryUpdateMutation.Budget? = null
      var _computedBudgets: List<TimeEntryUpdateMutation.ComputedBudget>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _userId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          // The Long adapter is wrapped in nullable(), so a JSON null stores null here without
          // reaching the scalar adapter.
          4 -> _date = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          // obj() handles the braces of the nested object before UserGroup.fromJson reads its
          // fields, and nullable() outside it returns null for a JSON null without entering
          // UserGroup.
          6 -> _userGroup = UserGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _type = TimeEntryType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> _budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          // Neither the list nor its elements are wrapped in nullable(), so every element must be
          // a complete ComputedBudget object.
          9 -> _computedBudgets = ComputedBudget.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the five required fields get a null check; the optional ones go straight to the
      // constructor as _date, _duration, _userGroup, _type and _budget.
      val __id = _id
      if (__id == null) {
        missingField(reader, "id")
      }
      val __userId = _userId
      if (__userId == null) {
        missingField(reader, "userId")
      }
      val __workOrderId = _workOrderId
      if (__workOrderId == null) {
        missingField(reader, "workOrderId")
      }
      val __taskId = _taskId
      if (__taskId == null) {
        missingField(reader, "taskId")
      }
      val __computedBudgets = _computedBudgets
      if (__computedBudgets == null) {
        missingField(reader, "computedBudgets")
      }
      return TimeEntryUpdateMutation.TimeEntryUpdate(
        id = __id,
        userId = __userId,
        workOrderId = __workOrderId,
        taskId = __taskId,
        date = _date,
        duration = _duration,
        userGroup = _userGroup,
        type = _type,
        budget = _budget,
        computedBudgets = __computedBudgets
      )
    }

    /**
     * Writes all ten fields, including the optional ones: a null date, userGroup or budget is
     * written as a JSON null through the nullable() wrappers rather than being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeEntryUpdateMutation.TimeEntryUpdate) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)

      writer.name("workOrderId")
      StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)

      writer.name("taskId")
      StringAdapter.toJson(writer, customScalarAdapters, value.taskId)

      writer.name("date")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.date)

      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.duration)

      writer.name("userGroup")
      UserGroup.obj().nullable().toJson(writer, customScalarAdapters, value.userGroup)

      writer.name("type")
      TimeEntryType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)

      writer.name("computedBudgets")
      // obj() wraps each element in its own braces and list() wraps the whole sequence in an
      // array.
      ComputedBudget.obj().list().toJson(writer, customScalarAdapters, value.computedBudgets)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation.Data]
   */
  object Data : Adapter<TimeEntryUpdateMutation.Data> {
    /**
     * The root selection has a single field, timeEntryUpdate, at index 0.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "timeEntryUpdate",
    )

    /**
     * Reads the root data object; timeEntryUpdate must be present, so a response without it fails
     * through missingField instead of producing empty data.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryUpdateMutation.Data {
      var _timeEntryUpdate: TimeEntryUpdateMutation.TimeEntryUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _timeEntryUpdate = TimeEntryUpdate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __timeEntryUpdate = _timeEntryUpdate
      if (__timeEntryUpdate == null) {
        missingField(reader, "timeEntryUpdate")
      }
      return TimeEntryUpdateMutation.Data(
        timeEntryUpdate = __timeEntryUpdate
      )
    }

    /**
     * Writes only the timeEntryUpdate pair; opening and closing the enclosing data object is left
     * to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeEntryUpdateMutation.Data) {
      writer.name("timeEntryUpdate")
      TimeEntryUpdate.obj().toJson(writer, customScalarAdapters, value.timeEntryUpdate)
    }
  }
}
