/*
 * Describes the response shape of the assetRouteAutocomplete mutation as Apollo compiled fields.
 * The root field takes the "input" variable and nests a list of route data items, which sits next
 * to the mile-post ranges and a snapped geometry. The item list is declared first because object
 * properties initialize in declaration order.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AssetRouteAutocomplete
import com.norrorix.atom.repository.graphql.type.AssetRouteDataItem
import com.norrorix.atom.repository.graphql.type.AssetRouteDataType
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation

public object AssetRouteAutocompleteMutationSelections {
  /**
   * Fields of each route data item are all nullable; enumeration, when present, holds only
   * non-null strings.
   */
  private val components: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = AssetRouteDataType.type
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build()
  )

  /**
   * milePostRanges is a nullable outer list of non-null lists of non-null floats, so [[0.0, 1.5],
   * [2.0, 3.0]] fits the type but [[0.0, null]] does not. snappedGeometry is an AnyValue scalar
   * and takes no sub-selection.
   */
  private val assetRouteAutocomplete: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "components",
      type = AssetRouteDataItem.type.notNull().list()
    ).selections(components).build(),
    CompiledField.Builder(
      name = "milePostRanges",
      type = GraphQLFloat.type.notNull().list().notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "snappedGeometry",
      type = AnyValue.type
    ).build()
  )

  /**
   * The mutation result itself is non-null, unlike every field nested under it.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetRouteAutocomplete",
      type = AssetRouteAutocomplete.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(Mutation.__assetRouteAutocomplete_input)
          .value(CompiledVariable("input"))
          .build()
      )).selections(assetRouteAutocomplete).build()
  )
}
