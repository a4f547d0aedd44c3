/*
 * Selection tree for the favorites-list-create mutation. __root requests favoritesListCreate with
 * input bound to the operation variable input, and nests __favoritesListCreate, which in turn
 * nests __favorites and __createdBy. The children are declared first because object properties
 * initialize in textual order. Unlike in the tree query, each favorite here is reduced to its id.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesList
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.User

public object FavoritesListCreateMutationSelections {
  /**
   * Only each favorite's id is requested, so the new list's contents come back as references, not
   * as full favorite records.
   */
  private val __favorites: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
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
   * favorites is typed [Favorite!]!, so both the list and every element are non-null, and a list
   * with no favorites must come back as an empty list. createdDate and updatedDate use the fully
   * qualified schema Long so that name does not shadow kotlin.Long.
   */
  private val __favoritesListCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectType",
      type = CompiledNotNullType(FavoriteSubjectType.type)
    ).build(),
    CompiledField.Builder(
      name = "favorites",
      type = CompiledNotNullType(CompiledListType(CompiledNotNullType(Favorite.type)))
    ).selections(__favorites)
    .build(),
    CompiledField.Builder(
      name = "createdDate",
      type = CompiledNotNullType(com.norrorix.atom.repository.graphql.type.Long.type)
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = CompiledNotNullType(com.norrorix.atom.repository.graphql.type.Long.type)
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = CompiledNotNullType(User.type)
    ).selections(__createdBy)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoritesListCreate",
      type = CompiledNotNullType(FavoritesList.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoritesListCreate_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__favoritesListCreate)
    .build()
  )
}
