/*
 * Describes the fields the workOrderUpdate mutation returns. The root field workOrderUpdate takes
 * one argument, bound to the operation variable workOrder rather than input as in the other
 * mutation trees, and selects ten fields of the updated WorkOrder. The field list is declared
 * before the root that refers to it, since the object's properties initialize top to bottom.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.WorkOrder

/**
 * Field tree of the workOrderUpdate mutation, as its document selects it.
 */
public object WorkOrderUpdateMutationSelections {
  /**
   * Only dueDate, location and completionDate are nullable. All the others are non-null, including
   * leadAssigneeId and mainPhotoId, so this tree expects every updated work order to carry both.
   * dueDate and completionDate use the schema's Long type, and location uses AnyValue.
   */
  private val __workOrderUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "isLocationBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "statusId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priorityId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "leadAssigneeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoId",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Mutation.__workOrderUpdate_workOrder names the argument, and the returned WorkOrder may be
   * null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderUpdate",
      type = WorkOrder.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderUpdate_workOrder).value(CompiledVariable("workOrder")).build()
    )).selections(__workOrderUpdate).build(),
  )
}
