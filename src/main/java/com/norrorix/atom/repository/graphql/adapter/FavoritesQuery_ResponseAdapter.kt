/*
 * Turns the JSON response of the favorites query into FavoritesQuery.Data and back, with one
 * adapter per nested object. Reading descends from Data to Favorites, then to a list of Favorite,
 * each holding a Data1 (with its optional list of Category) and a CreatedBy. obj() opens and
 * closes each nested object around the child adapter, which reads only the names inside it. Every
 * fromJson loops on selectName over its RESPONSE_NAMES, assigns by index, and afterwards raises
 * missingField for required fields still null; Data1 alone has no such checks. toJson writes each
 * field under its name in list order, using the same child adapters.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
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
import com.norrorix.atom.repository.graphql.FavoritesQuery
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

public object FavoritesQuery_ResponseAdapter {
  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.Category
   */
  public object Category : Adapter<FavoritesQuery.Category> {
    /**
     * Positions key the when branches in fromJson: selectName gives 0 for id and 1 for name, so
     * reordering this list without the branches would swap the two values.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.Category {
      var _id: String? = null
      var _name: String? = null

      // Field order in the JSON does not matter: {"name":"N","id":"7"} yields index 1 then 0 and
      // still sets both; a repeated name keeps the last value read.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // After the loop, each value is copied into a val and checked; missingField raises an error,
      // so the constructor below runs only when both id and name were read.
      val _id_1 = _id

      if (_id_1 == null) {
        missingField(reader, "id")
      }

      val _name_1 = _name

      if (_name_1 == null) {
        missingField(reader, "name")
      }

      return FavoritesQuery.Category(
        id = _id_1,
        name = _name_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.CreatedBy
   */
  public object CreatedBy : Adapter<FavoritesQuery.CreatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.CreatedBy {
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
      // All three names are required; if one is absent, the error raised here propagates out
      // through the enclosing Favorite, list and Favorites adapters, so one incomplete creator
      // fails the whole read.
      val _id_1 = _id

      if (_id_1 == null) {
        missingField(reader, "id")
      }

      val _firstName_1 = _firstName

      if (_firstName_1 == null) {
        missingField(reader, "firstName")
      }

      val _lastName_1 = _lastName

      if (_lastName_1 == null) {
        missingField(reader, "lastName")
      }

      return FavoritesQuery.CreatedBy(
        id = _id_1,
        firstName = _firstName_1,
        lastName = _lastName_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.CreatedBy,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.Data
   */
  public object Data : Adapter<FavoritesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("favorites")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.Data {
      var _favorites: FavoritesQuery.Favorites? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Favorites.obj() opens the nested object before Favorites.fromJson reads totalCount and
          // favorites inside it.
          0 -> _favorites = Favorites.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val _favorites_1 = _favorites

      if (_favorites_1 == null) {
        missingField(reader, "favorites")
      }

      return FavoritesQuery.Data(
        favorites = _favorites_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Data,
    ) {
      writer.name("favorites")
      // Writing also goes through obj(), so the favorites value is enclosed in its own JSON
      // object.
      Favorites.obj().toJson(writer, customScalarAdapters, value.favorites)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.Data1
   */
  public object Data1 : Adapter<FavoritesQuery.Data1> {
    /**
     * All seven names are optional: fromJson has no missingField checks, so a name that is absent
     * and one sent as JSON null both leave the property null.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("schemaId", "colorId", "assetType", "categories", "photoUrl", "email", "inactive")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.Data1 {
      var _schemaId: String? = null
      var _colorId: Int? = null
      var _assetType: String? = null
      var _categories: List<FavoritesQuery.Category>? = null
      var _photoUrl: String? = null
      var _email: String? = null
      var _inactive: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _colorId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // categories: null gives null, [] gives an empty list, and [{"id":"c1","name":"A"}]
          // gives one Category whose id and name are both required by Category.fromJson.
          3 -> _categories = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _photoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _inactive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The constructor receives the raw loop variables, so any subset of the seven fields can be
      // null in the result.
      return FavoritesQuery.Data1(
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
      `value`: FavoritesQuery.Data1,
    ) {
      // Every name is written even when its value is null, so a written Data1 always carries all
      // seven keys.
      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("colorId")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("assetType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetType)

      writer.name("categories")
      // Mirrors the read side: nullable() writes JSON null for a null list, and list() writes each
      // element as an object through Category.
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.categories)

      writer.name("photoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("inactive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inactive)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.Favorite
   */
  public object Favorite : Adapter<FavoritesQuery.Favorite> {
    /**
     * Seven names mapped to indexes 0 to 6; index 4, data, is read by Data1 and index 5,
     * createdDate, by a custom scalar adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "subjectId", "subjectType", "subjectName",
        "data", "createdDate", "createdBy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.Favorite {
      var _id: String? = null
      var _subjectId: String? = null
      var _subjectType: FavoriteSubjectType? = null
      var _subjectName: String? = null
      var _data: FavoritesQuery.Data1? = null
      var _createdDate: Long? = null
      var _createdBy: FavoritesQuery.CreatedBy? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _subjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _subjectType = FavoriteSubjectType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _subjectName = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens the nested data object for Data1, whose fields may all be missing without
          // failing this Favorite.
          4 -> _data = Data1.obj().fromJson(reader, customScalarAdapters)
          // No built-in adapter is used here: the adapter is looked up in customScalarAdapters by
          // the schema's Long scalar type each time this name is read, so the Long produced
          // depends on the mapping supplied by the caller.
          5 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          6 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All seven fields are required and checked in this order; the first still-null one raises
      // missingField, so a Favorite lacking both subjectId and createdBy reports subjectId.
      val _id_1 = _id

      if (_id_1 == null) {
        missingField(reader, "id")
      }

      val _subjectId_1 = _subjectId

      if (_subjectId_1 == null) {
        missingField(reader, "subjectId")
      }

      val _subjectType_1 = _subjectType

      if (_subjectType_1 == null) {
        missingField(reader, "subjectType")
      }

      val _subjectName_1 = _subjectName

      if (_subjectName_1 == null) {
        missingField(reader, "subjectName")
      }

      val _data_1 = _data

      if (_data_1 == null) {
        missingField(reader, "data")
      }

      val _createdDate_1 = _createdDate

      if (_createdDate_1 == null) {
        missingField(reader, "createdDate")
      }

      val _createdBy_1 = _createdBy

      if (_createdBy_1 == null) {
        missingField(reader, "createdBy")
      }

      return FavoritesQuery.Favorite(
        id = _id_1,
        subjectId = _subjectId_1,
        subjectType = _subjectType_1,
        subjectName = _subjectName_1,
        `data` = _data_1,
        createdDate = _createdDate_1,
        createdBy = _createdBy_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Favorite,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("subjectId")
      StringAdapter.toJson(writer, customScalarAdapters, value.subjectId)

      writer.name("subjectType")
      FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)

      writer.name("subjectName")
      StringAdapter.toJson(writer, customScalarAdapters, value.subjectName)

      writer.name("data")
      Data1.obj().toJson(writer, customScalarAdapters, value.`data`)

      writer.name("createdDate")
      // Uses the same customScalarAdapters lookup as fromJson, so writing follows the same
      // registered Long mapping as reading.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.createdDate)

      writer.name("createdBy")
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesQuery.Favorites
   */
  public object Favorites : Adapter<FavoritesQuery.Favorites> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "favorites")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesQuery.Favorites {
      var _totalCount: Int? = null
      var _favorites: List<FavoritesQuery.Favorite>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Unlike categories, this list has no nullable() wrapper; each array element is an
          // object read through Favorite.obj(), and [] yields an empty list.
          1 -> _favorites = Favorite.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // totalCount is read independently of the list: {"totalCount":5,"favorites":[two objects]}
      // gives totalCount 5 and a list of size 2, because nothing compares them.
      val _totalCount_1 = _totalCount

      if (_totalCount_1 == null) {
        missingField(reader, "totalCount")
      }

      val _favorites_1 = _favorites

      if (_favorites_1 == null) {
        missingField(reader, "favorites")
      }

      return FavoritesQuery.Favorites(
        totalCount = _totalCount_1,
        favorites = _favorites_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Favorites,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("favorites")
      // Writes the array back element by element through Favorite, which nests Data1, Category and
      // CreatedBy in turn.
      Favorite.obj().list().toJson(writer, customScalarAdapters, value.favorites)
    }
  }
}
