/*
 * Converts the JSON of a material-entries GraphQL response into the query's Kotlin result classes,
 * and writes those classes back out as JSON. Data is the entry point. It reads the materialEntries
 * object, whose adapter reads a count and a list of entries; each entry hands its person
 * sub-objects to CreatedBy, UpdatedBy and User. Every fromJson fills local nullable slots in a
 * key-matching loop, then builds the result, calling missingField for any required key that never
 * arrived. Every toJson writes the same keys in RESPONSE_NAMES order, and the Long scalar fields
 * take their adapter from the CustomScalarAdapters registry on each call.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "UNCHECKED_CAST", "DEPRECATION")

package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * The nested adapters are stateless singletons, so the same instances can be shared by every parse
 * and write.
 */
object GetMaterialEntriesQuery_ResponseAdapter {
  object CreatedBy : Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.CreatedBy> {
    /**
     * Each position in this list is the branch number in the when below, so reordering the names
     * without reordering the branches would put values into the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.CreatedBy {
      var firstName: String? = null
      var lastName: String? = null

      while(true) {
        // Keys may arrive in any order; if a key repeats, the later assignment overwrites the
        // earlier one. The else branch ends the loop once selectName stops returning an index from
        // RESPONSE_NAMES.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField never returns normally, so an object lacking either name aborts the whole
      // parse instead of building a partial CreatedBy.
      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.CreatedBy(
        firstName = firstName ?: missingField(reader, "firstName"),
        lastName = lastName ?: missingField(reader, "lastName")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.CreatedBy,
    ) {
      // Only the name/value pairs are written here; the enclosing braces come from the obj()
      // wrapper, as used for createdBy in MaterialEntry.
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  object Data : Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("materialEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.Data {
      var materialEntries: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntries? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so the JSON object's opening and closing are consumed around
          // the field loop of MaterialEntries.fromJson.
          0 -> materialEntries = MaterialEntries.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // materialEntries is the only key read, and it is required, so a response whose data object
      // lacks it fails here.
      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.Data(
        materialEntries = materialEntries ?: missingField(reader, "materialEntries")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.Data,
    ) {
      writer.name("materialEntries")
      MaterialEntries.obj().toJson(writer, customScalarAdapters, value.materialEntries)
    }
  }

  /**
   * Pairs the list of entries with a separately reported count.
   */
  public object MaterialEntries : Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntries> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "materialEntries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntries {
      // totalCount is taken as sent, not computed from the list, so the two can differ; for
      // example, 40 with a list of 20 entries is accepted unchanged.
      var totalCount: Int? = null
      var materialEntries:
          List<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntry>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and obj() parses each element as an object; neither the list
          // nor its elements are wrapped in nullable(), so they are expected to be non-null.
          1 -> materialEntries =
              MaterialEntry.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntries(
        totalCount = totalCount ?: missingField(reader, "totalCount"),
        materialEntries = materialEntries ?: missingField(reader, "materialEntries")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntries,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("materialEntries")
      // The list is written with the same obj().list() pairing used to read it, so a written
      // response can be read back by fromJson.
      MaterialEntry.obj().list().toJson(writer, customScalarAdapters,
          value.materialEntries)
    }
  }

