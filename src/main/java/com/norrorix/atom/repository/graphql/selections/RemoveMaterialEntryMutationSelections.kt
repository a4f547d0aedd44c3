/*
 * Describes the materialEntryDelete mutation as one non-null Boolean field with no sub-selections.
 * Unlike the input-based mutations, its argument Mutation.__materialEntryDelete_id is bound to a
 * variable named id, so that is the variable name callers must supply.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object RemoveMaterialEntryMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "materialEntryDelete",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__materialEntryDelete_id).value(CompiledVariable("id")).build()
    )).build()
  )
}
