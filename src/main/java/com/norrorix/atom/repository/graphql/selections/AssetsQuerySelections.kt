/*
 * Describes the assets query as nested Apollo compiled fields. The root "assets" field takes the
 * "input" variable and returns a connection object with totalCount and an inner "assets" list.
 * Each item of that list reads a reduced set of asset fields plus an optional location. The name
 * "assets" appears at two levels, so the item list is kept under the separate property assets1.
 * Lists are declared innermost first, since object properties initialize in declaration order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AssetConnectionItem
import com.norrorix.atom.repository.graphql.type.AssetLocation
import com.norrorix.atom.repository.graphql.type.AssetsConnection
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.Map
import com.norrorix.atom.repository.graphql.type.Query

public object AssetsQuerySelections {
  /**
   * When an item's location is present, coordinates (an AnyValue scalar) and type (a LocationType
   * enum) are both non-null.
   */
  private val location: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "coordinates",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = LocationType.type.notNull()
    ).build()
  )

  /**
   * Per-item fields are fewer than a single-asset fetch reads. attributes is read whole as a
   * non-null Map scalar rather than through sub-selections, and location attaches the list above.
   */
  private val assets1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "attributes",
      type = Map.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "markerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isMaterial",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "archived",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoFileId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AssetLocation.type
    ).selections(location).build()
  )

  /**
   * totalCount is a non-null Int, and assets is a non-null list of non-null items, so a result
   * with no items must arrive as an empty list, not as null.
   */
  private val assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = AssetConnectionItem.type.notNull().list().notNull()
    ).selections(assets1).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assets",
      type = AssetsConnection.type
    ).arguments(listOf(
        CompiledArgument.Builder(Query.__assets_input)
          .value(CompiledVariable("input"))
          .build()
      )).selections(assets).build()
  )
}