  public object MaterialEntry :
      Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntry> {
    /**
     * These fourteen names map to branches 0 through 13 in fromJson, and toJson writes the keys in
     * this same order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "workOrderId", "taskId", "assetId",
        "userId", "user", "date", "amount", "startReading", "endReading", "createdBy", "updatedBy",
        "createdDate", "updatedDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntry {
      // For required fields, a null slot means the key has not been seen yet. For optional fields,
      // null can also be an explicit JSON null, which the constructor accepts as is.
      var id: String? = null
      var workOrderId: String? = null
      var taskId: String? = null
      var assetId: String? = null
      var userId: String? = null
      var user: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.User? = null
      var date: Long? = null
      var amount: Double? = null
      var startReading: Double? = null
      var endReading: Double? = null
      var createdBy: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.CreatedBy? = null
      var updatedBy: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.UpdatedBy? =
          null
      var createdDate: Long? = null
      var updatedDate: Long? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> workOrderId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> taskId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> assetId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike id, userId and user go through nullable adapters and have no missingField
          // check, so both may be absent or null.
          4 -> userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          // The Long scalar adapter is looked up in the registry every time this branch runs. The
          // nullable() wrapper accepts a JSON null for date.
          6 -> date = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type
          ).nullable().fromJson(reader, customScalarAdapters)
          7 -> amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> startReading = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          9 -> endReading = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // createdBy is parsed without nullable(), whereas updatedBy on the next branch accepts
          // null; this matches createdBy being checked with missingField in the constructor call
          // and updatedBy not.
          10 -> createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          11 -> updatedBy = UpdatedBy.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // createdDate uses the same Long scalar type as date and updatedDate but without
          // nullable(), because it is a required field.
          12 -> createdDate =
              customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type
          ).fromJson(reader, customScalarAdapters)
          13 -> updatedDate =
              customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type
          ).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id, workOrderId, taskId, assetId, createdBy and createdDate are checked here. The
      // other eight values are passed through and may be null.
      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntry(
        id = id ?: missingField(reader, "id"),
        workOrderId = workOrderId ?: missingField(reader, "workOrderId"),
        taskId = taskId ?: missingField(reader, "taskId"),
        assetId = assetId ?: missingField(reader, "assetId"),
        userId = userId,
        user = user,
        date = date,
        amount = amount,
        startReading = startReading,
        endReading = endReading,
        createdBy = createdBy ?: missingField(reader, "createdBy"),
        updatedBy = updatedBy,
        createdDate = createdDate ?: missingField(reader, "createdDate"),
        updatedDate = updatedDate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.MaterialEntry,
    ) {
      // Every one of the fourteen keys is written, even when its value is null; the nullable
      // adapters emit JSON null instead of skipping the key.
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
      // The registry is queried again on the write side, so reading and writing a date use
      // whichever adapter it holds for the Long type.
      customScalarAdapters.responseAdapterFor<Long>(
          com.norrorix.atom.repository.graphql.type.Long.type
      ).nullable().toJson(writer, customScalarAdapters, value.date)
      writer.name("amount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("startReading")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.startReading)
      writer.name("endReading")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.endReading)
      writer.name("createdBy")
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("updatedBy")
      UpdatedBy.obj().nullable().toJson(writer, customScalarAdapters,
          value.updatedBy)
      writer.name("createdDate")
      // No nullable() wrapper here, mirroring fromJson, because createdDate is non-null in
      // MaterialEntry.
      customScalarAdapters.responseAdapterFor<Long>(
          com.norrorix.atom.repository.graphql.type.Long.type
      ).toJson(writer, customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(
          com.norrorix.atom.repository.graphql.type.Long.type
      ).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
    }
  }

  /**
   * Has the same two required names as CreatedBy and User, but builds its own result class,
   * because each field of MaterialEntry has its own generated type.
   */
  object UpdatedBy : Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.UpdatedBy {
      var firstName: String? = null
      var lastName: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Even though updatedBy itself may be null in an entry, an updatedBy object that is present
      // must carry both names.
      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.UpdatedBy(
        firstName = firstName ?: missingField(reader, "firstName"),
        lastName = lastName ?: missingField(reader, "lastName")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.UpdatedBy,
    ) {
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Reads the optional user of an entry. The nullable() wrapping happens in MaterialEntry, so this
   * adapter only ever sees a present object.
   */
  public object User : Adapter<com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.User> {
    public val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.User {
      var firstName: String? = null
      var lastName: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with CreatedBy and UpdatedBy, a user object missing firstName or lastName ends parsing
      // through missingField.
      return com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.User(
        firstName = firstName ?: missingField(reader, "firstName"),
        lastName = lastName ?: missingField(reader, "lastName")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery.User,
    ) {
      // Writes the two names in RESPONSE_NAMES order; the braces come from the obj() wrapper
      // applied in MaterialEntry.toJson.
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
