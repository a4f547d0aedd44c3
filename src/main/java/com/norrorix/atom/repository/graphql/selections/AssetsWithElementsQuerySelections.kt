/*
 * Describes, as Apollo compiled selections, the fields requested by the assetsWithElements query.
 * Each asset carries scalar attributes and elements plus two kinds of nested groups. Leaf lists
 * for element groups and attribute groups feed the asset list, which feeds the connection list
 * under a single root field. That root field takes the input variable as its argument. Children
 * are declared before their parents because object initializers run top to bottom.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AssetTree
import com.norrorix.atom.repository.graphql.type.AssetTreeAttributeGroup
import com.norrorix.atom.repository.graphql.type.AssetTreeElementGroup
import com.norrorix.atom.repository.graphql.type.AssetsTreeConnection
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Map
import com.norrorix.atom.repository.graphql.type.Query

public object AssetsWithElementsQuerySelections {
  /**
   * elements is [AnyValue!]: the list itself may be null, but when present it holds no null
   * entries; AnyValue is a scalar, so its contents get no sub-selection.
   */
  private val __elementGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "elements",
      type = AnyValue.type.notNull().list()
    ).build()
  )

  /**
   * Unlike elementGroups, id is typed as a plain String rather than ID here; attributes is
   * [String!]!, always a list of non-null strings.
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
   * markerId is nullable in this query, whereas the search queries require it. attributes is a
   * non-null Map scalar fetched whole, with no sub-selection. elementGroups and attributeGroups
   * are nullable lists whose entries, when present, are never null.
   */
  private val __assets: List<CompiledSelection> = listOf(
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
      name = "markerId",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "attributes",
      type = Map.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "elements",
      type = AnyValue.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "elementGroups",
      type = AssetTreeElementGroup.type.notNull().list()
    ).selections(__elementGroups).build(),
    CompiledField.Builder(
      name = "attributeGroups",
      type = AssetTreeAttributeGroup.type.notNull().list()
    ).selections(__attributeGroups).build()
  )

  /**
   * assets is [AssetTree!]!, so an empty page is an empty list, never null; totalCount is always
   * returned alongside it.
   */
  private val __assetsWithElements: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = AssetTree.type.notNull().list().notNull()
    ).selections(__assets).build()
  )

  /**
   * The argument definition comes from Query.__assetsWithElements_input and its value from the
   * operation variable input; the root field is nullable, so callers must allow a missing
   * connection.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetsWithElements",
      type = AssetsTreeConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__assetsWithElements_input).value(CompiledVariable("input")).build()
    )).selections(__assetsWithElements).build()
  )
}
