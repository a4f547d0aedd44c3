/*
 * Describes the full selection tree of the favorites-list-tree query, five levels deep.
 * favoritesListTree holds totalCount and favoritesLists, each list holds its favorites, and each
 * favorite holds data (with categories) and createdBy. __root is the only public value, and it
 * binds the query's input argument to the operation variable input. Properties are declared from
 * the innermost level outward because Kotlin initializes object properties in textual order and
 * each parent list reads its child when it is built.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.AssetCategory
import com.norrorix.atom.repository.graphql.type.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteData
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesList
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnection
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.User

public object FavoritesListTreeQuerySelections {
  /**
   * Same shape as the category selection in FavoriteCreateMutationSelections, but it is a separate
   * list, so changing one does not change the other.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Every data field is nullable. categories may itself be null, while its elements may not; for
   * example, a reply with categories: null fits this shape, but one with categories: [null] does
   * not.
   */
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = CompiledListType(CompiledNotNullType(AssetCategory.type))
    ).selections(__categories)
    .build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "inactive",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Each favorite is read in full here, with data and createdBy nested, unlike the id-only
   * favorites in FavoritesListCreateMutationSelections.
   */
  private val __favorites: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectId",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectType",
      type = CompiledNotNullType(FavoriteSubjectType.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = CompiledNotNullType(FavoriteData.type)
    ).selections(__data)
    .build(),
    CompiledField.Builder(
      name = "createdDate",
      type = CompiledNotNullType(com.norrorix.atom.repository.graphql.type.Long.type)
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = CompiledNotNullType(User.type)
    ).selections(__createdBy)
    .build()
  )

  /**
   * Each list carries only its id, its name and its favorites. favorites is typed [Favorite!]!, so
   * a list with no favorites comes back as an empty list rather than null.
   */
  private val __favoritesLists: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "favorites",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(Favorite.type)))
    ).selections(__favorites)
    .build()
  )

  /**
   * totalCount is requested as its own non-null Int, apart from the favoritesLists array. These
   * selections do not tie the two values together.
   */
  private val __favoritesListTree: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "favoritesLists",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(FavoritesList.type)))
    ).selections(__favoritesLists)
    .build()
  )

  /**
   * Here the argument definition comes from Query rather than Mutation, because favoritesListTree
   * is a query root field, not a mutation.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoritesListTree",
      type = CompiledNotNullType(FavoritesListsTreeConnection.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__favoritesListTree_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__favoritesListTree)
    .build()
  )
}
