/*
 * Declares the response shape of a query that lists KML layers and takes no arguments. __root
 * selects kmlLayers as [KmlLayer!]!. Each layer uses __kmlLayers, and each layer's extendedData
 * entries use __extendedData. The lists are declared innermost first, so each one is initialized
 * before the list that embeds it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.ClientType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.KmlExtendedData
import com.norrorix.atom.repository.graphql.type.KmlExtendedDataType
import com.norrorix.atom.repository.graphql.type.KmlLayer
import com.norrorix.atom.repository.graphql.type.Long

public object GetKmlLayerQuerySelections {
  /**
   * Each extended-data entry gives a type, key and name, all non-null.
   */
  private val __extendedData: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = KmlExtendedDataType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * pollingInterval is the only nullable field in a layer. extendedData is [KmlExtendedData!]!, so
   * a layer with no entries must send an empty list rather than null. client has no sub-selection,
   * so it is read as a single value.
   */
  private val __kmlLayers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "markerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pollingInterval",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "suppressInfoWindows",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "extendedData",
      type = KmlExtendedData.type.notNull().list().notNull()
    ).selections(__extendedData).build(),
    CompiledField.Builder(
      name = "client",
      type = ClientType.type.notNull()
    ).build()
  )

  /**
   * This field takes no arguments, so the query has no variables to fill in.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "kmlLayers",
      type = KmlLayer.type.notNull().list().notNull()
    ).selections(__kmlLayers).build()
  )
}
