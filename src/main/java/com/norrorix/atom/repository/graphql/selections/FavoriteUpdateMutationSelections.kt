/*
 * Selection tree for the favorite-update mutation. __root requests favoriteUpdate with its input
 * argument bound to the operation variable input. It reads back only the two counts listed in
 * __favoriteUpdate and no favorite data.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnection
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.Mutation

public object FavoriteUpdateMutationSelections {
  /**
   * Both counts are non-null Ints, so a reply that lacks either one does not fit this shape.
   * __favoriteUpdate must stay declared above __root, which reads it during object initialization.
   */
  private val __favoriteUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "totalUniqueFavorites",
      type = CompiledNotNullType(GraphQLInt.type)
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoriteUpdate",
      type = CompiledNotNullType(FavoritesListsTreeConnection.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoriteUpdate_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__favoriteUpdate)
    .build()
  )
}
