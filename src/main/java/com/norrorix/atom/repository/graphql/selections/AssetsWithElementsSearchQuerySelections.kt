/*
 * Describes, as Apollo compiled selections, the fields requested by the assetsWithElementsSearch
 * query. It combines the search asset fields (location, budget, category path) with ancestors,
 * categories, an attribute map and attribute groups. Five leaf lists nest into the per-asset list,
 * which nests into the connection list under one root field. That root field passes the input
 * variable as its argument. These lists are independent copies of similar lists in the other
 * selection objects, so editing one query's fields changes only that query.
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
import com.norrorix.atom.repository.graphql.type.AssetTreeAttributeGroup
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.Map
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.SearchAssetAncestor
import com.norrorix.atom.repository.graphql.type.SearchAssetBudget
import com.norrorix.atom.repository.graphql.type.SearchAssetCategory
import com.norrorix.atom.repository.graphql.type.SearchAssetWithElements
import com.norrorix.atom.repository.graphql.type.SearchAssetsWithElementsConnection

public object AssetsWithElementsSearchQuerySelections {
  /**
   * Same shape as the location selection used by assetsSearch, but a separate list; both fields
   * are required whenever a location is present.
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
   * rate may be null while unit and isStockBased are required, matching the budget selection of
   * the plain search query.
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
   * Ancestor entries expose only id and name, both non-null Strings; id is not typed as ID here.
   */
  private val __ancestors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Category entries have the same two-field shape as ancestors but are bound to the
   * SearchAssetCategory type.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * attributes is [String!]!, so every attribute group always carries a list, possibly empty, of
   * non-null names.
   */
  private val __attributeGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "attributes",
      type = GraphQLString.type.notNull().list().notNull()
    ).build()
  )

  /**
   * Per-asset fields. attributes is a nullable Map here, whereas assetsWithElements requires it.
   * ancestors, categories and attributeGroups are nullable lists with non-null entries. There is
   * no archived field, unlike the plain search selection. Every nested list above must be
   * initialized before this one, since object initializers run in order.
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
      name = "location",
      type = AssetLocation.type
    ).selections(__location).build(),
    CompiledField.Builder(
      name = "budget",
      type = SearchAssetBudget.type
    ).selections(__budget).build(),
    CompiledField.Builder(
      name = "ancestors",
      type = SearchAssetAncestor.type.notNull().list()
    ).selections(__ancestors).build(),
    CompiledField.Builder(
      name = "categories",
      type = SearchAssetCategory.type.notNull().list()
    ).selections(__categories).build(),
    CompiledField.Builder(
      name = "attributes",
      type = Map.type
    ).build(),
    CompiledField.Builder(
      name = "attributeGroups",
      type = AssetTreeAttributeGroup.type.notNull().list()
    ).selections(__attributeGroups).build()
  )

  /**
   * assets is [SearchAssetWithElements!]!, so the list is always present and has no null entries;
   * totalCount is required.
   */
  private val __assetsWithElementsSearch: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = SearchAssetWithElements.type.notNull().list().notNull()
    ).selections(__assets).build()
  )

  /**
   * Binds the input argument defined by Query.__assetsWithElementsSearch_input to the operation
   * variable input; the root field is nullable, so the whole result may be absent.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetsWithElementsSearch",
      type = SearchAssetsWithElementsConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__assetsWithElementsSearch_input).value(CompiledVariable("input")).build()
    )).selections(__assetsWithElementsSearch).build()
  )
}
