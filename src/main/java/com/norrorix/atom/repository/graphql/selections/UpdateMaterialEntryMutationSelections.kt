/*
 * Describes the response of the materialEntryUpdate mutation as compiled selections. __root binds
 * the operation variable "input" to the mutation's input argument and selects the updated material
 * entry, whose user, createdBy and updatedBy objects each get their own first and last name
 * selection. The inner lists come before the lists that read them because object properties
 * initialize in declaration order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.MaterialEntry
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.User

object UpdateMaterialEntryMutationSelections {
  /**
   * Name fields for the optional user object. This list is the same as __createdBy and
   * __updatedBy, but each field path keeps its own list.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Name fields for createdBy, which is the only one of the three user objects declared non-null.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Name fields for updatedBy, which may be null, for example on an entry that has not been
   * updated.
   */
  private val __updatedBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Material entry fields. Here userId and user are nullable, while assetId is required, unlike in
   * the time entry shape. createdDate is non-null, but updatedDate, date and amount may all be
   * absent.
   */
  private val __materialEntryUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrderId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user)
      .build(),
    CompiledField.Builder(
      name = "date",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "amount",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = User.type.notNull()
    ).selections(__createdBy)
      .build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = User.type
    ).selections(__updatedBy)
      .build(),
    CompiledField.Builder(
      name = "createdDate",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type
    ).build()
  )

  /**
   * The result is declared non-null MaterialEntry. The input argument is taken from the operation
   * variable named "input".
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "materialEntryUpdate",
      type = MaterialEntry.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__materialEntryUpdate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__materialEntryUpdate)
      .build()
  )
}
