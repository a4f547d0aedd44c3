/*
 * Holds the selection tree of the workOrderTemplates query: the root field of that name, fed by
 * the variable input, returns a connection with a total count and a list of template items. Each
 * item's fields are listed in __workOrderTemplates1, which is declared above the list that uses it
 * because the object's properties initialize in order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplatesConnection
import com.norrorix.atom.repository.graphql.type.WorkOrderType

/**
 * Field tree of the workOrderTemplates query, as its document selects it.
 */
public object WorkOrderTemplatesQuerySelections {
  /**
   * The 1 suffix keeps this item list apart from __workOrderTemplates, the connection list that
   * also contains a field named workOrderTemplates. Here folderPath is
   * GraphQLString.type.notNull().list(), which reads as [String!]: the list itself may be null but
   * its entries may not, and it has no sub-selection because it holds scalars.
   */
  private val __workOrderTemplates1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "folderPath",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "isParent",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = WorkOrderType.type
    ).build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    ).build(),
  )

  /**
   * Items are typed [WorkOrderTemplateConnectionItem!]!, which is stricter than the search query's
   * list, where items may be null.
   */
  private val __workOrderTemplates: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrderTemplates",
      type = WorkOrderTemplateConnectionItem.type.notNull().list().notNull()
    ).selections(__workOrderTemplates1).build(),
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderTemplates",
      type = WorkOrderTemplatesConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrderTemplates_input).value(CompiledVariable("input")).build()
    )).selections(__workOrderTemplates).build(),
  )
}
