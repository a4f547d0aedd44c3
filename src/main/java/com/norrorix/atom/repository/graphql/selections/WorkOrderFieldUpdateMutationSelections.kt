/*
 * Describes the response of the workOrderFieldUpdate mutation. __root passes the operation
 * variable "input" to the mutation and selects the updated field's definition, which nests a
 * selection for each of its sub-fields. The AnyValue and NestedField types come from the schema's
 * type package and are read as leaf values with no selection of their own. The sub-field list is
 * declared first so that it is already initialized when the field selection is built.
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
import com.norrorix.atom.repository.graphql.type.WorkOrderField
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderSubField

object WorkOrderFieldUpdateMutationSelections {
  /**
   * Applied to each sub-field. Both matchValue and nestedField may be null, and neither has a
   * nested selection.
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
   * dataType, title, id and subFieldsTruncated are required. value, defaultValue and enumeration
   * may be null, and enumeration is [String], so both the list and its entries are nullable.
   * subFields is [WorkOrderSubField!]!, so an empty list stands for no sub-fields, while
   * subFieldsTruncated is a separate required flag beside it.
   */
  private val __workOrderFieldUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = WorkOrderFieldType.type.notNull()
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
      type = GraphQLString.type.list()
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
      type = WorkOrderSubField.type.notNull().list().notNull()
    ).selections(__subFields)
      .build()
  )

  /**
   * The WorkOrderField result is nullable. Its input comes from the operation variable named
   * "input".
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderFieldUpdate",
      type = WorkOrderField.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderFieldUpdate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__workOrderFieldUpdate)
      .build()
  )
}
