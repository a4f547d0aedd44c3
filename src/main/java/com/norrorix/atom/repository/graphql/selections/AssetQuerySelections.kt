/*
 * Describes, as a tree of Apollo compiled fields, the response shape of a query for one asset. The
 * root selects "asset" by the "id" variable and nests the per-asset field list, which in turn
 * nests five smaller lists: attribute groups, location, ancestors, budget and categories. Each
 * field names its GraphQL type, and notNull and list wrappers give its nullability and list shape.
 * Because object properties initialize top to bottom, each nested list is declared above the list
 * that refers to it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.Asset
import com.norrorix.atom.repository.graphql.type.AssetAncestor
import com.norrorix.atom.repository.graphql.type.AssetAttributeGroup
import com.norrorix.atom.repository.graphql.type.AssetBudget
import com.norrorix.atom.repository.graphql.type.AssetBudgetType
import com.norrorix.atom.repository.graphql.type.AssetCategory
import com.norrorix.atom.repository.graphql.type.AssetLocation
import com.norrorix.atom.repository.graphql.type.ChangeType
import com.norrorix.atom.repository.graphql.type.CreationType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.Query

/**
 * Holds no behaviour, only immutable selection lists; __root is the one public value, and the
 * private lists are reached only through it.
 */
public object AssetQuerySelections {
  /**
   * Sub-fields read for each entry of attributeGroups; both are non-null strings, and id here is
   * typed as a String rather than the ID scalar that ancestors and categories use.
   */
  private val attributeGroups: List<CompiledSelection> = listOf(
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
   * Sub-fields of the nullable location object; when location is present, coordinates (an AnyValue
   * scalar, so it has no further selection) and type must both be set.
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
   * Same id and name pair as categories, with id typed as the non-null ID scalar.
   */
  private val ancestors: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The four fields isFixed, isTimeBased, isStockBased and type are non-null, while
   * quantityOnHand, rate, unit and the two start/end flags carry no notNull wrapper and may come
   * back null.
   */
  private val budget: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isFixed",
      type = GraphQLBoolean.type.notNull()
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
      name = "type",
      type = AssetBudgetType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "quantityOnHand",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "isStartEndReading",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isStartEndCalculated",
      type = GraphQLBoolean.type
    ).build()
  )

  private val categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Per-asset fields read inside the root "asset" field. Scalar and enum fields end in build()
   * with no selections, and the last five object fields attach the lists declared above. Those
   * lists must stay above this one, or they would still be null when this list is built. For
   * example, actions is PolicyAction.type.notNull().list().notNull(), a non-null list of non-null
   * items, while location is plain AssetLocation.type, so the whole object may be null.
   */
  private val asset: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "address",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "externalId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "categoryId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "changeType",
      type = ChangeType.type
    ).build(),
    CompiledField.Builder(
      name = "creationType",
      type = CreationType.type
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "parentAssetId",
      type = GraphQLString.type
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
      name = "lastAppliedWorkOrderName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastAppliedDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "locationType",
      type = LocationType.type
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
      name = "includeChangesBefore",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoFileId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "actions",
      type = PolicyAction.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "inactive",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "archived",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "attributeGroups",
      type = AssetAttributeGroup.type.notNull().list().notNull()
    ).selections(attributeGroups).build(),
    CompiledField.Builder(
      name = "location",
      type = AssetLocation.type
    ).selections(location).build(),
    CompiledField.Builder(
      name = "ancestors",
      type = AssetAncestor.type.notNull().list().notNull()
    ).selections(ancestors).build(),
    CompiledField.Builder(
      name = "budget",
      type = AssetBudget.type
    ).selections(budget).build(),
    CompiledField.Builder(
      name = "categories",
      type = AssetCategory.type.notNull().list().notNull()
    ).selections(categories).build()
  )

  /**
   * The argument defined by Query.__asset_id takes its value from the operation variable named
   * "id" at run time rather than from a literal. Asset.type has no notNull wrapper, so the asset
   * field itself may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "asset",
      type = Asset.type
    ).arguments(listOf(
        CompiledArgument.Builder(Query.__asset_id)
          .value(CompiledVariable("id"))
          .build()
      )).selections(asset).build()
  )
}
