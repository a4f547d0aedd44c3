/*
 * Converts GetUserGroupQuery's JSON response to its model objects and back, with one nested
 * adapter per level. Data reads the nullable userGroup through UserGroup, which reads each budgets
 * element through Budget. Each fromJson selects known keys into local variables, then checks the
 * required ones before building the model. Each toJson writes the same keys in the same order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserGroupQuery

/** Adapter for [GetUserGroupQuery]. */
public object GetUserGroupQuery_ResponseAdapter {
  /**
   * Top level of the response; userGroup has no missingField check, so an absent key and a JSON
   * null both give a null userGroup.
   */
  object Data : com.apollographql.apollo.api.Adapter<GetUserGroupQuery.Data> {
    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): GetUserGroupQuery.Data {
      var _userGroup:  GetUserGroupQuery.UserGroup? = null
      while (true) {
        // selectName returns the index of the next key within RESPONSE_NAMES; any other result
        // breaks the loop and ends reading for this object.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the braces around the nested object, and nullable() passes a JSON null
          // through as null.
          0 -> _userGroup = UserGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetUserGroupQuery.Data(
        userGroup = _userGroup
      )
    }

    /**
     * The key is written before its value, as the writer requires; a null userGroup goes out as
     * JSON null.
     */
    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: GetUserGroupQuery.Data) {
      writer.name("userGroup")
      UserGroup.obj().nullable().toJson(writer, customScalarAdapters, value.userGroup)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "userGroup"
    )
  }

  /**
   * Maps one user group; all six fields are required, so a response lacking any of them fails
   * rather than yielding a partly filled model.
   */
  object UserGroup : com.apollographql.apollo.api.Adapter<GetUserGroupQuery.UserGroup> {
    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): GetUserGroupQuery.UserGroup {
      var _id:  String? = null
      var _name:  String? = null
      var _groupPath:  List<String>? = null
      var _colorId:  Int? = null
      var _description:  String? = null
      var _budgets:  List<GetUserGroupQuery.Budget>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _groupPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          3 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element is handed to Budget below, so the whole nested array is consumed
          // before the next key is selected.
          5 -> _budgets = Budget.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The checks follow the loop, so keys may arrive in any order; missingField does not return,
      // so the first null field in this sequence is the one reported.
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
      if (_description == null) {
        missingField(reader, "description")
      }
      if (_budgets == null) {
        missingField(reader, "budgets")
      }
      return GetUserGroupQuery.UserGroup(
        id = _id,
        name = _name,
        groupPath = _groupPath,
        colorId = _colorId,
        description = _description,
        budgets = _budgets
      )
    }

    /**
     * Writes the keys in RESPONSE_NAMES order, each through the same adapter that fromJson used to
     * read it.
     */
    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: GetUserGroupQuery.UserGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("groupPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("budgets")
      Budget.obj().list().toJson(writer, customScalarAdapters, value.budgets)
    }

    /**
     * Indexes here are the branch numbers in fromJson: "colorId" is index 3 and goes to
     * IntAdapter, so reordering this list without changing the branches sends values to the wrong
     * fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "groupPath",
        "colorId",
        "description",
        "budgets"
    )
  }

  /**
   * Maps one element of a user group's budgets array; all five fields are required, with rate read
   * as a double and restored as a boolean.
   */
  object Budget : com.apollographql.apollo.api.Adapter<GetUserGroupQuery.Budget> {
    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
        customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): GetUserGroupQuery.Budget {
      var _id:  String? = null
      var _name:  String? = null
      var _rate:  Double? = null
      var _restored:  Boolean? = null
      var _reopenedWorkOrderIds:  List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The key must be present as an array, but an empty array is accepted and gives an empty
          // list.
          4 -> _reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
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
      return GetUserGroupQuery.Budget(
        id = _id,
        name = _name,
        rate = _rate,
        restored = _restored,
        reopenedWorkOrderIds = _reopenedWorkOrderIds
      )
    }

    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: GetUserGroupQuery.Budget) {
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

    /**
     * Same index rule as in UserGroup: "restored" is index 3 and is read by BooleanAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "rate",
        "restored",
        "reopenedWorkOrderIds"
    )
  }
}
