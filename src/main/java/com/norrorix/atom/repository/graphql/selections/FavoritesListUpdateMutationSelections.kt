/*
 * Selection tree for the favorites-list-update mutation. __root requests favoritesListUpdate with
 * its input argument bound to the operation variable input. It reads back the list's id, name and
 * subjectType.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesList
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation

public object FavoritesListUpdateMutationSelections {
  /**
   * Only the list's identity and naming fields are returned, and all of them are non-null.
   * favorites, the dates and createdBy are not requested, so the update reply carries none of
   * them. This list must stay above __root, which reads it during initialization.
   */
  private val __favoritesListUpdate: List<CompiledSelection> = listOf(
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
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoritesListUpdate",
      type = CompiledNotNullType(FavoritesList.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoritesListUpdate_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__favoritesListUpdate)
    .build()
  )
}
