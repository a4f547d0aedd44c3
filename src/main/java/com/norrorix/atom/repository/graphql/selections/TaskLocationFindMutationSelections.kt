/*
 * Describes the taskLocationFind mutation. It binds the input variable and reads back only a name
 * and a geometry, both non-null, with no nested lists.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.TaskLocationFind

public object TaskLocationFindMutationSelections {
  /**
   * geometry is a non-null AnyValue scalar, selected as a whole without sub-fields.
   */
  private val __taskLocationFind: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "geometry",
      type = AnyValue.type.notNull()
    ).build()
  )

  /**
   * The TaskLocationFind result is itself non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskLocationFind",
      type = TaskLocationFind.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskLocationFind_input).value(CompiledVariable("input")).build()
    )).selections(__taskLocationFind).build()
  )
}
