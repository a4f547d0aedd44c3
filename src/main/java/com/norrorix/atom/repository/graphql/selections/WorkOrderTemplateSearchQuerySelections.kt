/*
 * Encodes, as data, the fields of a template search. The root field workOrderTemplateSearch, fed
 * by the variable input, returns a connection with a total count and a list of templates. Each
 * template carries its folder path as a list of folder objects. Inner lists are declared before
 * the lists that reference them, to match the object's top-to-bottom initialization.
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
import com.norrorix.atom.repository.graphql.type.SearchWorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.SearchWorkOrderTemplatesConnection
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateFolder
import com.norrorix.atom.repository.graphql.type.WorkOrderType

/**
 * Field tree of the workOrderTemplateSearch query, as its document selects it.
 */
public object WorkOrderTemplateSearchQuerySelections {
  /**
   * Each folder is an id and name pair, and both are non-null.
   */
  private val __folderPath: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * folderPath is [WorkOrderTemplateFolder]!: the list is non-null but its entries may be null,
   * since only the outer call has notNull. The workOrderTemplates query types folderPath as a
   * nullable list of strings instead, so the two trees do not share a shape.
   */
  private val __workOrderTemplates: List<CompiledSelection> = listOf(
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
      type = WorkOrderTemplateFolder.type.list().notNull()
    ).selections(__folderPath).build(),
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
   * Here the items are nullable as well: SearchWorkOrderTemplate.type.list().notNull() reads as
   * [SearchWorkOrderTemplate]!.
   */
  private val __workOrderTemplateSearch: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrderTemplates",
      type = SearchWorkOrderTemplate.type.list().notNull()
    ).selections(__workOrderTemplates).build(),
  )

  /**
   * The root connection is nullable, and its single argument is bound to the variable input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderTemplateSearch",
      type = SearchWorkOrderTemplatesConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrderTemplateSearch_input).value(CompiledVariable("input")).build()
    )).selections(__workOrderTemplateSearch).build(),
  )
}
