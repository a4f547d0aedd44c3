/*
 * Describes the inventoryCategoriesSearch query: the nullable categoriesSearch root, called with
 * the input variable, returns a total count and a page of categories, each with a categoryPath
 * list. The lists are declared from the innermost, categoryPath, outward, so each is ready when
 * its parent field references it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.SearchCategoriesConnection
import com.norrorix.atom.repository.graphql.type.SearchCategory

/**
 * Field tree of the inventoryCategoriesSearch query, as its document selects it.
 */
public object InventoryCategoriesSearchQuerySelections {
  /**
   * Each categoryPath entry carries only id and name, although it has the same SearchCategory type
   * as the categories themselves.
   */
  private val __categoryPath: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * colorId is the one nullable field of a category. categoryPath is [SearchCategory!]!, so it is
   * always present and holds no null entries, though it may be empty.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "categoryPath",
      type = SearchCategory.type.notNull().list().notNull()
    ).selections(__categoryPath).build(),
  )

  /**
   * totalCount is selected beside the categories page, so a caller gets the full match count along
   * with the page.
   */
  private val __categoriesSearch: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = SearchCategory.type.notNull().list().notNull()
    ).selections(__categories).build(),
  )

  /**
   * Root field bound to the variable input; without notNull, the connection may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "categoriesSearch",
      type = SearchCategoriesConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__categoriesSearch_input).value(CompiledVariable("input")).build()
    )).selections(__categoriesSearch).build(),
  )
}
