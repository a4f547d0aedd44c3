/*
 * Describes the userUpdate mutation's response: __root passes the operation variable "input" as
 * the mutation's argument and reads back the user's id and names from the three-field selection
 * declared above it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.User

object UserUpdateMutationSelections {
  /**
   * Each of these three fields is non-null, but only when the user object itself is returned.
   */
  private val __userUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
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
   * The User result is nullable here, so the mutation may return no user without failing to parse.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userUpdate",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__userUpdate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__userUpdate)
      .build()
  )
}
