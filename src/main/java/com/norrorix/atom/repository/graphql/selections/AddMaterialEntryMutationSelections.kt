/*
 * Describes, as a tree of Apollo compiled fields, which fields the materialEntryCreate mutation
 * selects and how each is typed, from the root field down to nested user names. The private lists
 * are child selection sets, attached to their parent field through selections(), and only __root
 * is public, so every nested list is reached through it. Kotlin runs an object's property
 * initializers in textual order, so each child list is declared above the list that uses it.
 * Moving __root above __materialEntryCreate would pass the builder a field that is still null.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long as GraphQLLong
import com.norrorix.atom.repository.graphql.type.MaterialEntry
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.User

object AddMaterialEntryMutationSelections {
  /**
   * Selections for the nullable user field: first and last name, both non-null strings.
   * __createdBy and __updatedBy hold equal but separate lists, so editing one of the three leaves
   * the other two unchanged.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build()
  )

  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build()
  )

  private val __updatedBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build()
  )

  /**
   * Fields read from the created entry. A type wrapped in CompiledNotNullType is non-null and a
   * bare type is nullable. So id, workOrderId, taskId, assetId, createdBy and createdDate must be
   * present, while userId, user, date, amount, updatedBy and updatedDate may be null. Date fields
   * use the schema's Long scalar, imported as GraphQLLong so it does not shadow kotlin.Long.
   */
  private val __materialEntryCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "workOrderId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "taskId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "assetId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "userId",
      type = GraphQLID.type
    )
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build(),
    CompiledField.Builder(
      name = "date",
      type = GraphQLLong.type
    )
    .build(),
    CompiledField.Builder(
      name = "amount",
      type = GraphQLFloat.type
    )
    .build(),
    CompiledField.Builder(
      name = "createdBy",
      type = CompiledNotNullType(ofType = User.type)
    )
    .selections(__createdBy)
    .build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = User.type
    )
    .selections(__updatedBy)
    .build(),
    CompiledField.Builder(
      name = "createdDate",
      type = CompiledNotNullType(ofType = GraphQLLong.type)
    )
    .build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = GraphQLLong.type
    )
    .build()
  )

  /**
   * The single root field, a non-null MaterialEntry. Its input argument takes its value from the
   * operation variable named input rather than from a literal, so the argument's value is known
   * only once the operation's variables are supplied.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "materialEntryCreate",
      type = CompiledNotNullType(ofType = MaterialEntry.type)
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__materialEntryCreate_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__materialEntryCreate)
    .build()
  )
}
