/*
 * Declares the taskLocationDelete mutation, which passes the id variable and reads back a single
 * non-null Boolean.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object TaskLocationDeleteMutationSelections {
  /**
   * A scalar result has no fields beneath it, so only the argument is attached and selections() is
   * never called.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskLocationDelete",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskLocationDelete_id).value(CompiledVariable("id")).build()
    )).build()
  )
}
