/*
 * Converts the JSON response of the material entry creation mutation into the
 * AddMaterialEntryMutation classes and back. Data reads the single top-level field and hands its
 * object to MaterialEntryCreate. MaterialEntryCreate in turn hands the nested user, createdBy and
 * updatedBy objects to three small name adapters. Each fromJson gathers fields into local nullable
 * variables while selectName finds listed names, then builds the class, calling missingField for
 * any required field that never arrived. Each toJson writes the same fields in the order of its
 * RESPONSE_NAMES list.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Holds one adapter per response class. The nested adapters are wrapped with obj() at each use,
 * which opens and closes the JSON object around the wrapped fromJson or toJson.
 */
object AddMaterialEntryMutation_ResponseAdapter {

  object Data : com.apollographql.apollo.api.Adapter<com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.Data>
{
    /**
     * selectName returns an index into this list, and the when branches below match on that index,
     * so list order must stay in step with the branch numbers.
     */
    val RESPONSE_NAMES: List<String> = listOf("materialEntryCreate")

    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.Data {
      
      // Stays null until the key is seen, so a null left here after the loop means the key was
      // absent.
      var _materialEntryCreate: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.MaterialEntryCreate? = null

      // Key order in the JSON does not matter, because each pass handles whichever listed name
      // comes next. selectName skips unlisted names, and the else branch ends the loop once no
      // listed name remains.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the nested adapter consume the surrounding braces, so
          // MaterialEntryCreate.fromJson only sees the entry's fields.
          0 -> _materialEntryCreate = MaterialEntryCreate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField returns Nothing, so the elvis either yields the parsed value or throws,
      // naming the absent key for the reader's current position.
      return com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.Data(
        materialEntryCreate = _materialEntryCreate ?: com.apollographql.apollo.api.missingField(
          reader, "materialEntryCreate"
        )
      )
    }

