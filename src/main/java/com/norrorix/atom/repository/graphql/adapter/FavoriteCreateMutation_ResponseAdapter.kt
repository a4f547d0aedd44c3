/*
 * Converts the JSON response of the favorite-create mutation into FavoriteCreateMutation model
 * objects and back. Data reads the single favoriteCreate field and passes that nested object to
 * FavoriteCreate. FavoriteCreate hands its data field to Data1 and its createdBy field to
 * CreatedBy, and Data1 hands each categories element to Category. Each fromJson collects fields
 * into local nullable variables in whatever order they arrive and builds the model only after its
 * loop ends; each toJson writes the fields back in one fixed order. Nested objects pass through
 * obj(), which reads or writes the enclosing JSON object around the inner adapter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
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
import com.norrorix.atom.repository.graphql.FavoriteCreateMutation
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

object FavoriteCreateMutation_ResponseAdapter {
  /**
   * @see FavoriteCreate
   */
  object Data : Adapter<FavoriteCreateMutation.Data> {
    /**
     * selectName returns a position in this list, so this list must stay in step with the numbered
     * branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("favoriteCreate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteCreateMutation.Data {
      // Stays null until the favoriteCreate key is read, so a response without that key ends in
      // missingField instead of a model.
      var _favoriteCreate: FavoriteCreateMutation.FavoriteCreate? = null
      while (true) {
        // Any result that is not a listed index falls to else and ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the nested object's opening and closing so FavoriteCreate.fromJson sees
          // only the fields inside it.
          0 -> _favoriteCreate = FavoriteCreate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return FavoriteCreateMutation.Data(
        favoriteCreate = _favoriteCreate ?: missingField(reader, "favoriteCreate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteCreateMutation.Data,
    ) {
      writer.name("favoriteCreate")
      FavoriteCreate.obj().toJson(writer, customScalarAdapters, value.favoriteCreate)
    }
  }

  object FavoriteCreate : Adapter<FavoriteCreateMutation.FavoriteCreate> {
    /**
     * The order here gives the selectName indexes 0 to 6 used in fromJson; toJson spells out the
     * same names separately, so a renamed field has to change in both places.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "subjectId",
      "subjectType",
      "subjectName",
      "data",
      "createdDate",
      "createdBy"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteCreateMutation.FavoriteCreate {
      // All seven locals start null, and a key read twice keeps its later value; any key never
      // seen makes the constructor call below fail through missingField.
      var _id: String? = null
      var _subjectId: String? = null
      var _subjectType: FavoriteSubjectType? = null
      var _subjectName: String? = null
      var _data: FavoriteCreateMutation.Data1? = null
      var _createdDate: Long? = null
      var _createdBy: FavoriteCreateMutation.CreatedBy? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _subjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          // subjectType is converted to FavoriteSubjectType by its own generated adapter rather
          // than kept as a plain string.
          2 -> _subjectType = FavoriteSubjectType_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> _subjectName = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _data = Data1.obj().fromJson(reader, customScalarAdapters)
          // createdDate is a custom scalar: its adapter comes from customScalarAdapters under the
          // schema's Long type and must produce a Kotlin Long, and toJson uses the same lookup so
          // both directions share one adapter.
          5 -> _createdDate =
              customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          6 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated top to bottom, so the first absent field in this order is the one
      // reported; for example, a response lacking both subjectName and createdBy fails naming
      // subjectName.
      return FavoriteCreateMutation.FavoriteCreate(
        id = _id ?: missingField(reader, "id"),
        subjectId = _subjectId ?: missingField(reader, "subjectId"),
        subjectType = _subjectType ?: missingField(reader, "subjectType"),
        subjectName = _subjectName ?: missingField(reader, "subjectName"),
        data = _data ?: missingField(reader, "data"),
        createdDate = _createdDate ?: missingField(reader, "createdDate"),
        createdBy = _createdBy ?: missingField(reader, "createdBy")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteCreateMutation.FavoriteCreate,
    ) {
      // Fields are written in this fixed order whatever order they were read in; the surrounding
      // object comes from the obj() wrapper in Data.toJson.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("subjectId")
      StringAdapter.toJson(writer, customScalarAdapters, value.subjectId)

      writer.name("subjectType")
      FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)

      writer.name("subjectName")
      StringAdapter.toJson(writer, customScalarAdapters, value.subjectName)

      writer.name("data")
      Data1.obj().toJson(writer, customScalarAdapters, value.data)

      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer,
          customScalarAdapters, value.createdDate)

      writer.name("createdBy")
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
    }
  }

  object Data1 : Adapter<FavoriteCreateMutation.Data1> {
    /**
     * Unlike the other adapters in this file, every field here is optional and none is checked
     * with missingField.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "schemaId",
      "colorId",
      "assetType",
      "categories",
      "photoUrl",
      "email",
      "inactive"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteCreateMutation.Data1 {
      // Absent keys simply stay null; for example {"colorId": 3, "email": null} yields colorId 3
      // and null for every other property.
      var _schemaId: String? = null
      var _colorId: Int? = null
      var _assetType: String? = null
      var _categories: List<FavoriteCreateMutation.Category>? = null
      var _photoUrl: String? = null
      var _email: String? = null
      var _inactive: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _colorId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list as a whole may be null, but each element goes through Category.obj() without
          // nullable(), so each element has to be a complete object with id and name.
          3 -> _categories = Category.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> _photoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _inactive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteCreateMutation.Data1(
        schemaId = _schemaId,
        colorId = _colorId,
        assetType = _assetType,
        categories = _categories,
        photoUrl = _photoUrl,
        email = _email,
        inactive = _inactive
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteCreateMutation.Data1,
    ) {
      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("colorId")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("assetType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetType)

      writer.name("categories")
      // A null categories value is written as JSON null rather than as an empty list.
      Category.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.categories)

      writer.name("photoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("inactive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inactive)
    }
  }

  object Category : Adapter<FavoriteCreateMutation.Category> {
    /**
     * Both names are required; position 0 is id and position 1 is name.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteCreateMutation.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If both keys are absent the error names id, because it is checked first.
      return FavoriteCreateMutation.Category(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteCreateMutation.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object CreatedBy : Adapter<FavoriteCreateMutation.CreatedBy> {
    /**
     * Indexes 0, 1 and 2 map to id, firstName and lastName in the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteCreateMutation.CreatedBy {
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
      // All three fields are required; a missing firstName is reported before a missing lastName.
      return FavoriteCreateMutation.CreatedBy(
        id = _id ?: missingField(reader, "id"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteCreateMutation.CreatedBy,
    ) {
      // Written in the same order as RESPONSE_NAMES, all as plain strings.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
