/*
 * Converts the JSON response of the favorites list tree query into FavoritesListTreeQuery model
 * objects and back, with one adapter object per nested selection. Reading starts at Data, which
 * passes the favoritesListTree object to FavoritesListTree. That adapter reads each favoritesLists
 * entry through FavoritesList, and each favorite through Favorite, whose data and createdBy
 * objects go to Data1 and CreatedBy, and Data1's categories to Category. Each fromJson gathers
 * fields into local nullable variables in whatever order the JSON gives them, then checks the
 * required ones where there are any, while each toJson writes the fields back in RESPONSE_NAMES
 * order. The adapters hold no state between calls; the customScalarAdapters passed down every
 * level is what Favorite uses to convert createdDate.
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
import com.norrorix.atom.repository.graphql.FavoritesListTreeQuery
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

public object FavoritesListTreeQuery_ResponseAdapter {
  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.Data]
   */
  public object Data : Adapter<FavoritesListTreeQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns for it, so the branches
     * of the when below must stay numbered in the same order; inserting or reordering a name
     * without renumbering them would store values in the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("favoritesListTree")

    /**
     * Loops until selectName yields something that is not an index into RESPONSE_NAMES. A key
     * repeated in the JSON simply overwrites the earlier value. The braces of the surrounding
     * object are not read here; nested adapters get them from the obj() wrapper, as the next call
     * shows.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.Data {
      var _favoritesListTree: FavoritesListTreeQuery.FavoritesListTree? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps FavoritesListTree so the nested object's opening and closing braces are
          // consumed around its fromJson, which itself reads only the fields inside.
          0 -> _favoritesListTree = FavoritesListTree.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      val favoritesListTree_ = _favoritesListTree
      // missingField returns Nothing, so it never returns normally; that is what lets
      // favoritesListTree_ be passed as non-null below, and a response lacking the field fails
      // here instead of yielding a partial Data.
      if (favoritesListTree_ == null) {
        missingField(reader, "favoritesListTree")
      }
      return FavoritesListTreeQuery.Data(
        favoritesListTree = favoritesListTree_
      )
    }

    /**
     * Writes only the name and value pairs. The enclosing object's braces are left to whoever
     * wraps this adapter, matching fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.Data
    ) {
      writer.name("favoritesListTree")
      FavoritesListTree.obj().toJson(writer, customScalarAdapters, value.favoritesListTree)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.FavoritesListTree]
   */
  public object FavoritesListTree : Adapter<FavoritesListTreeQuery.FavoritesListTree> {
    /**
     * Index 0 is totalCount and index 1 is favoritesLists; the when in fromJson depends on exactly
     * this numbering.
     */
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "favoritesLists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.FavoritesListTree {
      var _totalCount: Int? = null
      var _favoritesLists: List<FavoritesListTreeQuery.FavoritesList>? = null
      // Example: for {"favoritesLists": [], "totalCount": 0}, selectName first returns 1 and
      // stores an empty list, then returns 0 and stores 0, then ends the loop. Both values are
      // non-null, so the tree is built even though the keys arrived in the opposite order to
      // RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and decodes each element through the obj()-wrapped
          // FavoritesList adapter. An empty array gives an empty list, which passes the required
          // check below; an absent key leaves the variable null and does not.
          1 -> _favoritesLists = FavoritesList.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      val totalCount_ = _totalCount
      // The checks run in declaration order and missingField throws, so when several fields are
      // absent only the first one checked is reported.
      if (totalCount_ == null) {
        missingField(reader, "totalCount")
      }
      val favoritesLists_ = _favoritesLists
      if (favoritesLists_ == null) {
        missingField(reader, "favoritesLists")
      }
      return FavoritesListTreeQuery.FavoritesListTree(
        totalCount = totalCount_,
        favoritesLists = favoritesLists_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.FavoritesListTree
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("favoritesLists")
      // Each list element is written as its own object through FavoritesList, keeping the list's
      // order.
      FavoritesList.obj().list().toJson(writer, customScalarAdapters,
          value.favoritesLists)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.FavoritesList]
   */
  public object FavoritesList : Adapter<FavoritesListTreeQuery.FavoritesList> {
    /**
     * Indices 0 to 2 map to id, name and favorites, all required when reading.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "favorites")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.FavoritesList {
      var _id: String? = null
      var _name: String? = null
      var _favorites: List<FavoritesListTreeQuery.Favorite>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each favorite inside the array is decoded by the Favorite adapter, which fails the
          // whole read if any of its seven required fields is absent.
          2 -> _favorites = Favorite.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      val id_ = _id
      if (id_ == null) {
        missingField(reader, "id")
      }
      val name_ = _name
      if (name_ == null) {
        missingField(reader, "name")
      }
      val favorites_ = _favorites
      if (favorites_ == null) {
        missingField(reader, "favorites")
      }
      return FavoritesListTreeQuery.FavoritesList(
        id = id_,
        name = name_,
        favorites = favorites_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.FavoritesList
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("favorites")
      Favorite.obj().list().toJson(writer, customScalarAdapters, value.favorites)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.Favorite]
   */
  public object Favorite : Adapter<FavoritesListTreeQuery.Favorite> {
    /**
     * Seven names, indexed 0 to 6; the when in fromJson and the field order written by toJson both
     * follow this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "subjectId", "subjectType", "subjectName",
        "data", "createdDate", "createdBy")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.Favorite {
      var _id: String? = null
      var _subjectId: String? = null
      var _subjectType: FavoriteSubjectType? = null
      var _subjectName: String? = null
      var _data: FavoritesListTreeQuery.Data1? = null
      var _createdDate: Long? = null
      var _createdBy: FavoritesListTreeQuery.CreatedBy? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _subjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          // subjectType is decoded into the FavoriteSubjectType enum by its own adapter; how
          // unrecognised values are treated is decided there, not here.
          2 -> _subjectType = FavoriteSubjectType_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> _subjectName = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _data = Data1.obj().fromJson(reader, customScalarAdapters)
          // createdDate is a custom scalar: its adapter is looked up in customScalarAdapters by
          // the schema's Long type, so the conversion depends on what the caller registered for
          // that scalar. toJson performs the same lookup, so reading and writing use the same
          // conversion.
          5 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader,
              customScalarAdapters)
          6 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All seven fields are required. They are checked in this fixed order, so the reported field
      // is the first missing one in this sequence, not the first missing one in the JSON.
      val id_ = _id
      if (id_ == null) {
        missingField(reader, "id")
      }
      val subjectId_ = _subjectId
      if (subjectId_ == null) {
        missingField(reader, "subjectId")
      }
      val subjectType_ = _subjectType
      if (subjectType_ == null) {
        missingField(reader, "subjectType")
      }
      val subjectName_ = _subjectName
      if (subjectName_ == null) {
        missingField(reader, "subjectName")
      }
      // The data object itself must be present, even though every field inside it is optional.
      val data_ = _data
      if (data_ == null) {
        missingField(reader, "data")
      }
      val createdDate_ = _createdDate
      if (createdDate_ == null) {
        missingField(reader, "createdDate")
      }
      val createdBy_ = _createdBy
      if (createdBy_ == null) {
        missingField(reader, "createdBy")
      }
      return FavoritesListTreeQuery.Favorite(
        id = id_,
        subjectId = subjectId_,
        subjectType = subjectType_,
        subjectName = subjectName_,
        data = data_,
        createdDate = createdDate_,
        createdBy = createdBy_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.Favorite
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
      Data1.obj().toJson(writer, customScalarAdapters, value.data)
      writer.name("createdDate")
      // Same registry lookup as in fromJson; the Long value goes back through the registered
      // adapter rather than being written as a plain number here.
      customScalarAdapters.responseAdapterFor<Long>(
          com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters,
          value.createdDate)
      writer.name("createdBy")
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.Data1]
   */
  public object Data1 : Adapter<FavoritesListTreeQuery.Data1> {
    /**
     * Indices 0 to 6 map to these seven names, none of which are checked for presence when
     * reading.
     */
    public val RESPONSE_NAMES: List<String> = listOf("schemaId", "colorId", "assetType",
        "categories", "photoUrl", "email", "inactive")

    /**
     * Every field is optional, so there are no missingField checks: a key absent from the JSON
     * stays null exactly as an explicit null would, and the resulting model cannot tell the two
     * apart. An object containing none of these keys yields a Data1 with all seven values null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.Data1 {
      var _schemaId: String? = null
      var _colorId: Int? = null
      var _assetType: String? = null
      var _categories: List<FavoritesListTreeQuery.Category>? = null
      var _photoUrl: String? = null
      var _email: String? = null
      var _inactive: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _colorId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() accepts a JSON null for the whole categories array. When an array is
          // present, every element still goes through Category, which requires both id and name.
          3 -> _categories = Category.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          4 -> _photoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _inactive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesListTreeQuery.Data1(
        schemaId = _schemaId, 
        colorId = _colorId, 
        assetType = _assetType, 
        categories = _categories, 
        photoUrl = _photoUrl, 
        email = _email, 
        inactive = _inactive
      )
    }

    /**
     * Every key is written, null ones included, so a field that was absent when read comes back
     * out as an explicit null rather than being omitted.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.Data1
    ) {
      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("colorId")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("assetType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("categories")
      // A null categories value is written as JSON null through nullable(); otherwise each element
      // is written through Category in list order.
      Category.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.categories)
      writer.name("photoUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("inactive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inactive)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.Category]
   */
  public object Category : Adapter<FavoritesListTreeQuery.Category> {
    /**
     * Index 0 is id and index 1 is name, both required.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Because missingField throws, a category missing id fails before name is checked, and the
      // whole enclosing Data1 read fails with it.
      val id_ = _id
      if (id_ == null) {
        missingField(reader, "id")
      }
      val name_ = _name
      if (name_ == null) {
        missingField(reader, "name")
      }
      return FavoritesListTreeQuery.Category(
        id = id_,
        name = name_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.FavoritesListTreeQuery.CreatedBy]
   */
  public object CreatedBy : Adapter<FavoritesListTreeQuery.CreatedBy> {
    /**
     * Indices 0 to 2 map to id, firstName and lastName, all required.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListTreeQuery.CreatedBy {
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
      // All three name fields must be present. An absent one fails the read of the enclosing
      // Favorite and, through it, the whole response.
      val id_ = _id
      if (id_ == null) {
        missingField(reader, "id")
      }
      val firstName_ = _firstName
      if (firstName_ == null) {
        missingField(reader, "firstName")
      }
      val lastName_ = _lastName
      if (lastName_ == null) {
        missingField(reader, "lastName")
      }
      return FavoritesListTreeQuery.CreatedBy(
        id = id_,
        firstName = firstName_,
        lastName = lastName_
      )
    }

    /**
     * Writes the three fields in RESPONSE_NAMES order, all through the non-nullable StringAdapter.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListTreeQuery.CreatedBy
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
