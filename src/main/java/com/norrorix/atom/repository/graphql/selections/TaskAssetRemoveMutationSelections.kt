/*
 * Describes the taskAssetRemove mutation as one non-null Boolean field with no sub-selections. Its
 * argument, Mutation.__taskAssetRemove_input, takes its value from the operation variable input,
 * which is the only argument the field carries.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object TaskAssetRemoveMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskAssetRemove",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskAssetRemove_input).value(CompiledVariable("input")).build()
    )).build()
  )
}