    /**
     * Writes only the name and value. The enclosing braces come from whoever invokes this adapter,
     * as obj() supplies them for the nested adapters.
     */
    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.Data) {
      writer.name("materialEntryCreate")
      MaterialEntryCreate.obj().toJson(writer, customScalarAdapters, value.materialEntryCreate)
    }
  }

  object MaterialEntryCreate : com.apollographql.apollo.api.Adapter<com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.MaterialEntryCreate>
{
    /**
     * Holds twelve names, indexes 0 to 11, matching the branches in fromJson. Adding a field means
     * adding a name here, a branch, a constructor argument and a write in toJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "workOrderId", "taskId", "assetId", "userId", "user", "date", "amount", "createdBy", "updatedBy", "createdDate", "updatedDate")

    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.MaterialEntryCreate {
      // Required and optional fields are held the same way here; the difference shows only in the
      // constructor call below.
      var _id: String? = null
      var _workOrderId: String? = null
      var _taskId: String? = null
      var _assetId: String? = null
      var _userId: String? = null
      var _user: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.User? = null
      var _date: Long? = null
      var _amount: Double? = null
      var _createdBy: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.CreatedBy? = null
      var _updatedBy: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.UpdatedBy? = null
      var _createdDate: Long? = null
      var _updatedDate: Long? = null

      // Each branch simply reassigns its holder, so if a key appears twice the later value wins.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _workOrderId = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _taskId = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _assetId = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          // userId is optional. A JSON null and an absent key both leave null, so after parsing
          // the two cases cannot be told apart.
          4 -> _userId = com.apollographql.apollo.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() wraps obj(), so a JSON null yields null without opening an object.
          // Otherwise the User adapter reads firstName and lastName.
          5 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          // Looks up the adapter registered in customScalarAdapters for the custom Long scalar
          // type and makes it nullable. createdDate below uses the same lookup without nullable()
          // and is required in the constructor.
          6 -> _date = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          7 -> _amount = com.apollographql.apollo.api.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // createdBy is read without nullable() and checked with missingField, while user and
          // updatedBy are optional. All three share the same two-name shape but map to distinct
          // generated classes.
          8 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          9 -> _updatedBy = UpdatedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          11 -> _updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Suppose only id, workOrderId, taskId, assetId, createdBy and createdDate arrive. That
      // builds an entry whose userId, user, date, amount, updatedBy and updatedDate are null.
      // Dropping taskId instead makes missingField throw for taskId before the object is built.
      return com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.MaterialEntryCreate(
        id = _id ?: com.apollographql.apollo.api.missingField(
          reader, "id"
        ),
        workOrderId = _workOrderId ?: com.apollographql.apollo.api.missingField(
          reader, "workOrderId"
        ),
        taskId = _taskId ?: com.apollographql.apollo.api.missingField(
          reader, "taskId"
        ),
        assetId = _assetId ?: com.apollographql.apollo.api.missingField(
          reader, "assetId"
        ),
        userId = _userId,
        user = _user,
        date = _date,
        amount = _amount,
        createdBy = _createdBy ?: com.apollographql.apollo.api.missingField(
          reader, "createdBy"
        ),
        updatedBy = _updatedBy,
        createdDate = _createdDate ?: com.apollographql.apollo.api.missingField(
          reader, "createdDate"
        ),
        updatedDate = _updatedDate
      )
    }

    /**
     * Writes all twelve fields in list order, optional ones included. A null optional value goes
     * through its nullable adapter, which writes a JSON null rather than leaving the key out.
     */
    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.MaterialEntryCreate) {
      writer.name("id")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("workOrderId")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
      writer.name("taskId")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
      writer.name("assetId")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.assetId)
      writer.name("userId")
      com.apollographql.apollo.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("date")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.date)
      writer.name("amount")
      com.apollographql.apollo.api.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("createdBy")
      // createdBy goes through the non-null adapter because its class field is non-nullable. user
      // and updatedBy go through nullable().
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("updatedBy")
      UpdatedBy.obj().nullable().toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
    }
  }

  /**
   * Reads the nested user object. Both names are required, so an object missing either one fails
   * in missingField. A JSON null user never reaches this adapter, because MaterialEntryCreate
   * wraps it in nullable().
   */
  object User : com.apollographql.apollo.api.Adapter<com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.User>
{
    val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.User {
      var _firstName: String? = null
      var _lastName: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.User(
        firstName = _firstName ?: com.apollographql.apollo.api.missingField(
          reader, "firstName"
        ),
        lastName = _lastName ?: com.apollographql.apollo.api.missingField(
          reader, "lastName"
        )
      )
    }

    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.User) {
      writer.name("firstName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * Has the same shape as User but builds the CreatedBy class. Each of the three name adapters
   * targets its own generated type, so none can stand in for another.
   */
  object CreatedBy : com.apollographql.apollo.api.Adapter<com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.CreatedBy>
{
    val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.CreatedBy {
      var _firstName: String? = null
      var _lastName: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.CreatedBy(
        firstName = _firstName ?: com.apollographql.apollo.api.missingField(
          reader, "firstName"
        ),
        lastName = _lastName ?: com.apollographql.apollo.api.missingField(
          reader, "lastName"
        )
      )
    }

    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.CreatedBy) {
      writer.name("firstName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * MaterialEntryCreate reaches this adapter only through nullable(), so a JSON null for updatedBy
   * becomes null without calling this fromJson.
   */
  object UpdatedBy : com.apollographql.apollo.api.Adapter<com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.UpdatedBy>
{
    val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName")

    override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.UpdatedBy {
      var _firstName: String? = null
      var _lastName: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _firstName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = com.apollographql.apollo.api.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.UpdatedBy(
        firstName = _firstName ?: com.apollographql.apollo.api.missingField(
          reader, "firstName"
        ),
        lastName = _lastName ?: com.apollographql.apollo.api.missingField(
          reader, "lastName"
        )
      )
    }

    /**
     * Writes firstName then lastName. The surrounding braces come from obj() in
     * MaterialEntryCreate.toJson.
     */
    override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.AddMaterialEntryMutation.UpdatedBy) {
      writer.name("firstName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
