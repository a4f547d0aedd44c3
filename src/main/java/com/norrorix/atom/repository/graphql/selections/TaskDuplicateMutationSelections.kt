/*
 * Describes, as Apollo compiled selections, the response of the taskDuplicate mutation: a non-null
 * BasicTask from which only id and name are selected. __root binds the mutation's taskId and
 * workOrderId arguments to operation variables of the same names. It nests the two-field list
 * beneath that root field.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.BasicTask
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation

public object TaskDuplicateMutationSelections {
  private val __taskDuplicate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Declared after __taskDuplicate because this list embeds it and object properties initialize in
   * source order; reversing the two would nest a null list.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskDuplicate",
      type = BasicTask.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskDuplicate_taskId)
          .value(CompiledVariable("taskId"))
          .build(),
        CompiledArgument.Builder(Mutation.__taskDuplicate_workOrderId)
          .value(CompiledVariable("workOrderId"))
          .build()
      ))
    .selections(__taskDuplicate)
    .build()
  )
}
