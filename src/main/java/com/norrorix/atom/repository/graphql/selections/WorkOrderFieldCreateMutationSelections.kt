/*
 * Describes the workOrderFieldCreate mutation's response. The operation variable "input" goes to
 * the mutation's argument, and only the new field's id is read back through the single-entry
 * selection declared first.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.WorkOrderField

object WorkOrderFieldCreateMutationSelections {
  /**
   * Only the id is requested, and it is non-null whenever a field object comes back.
   */
  private val __workOrderFieldCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * The WorkOrderField result is nullable, so a missing created field parses as null rather than
   * as an error.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderFieldCreate",
      type = WorkOrderField.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderFieldCreate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__workOrderFieldCreate)
      .build()
  )
}
