/*
 * Selection tree for the favorites-list-delete mutation: a single non-null Boolean field,
 * favoritesListDelete, whose input argument is filled from the operation variable input. As a
 * scalar leaf it carries no nested selections, so nothing else about the list is read back.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object FavoritesListDeleteMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoritesListDelete",
      type = CompiledNotNullType(GraphQLBoolean.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoritesListDelete_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .build()
  )
}
