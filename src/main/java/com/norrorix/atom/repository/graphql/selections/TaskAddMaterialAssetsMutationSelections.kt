/*
 * Describes the taskMaterialsAdd mutation: a field fed by the variable input that returns material
 * entries, each with twelve scalar fields covering identifiers, name, colour id, flags, rate,
 * quantity, cost and unit. The per-entry list sits above __root, which nests it, so Kotlin's
 * declaration-order initialization gives __root an already built list.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.TaskMaterial

public object TaskAddMaterialAssetsMutationSelections {
  /**
   * Every field here is wrapped with notNull(), so each returned entry must carry all twelve
   * values, including the Float fields rate, quantity and cost and all four Boolean flags.
   */
  private val __taskMaterialsAdd: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isTimeBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStockBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStartEndReading",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStartEndCalculated",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The type is [TaskMaterial!] with no outer notNull(), so the result list may be null while each
   * element in it must be a full entry. A null result and an empty list are therefore distinct
   * outcomes.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskMaterialsAdd",
      type = TaskMaterial.type.notNull().list()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskMaterialsAdd_input).value(CompiledVariable("input")).build()
    ))
    .selections(__taskMaterialsAdd)
    .build()
  )
}
