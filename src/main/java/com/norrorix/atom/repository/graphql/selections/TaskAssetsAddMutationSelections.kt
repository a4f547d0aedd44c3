/*
 * Describes the taskAssetsAdd mutation, bound to the variable input, with a result typed
 * [String!]! because notNull, list, notNull apply inside-out. The response is therefore always a
 * list, possibly empty, of non-null strings, and it has no sub-selections.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation

public object TaskAssetsAddMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskAssetsAdd",
      type = GraphQLString.type.notNull().list().notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskAssetsAdd_input).value(CompiledVariable("input")).build()
    )).build()
  )
}
