/*
 * Selection tree for the favorite-delete mutation: one non-null Boolean field, favoriteDelete,
 * whose input argument is taken from the operation variable input. Because it is a scalar leaf it
 * has no nested selections, so the reply is just that flag.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object FavoriteDeleteMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoriteDelete",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoriteDelete_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .build()
  )
}
