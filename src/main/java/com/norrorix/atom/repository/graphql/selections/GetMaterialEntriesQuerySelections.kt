/*
 * Declares the response shape of a material entries query. materialEntries is bound to the input
 * variable and returns a totalCount and a list of entries. Each entry links to up to three users:
 * user, createdBy and updatedBy. Nested lists are declared before the lists that embed them
 * because object properties initialize from top to bottom.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnection
import com.norrorix.atom.repository.graphql.type.MaterialEntry
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.User

public object GetMaterialEntriesQuerySelections {
  /**
   * __user, __createdBy and __updatedBy all select the same firstName and lastName pair but are
   * kept as separate lists, one per user field. A change to one field's user shape therefore
   * leaves the other two fields as they are.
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
   * This list is used by createdBy, which is non-null, so every entry must carry a creator.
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
   * This list is used by updatedBy, which is nullable like updatedDate, so both may come back
   * null.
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
   * Only id, workOrderId, taskId, assetId, createdBy and createdDate are non-null. userId and user
   * may be null, and amount, startReading and endReading are nullable GraphQLFloat values.
   */
  private val __materialEntries1: List<CompiledSelection> = listOf(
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
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "date",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "amount",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "startReading",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "endReading",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = User.type.notNull()
    ).selections(__createdBy).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = User.type
    ).selections(__updatedBy).build(),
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
   * totalCount sits beside the list as a separate non-null Int, so nothing in this shape requires
   * it to equal the list's length.
   */
  private val __materialEntries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "materialEntries",
      type = MaterialEntry.type.notNull().list().notNull()
    ).selections(__materialEntries1).build()
  )

  /**
   * The input argument takes the operation variable named input, so its value arrives through the
   * query's variables rather than being fixed here.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "materialEntries",
      type = MaterialEntriesConnection.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__materialEntries_input)
        .value(CompiledVariable("input")).build()
    )).selections(__materialEntries).build()
  )
}
