/*
 * Describes the taskFieldUpdate mutation as a tree of field selections, which Apollo's runtime
 * uses to read and cache the response. __root passes the operation variable named input to the
 * mutation's input argument. It then selects the task field's scalar fields and its list of
 * sub-fields, whose entries use the __subFields selection. An object initializes its properties
 * from top to bottom, so each nested list must be declared above the list that uses it; if the
 * order were reversed, __root would read a null list.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.NestedField
import com.norrorix.atom.repository.graphql.type.TaskField
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskSubField

public object TaskFieldUpdateMutationSelections {
  /**
   * Each sub-field entry has two fields, matchValue and nestedField, and both are nullable, so
   * either can be absent from an entry.
   */
  private val __subFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "nestedField",
      type = NestedField.type
    ).build()
  )

  /**
   * enumeration and subFields are typed [String!]! and [TaskSubField!]!, so neither the list nor
   * any of its elements may be null; a field with no entries comes back as an empty list.
   */
  private val __taskFieldUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = TaskFieldDataType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "defaultValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "subFieldsTruncated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFields",
      type = TaskSubField.type.notNull().list().notNull()
    ).selections(__subFields).build()
  )

  /**
   * The root result is nullable, because TaskField.type has no notNull() wrapper, so a null
   * taskFieldUpdate is an accepted response.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskFieldUpdate",
      type = TaskField.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskFieldUpdate_input).value(CompiledVariable("input")).build()
    )).selections(__taskFieldUpdate).build()
  )
}
