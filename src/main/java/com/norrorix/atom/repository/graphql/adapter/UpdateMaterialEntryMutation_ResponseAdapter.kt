/*
 * Converts the response of UpdateMaterialEntryMutation between JSON and its Data,
 * MaterialEntryUpdate, User, CreatedBy and UpdatedBy types. Data hands its one field to the
 * MaterialEntryUpdate adapter. MaterialEntryUpdate hands user, createdBy and updatedBy to the
 * three name adapters. Each nested adapter is wrapped in obj(), plus nullable() where the field
 * may be null. Every fromJson gathers keys into local nullable variables in whatever order they
 * arrive, then builds the result, stopping at missingField for any required key that never showed
 * up. Every toJson writes all fields back in RESPONSE_NAMES order, nulls included.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.UpdateMaterialEntryMutation

public object UpdateMaterialEntryMutation_ResponseAdapter {
  /**
   * Reads and writes only the materialEntryUpdate key, which is required.
   */
  public object Data : Adapter<UpdateMaterialEntryMutation.Data> {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "materialEntryUpdate"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateMaterialEntryMutation.Data {
      // Starts null so that a response lacking the key can be detected after the loop.
      var _materialEntryUpdate: UpdateMaterialEntryMutation.MaterialEntryUpdate? = null
      while(true) {
        // Keys may come in any order; any result other than 0 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _materialEntryUpdate = MaterialEntryUpdate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If the key never appeared, missingField is reached and no Data is built.
      return UpdateMaterialEntryMutation.Data(
        materialEntryUpdate = _materialEntryUpdate ?: missingField(reader,
            "materialEntryUpdate")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateMaterialEntryMutation.Data,
    ) {
      // Only the name and value pair is written here; opening and closing the enclosing object is
      // left to the caller.
      writer.name("materialEntryUpdate")
      // obj() wraps the nested adapter so the value is written as its own JSON object.
      MaterialEntryUpdate.obj().toJson(writer, customScalarAdapters, value.materialEntryUpdate)
    }
  }

  /**
   * Reads the twelve fields of the updated entry. id, workOrderId, taskId, assetId, createdBy and
   * createdDate are required; the other six may be null or absent.
   */
  public object MaterialEntryUpdate : Adapter<UpdateMaterialEntryMutation.MaterialEntryUpdate> {
    /**
     * Each name's position must match its branch in fromJson, e.g. "amount" sits at index 7 and is
     * read by branch 7 as a nullable double.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "workOrderId",
      "taskId",
      "assetId",
      "userId",
      "user",
      "date",
      "amount",
      "createdBy",
      "updatedBy",
      "createdDate",
      "updatedDate"
    )

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateMaterialEntryMutation.MaterialEntryUpdate {
      // All twelve slots start null. A key seen twice keeps its last value, since each branch
      // simply reassigns.
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _assetId: String? = null
      var _userId: String? = null
      var _user: UpdateMaterialEntryMutation.User? = null
      var _date: Long? = null
      var _amount: Double? = null
      var _createdBy: UpdateMaterialEntryMutation.CreatedBy? = null
      var _updatedBy: UpdateMaterialEntryMutation.UpdatedBy? = null
      var _createdDate: Long? = null
      var _updatedDate: Long? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _assetId = StringAdapter.fromJson(reader, customScalarAdapters)
          // userId and user go through nullable adapters, so a JSON null here is stored as null.
          4 -> _userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          // date is a custom Long scalar. Its adapter is looked up in customScalarAdapters by the
          // schema type, then wrapped in nullable() because the field may be null.
          6 -> _date = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          7 -> _amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // createdBy and createdDate use adapters without nullable(), while updatedBy and
          // updatedDate add it; the required pair are also checked with missingField below.
          8 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          9 -> _updatedBy = UpdatedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader,
              customScalarAdapters)
          11 -> _updatedDate = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Required fields go through missingField, so a response with every key but createdDate
      // fails here. Optional fields pass through as null.
      return UpdateMaterialEntryMutation.MaterialEntryUpdate(
        id = _id ?: missingField(reader, "id"),
        workOrderId = _workOrderId ?: missingField(reader, "workOrderId"),
        taskId = _taskId ?: missingField(reader, "taskId"),
        assetId = _assetId ?: missingField(reader, "assetId"),
        userId = _userId,
        user = _user,
        date = _date,
        amount = _amount,
        createdBy = _createdBy ?: missingField(reader, "createdBy"),
        updatedBy = _updatedBy,
        createdDate = _createdDate ?: missingField(reader, "createdDate"),
        updatedDate = _updatedDate
      )
    }

    /**
     * Writes all twelve keys in list order, with explicit nulls for empty optional fields, so the
     * output carries every key fromJson looks for.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateMaterialEntryMutation.MaterialEntryUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("workOrderId")
      StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)

      writer.name("taskId")
      StringAdapter.toJson(writer, customScalarAdapters, value.taskId)

      writer.name("assetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetId)

      writer.name("userId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("date")
      // Uses the same custom scalar lookup as fromJson, so the Long is written in whatever form
      // the registered adapter defines.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.date)

      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)

      writer.name("createdBy")
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)

      writer.name("updatedBy")
      UpdatedBy.obj().nullable().toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("createdDate")
      // createdDate is non-null, so the scalar adapter is used without nullable().
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.createdDate)

      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
    }
  }

  /**
   * Reads a user's first and last name; both are required.
   */
  public object User : Adapter<UpdateMaterialEntryMutation.User> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "firstName",
      "lastName"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateMaterialEntryMutation.User {
      var _firstName: String? = null
      var _lastName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateMaterialEntryMutation.User(
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateMaterialEntryMutation.User,
    ) {
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Same shape as User but builds CreatedBy, so each of the three name objects keeps its own
   * adapter and type.
   */
  public object CreatedBy : Adapter<UpdateMaterialEntryMutation.CreatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "firstName",
      "lastName"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateMaterialEntryMutation.CreatedBy {
      var _firstName: String? = null
      var _lastName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateMaterialEntryMutation.CreatedBy(
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateMaterialEntryMutation.CreatedBy,
    ) {
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Name adapter for UpdatedBy. Whether the whole object may be null is decided by the caller's
   * nullable() wrapper, not here.
   */
  public object UpdatedBy : Adapter<UpdateMaterialEntryMutation.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "firstName",
      "lastName"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateMaterialEntryMutation.UpdatedBy {
      var _firstName: String? = null
      var _lastName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both names are required even though the UpdatedBy object itself is optional in
      // MaterialEntryUpdate.
      return UpdateMaterialEntryMutation.UpdatedBy(
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateMaterialEntryMutation.UpdatedBy,
    ) {
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
