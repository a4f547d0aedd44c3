/*
 * Converts a mutation response between JSON and the nested TaskUserGroupsAddMutation types, with
 * one adapter object per level: Data holds a root field that may be null, TaskUserGroupsAdd holds
 * id, name and a list of UserGroup entries, and each UserGroup holds one Budget. When reading,
 * each parent hands the reader to the child adapter, wrapped by obj() and also by list() or
 * nullable() where the field is a list or may be null. Writing follows the same chain and emits
 * keys in each RESPONSE_NAMES order. Reading fails through missingField when a required field
 * never appears.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")

package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupsAddMutation

object TaskUserGroupsAddMutation_ResponseAdapter {
  object Data : Adapter<TaskUserGroupsAddMutation.Data> {
    /**
     * The position of each name here is the branch number that selectName returns to fromJson, so
     * adding or reordering names means changing the when branches to match.
     */
    val RESPONSE_NAMES: List<String> = listOf("taskUserGroupsAdd")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupsAddMutation.Data {
      // Stays null when the key is absent or its JSON value is null; Data applies no missingField
      // check, so both cases give a Data with a null field.
      var _taskUserGroupsAdd: TaskUserGroupsAddMutation.TaskUserGroupsAdd? = null
      // Reads the object's keys one by one until selectName gives an index not handled below,
      // which ends this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into null; any other value is read as a nested object by
          // the TaskUserGroupsAdd adapter through obj().
          0 -> _taskUserGroupsAdd =
              TaskUserGroupsAdd.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TaskUserGroupsAddMutation.Data(
        taskUserGroupsAdd = _taskUserGroupsAdd
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupsAddMutation.Data,
    ) {
      // The key is always written, and nullable() writes a JSON null when taskUserGroupsAdd is
      // null.
      writer.name("taskUserGroupsAdd")
      TaskUserGroupsAdd.obj().nullable().toJson(writer, customScalarAdapters,
          value.taskUserGroupsAdd)
    }
  }

  object TaskUserGroupsAdd : Adapter<TaskUserGroupsAddMutation.TaskUserGroupsAdd> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "userGroups")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupsAddMutation.TaskUserGroupsAdd {
      // Each local starts as null so the code can tell whether a key was seen; if a key appears
      // twice, the later value wins.
      var _id: String? = null
      var _name: String? = null
      var _userGroups: List<TaskUserGroupsAddMutation.UserGroup>?  = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and passes each element to the UserGroup adapter as an
          // object; an empty array gives an empty list, which is non-null and so passes the
          // missingField check.
          2 -> _userGroups = UserGroup.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If any of the three keys is absent, missingField fails the read and names that field; for
      // example, {"id":"7","name":"x"} fails on userGroups.
      return TaskUserGroupsAddMutation.TaskUserGroupsAdd(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        userGroups = _userGroups ?: missingField(reader, "userGroups")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupsAddMutation.TaskUserGroupsAdd,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)
    }
  }

  object UserGroup : Adapter<TaskUserGroupsAddMutation.UserGroup> {
    val RESPONSE_NAMES: List<String> = listOf("userGroupId", "name", "colorId", "quantity",
        "budget")
    /**
     * Keys may arrive in any order; for {"colorId":3,"userGroupId":"g1"}, selectName returns 2 and
     * then 0, and each value lands in its own local.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupsAddMutation.UserGroup {
      var _userGroupId: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      var _quantity: Int? = null
      var _budget: TaskUserGroupsAddMutation.Budget? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userGroupId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // budget is a required nested object with no nullable() wrapper, so it must be a JSON
          // object.
          4 -> _budget = Budget.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All five fields are required, and named arguments are evaluated in the order written, so
      // the first absent field in this list is the one missingField reports.
      return TaskUserGroupsAddMutation.UserGroup(
        userGroupId = _userGroupId ?: missingField(reader, "userGroupId"),
        name = _name ?: missingField(reader, "name"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        quantity = _quantity ?: missingField(reader, "quantity"),
        budget = _budget ?: missingField(reader, "budget")
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order; the surrounding braces come from the obj()
     * wrapper at the call site, not from this method.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupsAddMutation.UserGroup,
    ) {
      writer.name("userGroupId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("budget")
      Budget.obj().toJson(writer, customScalarAdapters, value.budget)
    }
  }

  /**
   * Leaf adapter of the chain, reached only through UserGroup.budget.
   */
  object Budget : Adapter<TaskUserGroupsAddMutation.Budget> {
    val RESPONSE_NAMES: List<String> = listOf("budgetId", "name", "rate")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskUserGroupsAddMutation.Budget {
      var _budgetId: String? = null
      var _name: String? = null
      var _rate: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _budgetId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // DoubleAdapter reads the JSON number as a Double, so a rate of 12 becomes 12.0.
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // budgetId, name and rate are all required; an absent key fails the read through
      // missingField.
      return TaskUserGroupsAddMutation.Budget(
        budgetId = _budgetId ?: missingField(reader, "budgetId"),
        name = _name ?: missingField(reader, "name"),
        rate = _rate ?: missingField(reader, "rate")
      )
    }

    /**
     * Emits the keys in the same order that fromJson's RESPONSE_NAMES lists them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskUserGroupsAddMutation.Budget,
    ) {
      writer.name("budgetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.budgetId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
    }
  }
}
