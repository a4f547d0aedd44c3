/*
 * Describes, as Apollo compiled selections, the field tree that the BaseSearchResults fragment
 * requests on SearchResults: the assets, workOrders and users lists and the subfields of each. The
 * public __root list is the entry point, and every private list is a nested selection set that is
 * attached to its parent field through selections(), so the tree can only be reached from __root.
 * The lists are built in declaration order when the object is first used, so each child list sits
 * above the list that references it. The type wrappers follow GraphQL and read from the inside
 * out: notNull() marks a non-null position and list() marks a list.
 */
package com.norrorix.atom.repository.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AssetLocation
import com.norrorix.atom.repository.graphql.type.AssetResult
import com.norrorix.atom.repository.graphql.type.AssetResultAncestor
import com.norrorix.atom.repository.graphql.type.Grant
import com.norrorix.atom.repository.graphql.type.GrantType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.SearchAssetBudget
import com.norrorix.atom.repository.graphql.type.UserResult
import com.norrorix.atom.repository.graphql.type.WorkOrderResult

/**
 * Field tree of the fragment BaseSearchResults on SearchResults.
 */
public object BaseSearchResultsSelections {
  /**
   * Subfields of each entry in an asset's ancestors list; id and name are both declared non-null.
   */
  private val __ancestors: List<CompiledSelection> = listOf(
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
   * Subfields of an asset's location; coordinates has the AnyValue type, so its content gets no
   * further selections here.
   */
  private val __location: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "coordinates",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = LocationType.type.notNull()
    ).build(),
  )

  /**
   * Subfields of each grant: type is the only nullable field, while ids is [String!]!, a non-null
   * list whose elements are non-null too.
   */
  private val __grants: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GrantType.type
    ).build(),
    CompiledField.Builder(
      name = "ids",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
  )

  /**
   * Subfields of an asset's budget; only rate may be null, while isStockBased and unit are
   * required.
   */
  private val __budget: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isStockBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Per-asset fields; the last four are objects that take their nested selections from the lists
   * above. ancestors is [AssetResultAncestor!], so the list itself may be null but its items may
   * not, grants is non-null at both levels, and location and budget may be null.
   */
  private val __assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "externalId",
      type = GraphQLID.type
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
      name = "isMaterial",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "categoryPath",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSubItem",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "ancestors",
      type = AssetResultAncestor.type.notNull().list()
    ).selections(__ancestors).build(),
    CompiledField.Builder(
      name = "location",
      type = AssetLocation.type
    ).selections(__location).build(),
    CompiledField.Builder(
      name = "grants",
      type = Grant.type.notNull().list().notNull()
    ).selections(__grants).build(),
    CompiledField.Builder(
      name = "budget",
      type = SearchAssetBudget.type
    ).selections(__budget).build(),
  )

  /**
   * Subfields of each work order result, where statusId is a non-null integer next to the id and
   * name.
   */
  private val __workOrders: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "statusId",
      type = GraphQLInt.type.notNull()
    ).build(),
  )

  /**
   * Subfields of each user result; all five of them, photoUrl included, are declared non-null.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Top-level fields of the fragment; each one is a nullable list of nullable results, for example
   * assets is [AssetResult], so a null list or null entries are allowed here, unlike in the inner
   * lists.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assets",
      type = AssetResult.type.list()
    ).selections(__assets).build(),
    CompiledField.Builder(
      name = "workOrders",
      type = WorkOrderResult.type.list()
    ).selections(__workOrders).build(),
    CompiledField.Builder(
      name = "users",
      type = UserResult.type.list()
    ).selections(__users).build(),
  )
}
