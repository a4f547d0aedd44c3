/*
 * Describes the response of the taskLocationUpdate mutation as the selection tree that Apollo uses
 * to parse and cache the updated location. __root binds the input variable to the mutation's input
 * argument. It selects the same record as the duplicate selection: identifiers, name, geometry,
 * audit fields, and data entries read through __data. Because object properties are initialized in
 * the order they are written, __data precedes __taskLocationUpdate, which precedes __root.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.TaskLocation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataItem
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType

public object TaskLocationUpdateMutationSelections {
  /**
   * enumeration is [String!], so a missing list is allowed but a null element is not; the other
   * three fields are nullable scalars.
   */
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = TaskLocationDataType.type
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build()
  )

  /**
   * The first five fields are non-null and must be present in every response; createdDate,
   * createdBy, updatedDate, updatedBy and data may be null.
   */
  private val __taskLocationUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrderId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "geometry",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = TaskLocationDataItem.type.notNull().list()
    ).selections(__data).build()
  )

  /**
   * The result is wrapped in notNull(), so the mutation is expected to always return a location.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskLocationUpdate",
      type = TaskLocation.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskLocationUpdate_input).value(CompiledVariable("input")).build()
    )).selections(__taskLocationUpdate).build()
  )
}
