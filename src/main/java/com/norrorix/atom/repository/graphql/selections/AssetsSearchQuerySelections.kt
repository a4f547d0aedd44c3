/*
 * Describes, as a tree of Apollo compiled selections, which fields the assetsSearch query requests
 * and the GraphQL type of each. The tree is built bottom-up: the location and budget leaf lists
 * nest inside the per-asset list. That list nests inside the connection list, which hangs under
 * one root field whose input argument is bound to the operation variable named input. Only __root
 * is public; every other list exists to be nested inside it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AssetLocation
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.SearchAsset
import com.norrorix.atom.repository.graphql.type.SearchAssetBudget
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnection

/**
 * Stateless singleton; its read-only lists are built once, when the object is first accessed, and
 * are never modified afterwards.
 */
public object AssetsSearchQuerySelections {
  /**
   * Declared above __assets because Kotlin runs object property initializers in textual order;
   * placed below, __assets would capture a null list while it is being built.
   */
  private val __location: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = LocationType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "coordinates",
      type = AnyValue.type.notNull()
    ).build()
  )

  /**
   * rate is the only nullable leaf here, so a budget can arrive without a rate, while unit and
   * isStockBased must always be present.
   */
  private val __budget: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStockBased",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Per-asset fields. archived, location and budget are the nullable ones. categoryPath is
   * [String!]!, so it is always a list, possibly empty, with no null entries. Location and budget
   * carry their own sub-selections because they are object types rather than scalars.
   */
  private val __assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "externalId",
      type = GraphQLString.type.notNull()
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
      name = "markerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categoryPath",
      type = GraphQLString.type.notNull().list().notNull()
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
      name = "location",
      type = AssetLocation.type
    ).selections(__location).build(),
    CompiledField.Builder(
      name = "budget",
      type = SearchAssetBudget.type
    ).selections(__budget).build()
  )

  /**
   * Both fields are non-null, and assets is [SearchAsset!]!, so a search with no hits yields an
   * empty list rather than null, and totalCount is always present.
   */
  private val __assetsSearch: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = SearchAsset.type.notNull().list().notNull()
    ).selections(__assets).build()
  )

  /**
   * CompiledVariable("input") leaves the argument value to the variables the operation is run
   * with. The root field itself is nullable, so the whole search result may be null even though
   * its inner fields are required.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetsSearch",
      type = SearchAssetsConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__assetsSearch_input).value(CompiledVariable("input")).build()
    )).selections(__assetsSearch).build()
  )
}
