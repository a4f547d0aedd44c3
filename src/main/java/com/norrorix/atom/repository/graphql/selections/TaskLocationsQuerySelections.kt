/*
 * Describes the TaskLocations query: a non-null taskLocations connection, called with the input
 * variable, that holds a totalCount and a page of task locations. Each location has a geometry and
 * an optional list of data items. The lists run from the innermost, __data, up to __root, which
 * fixes their declaration order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskLocation
import com.norrorix.atom.repository.graphql.type.TaskLocationDataItem
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationsConnection

/**
 * Field tree of the TaskLocations query, as its document selects it.
 */
public object TaskLocationsQuerySelections {
  /**
   * All of a data item's fields are nullable. enumeration is [String!], so the list may be missing
   * but holds no null strings, and value is an untyped AnyValue.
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
    ).build(),
  )

  /**
   * Fields of one task location. Its ids are GraphQLString, not GraphQLID. geometry is a required
   * AnyValue, while the created and updated dates and their authors are all optional. data is
   * [TaskLocationDataItem!], so it may be null as a whole.
   */
  private val __taskLocations1: List<CompiledSelection> = listOf(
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
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = TaskLocationDataItem.type.notNull().list()
    ).selections(__data).build(),
  )

  /**
   * totalCount beside the page of locations, which is [TaskLocation!]!.
   */
  private val __taskLocations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskLocations",
      type = TaskLocation.type.notNull().list().notNull()
    ).selections(__taskLocations1).build(),
  )

  /**
   * Its type is TaskLocationsConnection.type.notNull(), so unlike most roots in this package the
   * connection itself may not be null; its input argument is bound to the variable input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskLocations",
      type = TaskLocationsConnection.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__taskLocations_input).value(CompiledVariable("input")).build()
    )).selections(__taskLocations).build(),
  )
}
