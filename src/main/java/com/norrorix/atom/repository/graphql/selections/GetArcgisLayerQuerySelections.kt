/*
 * Declares the response shape of a query that reads arcgisLayers with no arguments: a non-null
 * list of non-null layers, each carrying five non-null fields.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.ArcgisLayer
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString

public object GetArcgisLayerQuerySelections {
  /**
   * All five layer fields are non-null leaves with no sub-selections. __root refers to this list,
   * so it must stay declared above __root.
   */
  private val __arcgisLayers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "link",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "iconType",
      type = GraphQLString.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "arcgisLayers",
      type = ArcgisLayer.type.notNull().list().notNull()
    ).selections(__arcgisLayers).build()
  )
}
