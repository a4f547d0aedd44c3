/*
 * Declares the response shape of a query for one inventoryCategoryTree, selected through the input
 * variable. The node's own fields are listed in __inventoryCategoryTree, which __root nests under
 * the single top-level field.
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
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.InventoryCategoryTree
import com.norrorix.atom.repository.graphql.type.Query

public object GetInventoryCategoryTreeQuerySelections {
  /**
   * id, name and both boolean flags are non-null, while schemaId, assetType and colorId may be
   * null. categories and assets are typed [AnyValue!]! with no sub-selection, so their elements
   * are read as whole AnyValue values rather than broken into fields.
   */
  private val __inventoryCategoryTree: List<CompiledSelection> = listOf(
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
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "hasAssets",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasAssetChanges",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = AnyValue.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = AnyValue.type.notNull().list().notNull()
    ).build()
  )

  /**
   * The root field has no notNull, so a null tree is a valid result and callers must handle it.
   * Its input argument is bound to the operation variable named input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "inventoryCategoryTree",
      type = InventoryCategoryTree.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__inventoryCategoryTree_input)
        .value(CompiledVariable("input")).build()
    )).selections(__inventoryCategoryTree).build()
  )
}
