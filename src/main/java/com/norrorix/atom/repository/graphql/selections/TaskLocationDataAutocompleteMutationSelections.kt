/*
 * Describes the response of the taskLocationDataAutocomplete mutation as a selection tree for
 * Apollo's parser and cache. __root binds the input variable to the mutation's input argument. It
 * selects a list of components, whose four fields match the task location data items used
 * elsewhere, plus a pair of mile post bounds. Nested lists are declared before the properties that
 * reference them, because object properties initialize in order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.TaskLocationAutocomplete
import com.norrorix.atom.repository.graphql.type.TaskLocationDataItem
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType

public object TaskLocationDataAutocompleteMutationSelections {
  /**
   * enumeration is [String!], so it is a nullable list of non-null strings; the title, dataType
   * and value fields are all nullable.
   */
  private val __components: List<CompiledSelection> = listOf(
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
   * minMilePost and maxMilePost are separate nullable floats, so a response may carry one bound,
   * both or neither.
   */
  private val __taskLocationDataAutocomplete: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "components",
      type = TaskLocationDataItem.type.notNull().list()
    ).selections(__components).build(),
    CompiledField.Builder(
      name = "minMilePost",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "maxMilePost",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * The autocomplete result is non-null, but its components list inside may still be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskLocationDataAutocomplete",
      type = TaskLocationAutocomplete.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskLocationDataAutocomplete_input).value(CompiledVariable("input")).build()
    )).selections(__taskLocationDataAutocomplete).build()
  )
}
