/*
 * Converts the inventory categories search response between JSON and the
 * InventoryCategoriesSearchQuery models, with one adapter object for each level of nesting. Data
 * reads the nullable categoriesSearch object through CategoriesSearch. That reads totalCount and a
 * list of Category objects, and each Category reads its own fields plus a list of CategoryPath
 * objects. Each fromJson stores fields in local nullables in whatever order they arrive, then
 * rejects any required field still null through missingField before building the model. Each
 * toJson writes the fields back in RESPONSE_NAMES order, and the adapters keep no state between
 * calls.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery

public object InventoryCategoriesSearchQuery_ResponseAdapter {
  /**
   * @see [com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery.CategoriesSearch] for the
   * definition of the GraphQL `CategoriesSearch` type.
   */
  public object CategoriesSearch : Adapter<InventoryCategoriesSearchQuery.CategoriesSearch> {
    /**
     * Names that selectName matches against; a name's position in this list is its branch index in
     * fromJson, so reordering the list without renumbering the when branches would put values into
     * the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "categories",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InventoryCategoriesSearchQuery.CategoriesSearch {
      var totalCount: Int? = null
      var categories_: List<InventoryCategoriesSearchQuery.Category>? = null
      // Fields may arrive in any order: for {"categories":[],"totalCount":3} selectName yields 1,
      // then 0, then at the end of the object a value that matches no branch, which ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj() makes Category read one JSON object and list() reads an array of them; an empty
          // array gives an empty list, which passes the null check below.
          1 -> categories_ = Category.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // missingField ends parsing with an exception and does not return, so past these checks
      // totalCount and categories_ are treated as non-null when the result is built; a field
      // absent from the JSON ends up here.
      if (totalCount == null) {
        missingField(reader, "totalCount")
      }
      if (categories_ == null) {
        missingField(reader, "categories")
      }
      return InventoryCategoriesSearchQuery.CategoriesSearch(
        totalCount = totalCount,
        categories = categories_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InventoryCategoriesSearchQuery.CategoriesSearch,
    ) {
      // Each value must follow its name call; the braces of the enclosing object come from the
      // obj() wrapper applied by the caller, not from this method.
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters,
          value.categories)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery.Category] for the definition
   * of the GraphQL `Category` type.
   */
  public object Category : Adapter<InventoryCategoriesSearchQuery.Category> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "schemaId",
      "colorId",
      "categoryPath",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InventoryCategoriesSearchQuery.Category {
      var id: String? = null
      var name: String? = null
      var schemaId: String? = null
      var colorId: Int? = null
      var categoryPath: List<InventoryCategoriesSearchQuery.CategoryPath>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          // colorId goes through NullableIntAdapter and has no missingField check, so a JSON null
          // and an absent field both leave it null.
          3 -> colorId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> categoryPath = CategoryPath.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only id, name, schemaId and categoryPath are required; colorId is deliberately not checked
      // here.
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (schemaId == null) {
        missingField(reader, "schemaId")
      }
      if (categoryPath == null) {
        missingField(reader, "categoryPath")
      }
      return InventoryCategoriesSearchQuery.Category(
        id = id,
        name = name,
        schemaId = schemaId,
        colorId = colorId,
        categoryPath = categoryPath
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InventoryCategoriesSearchQuery.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("colorId")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("categoryPath")
      // Writes the nested path entries as an array of objects, mirroring how fromJson reads them.
      CategoryPath.obj().list().toJson(writer, customScalarAdapters,
          value.categoryPath)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery.CategoryPath] for the
   * definition of the GraphQL `CategoryPath` type.
   */
  public object CategoryPath : Adapter<InventoryCategoriesSearchQuery.CategoryPath> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
    )

    /**
     * Both fields of a path entry are required, so {"id":"a"} on its own fails with "name"
     * reported missing.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InventoryCategoriesSearchQuery.CategoryPath {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      return InventoryCategoriesSearchQuery.CategoryPath(
        id = id,
        name = name
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InventoryCategoriesSearchQuery.CategoryPath,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery.Data] for the definition of
   * the GraphQL `Data` type.
   */
  public object Data : Adapter<InventoryCategoriesSearchQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "categoriesSearch",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        InventoryCategoriesSearchQuery.Data {
      var categoriesSearch: InventoryCategoriesSearchQuery.CategoriesSearch? = null
      // With no missingField check after the loop, both {} and {"categoriesSearch":null} give Data
      // with categoriesSearch = null; nullable() is what lets a JSON null through.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> categoriesSearch = CategoriesSearch.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return InventoryCategoriesSearchQuery.Data(
        categoriesSearch = categoriesSearch
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InventoryCategoriesSearchQuery.Data,
    ) {
      writer.name("categoriesSearch")
      // nullable() writes a JSON null when value.categoriesSearch is null, and the object
      // otherwise.
      CategoriesSearch.obj().nullable().toJson(writer, customScalarAdapters,
          value.categoriesSearch)
    }
  }
}
