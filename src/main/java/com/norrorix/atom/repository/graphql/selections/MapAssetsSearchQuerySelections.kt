/*
 * Describes the mapAssetsSearch query: one root field, bound to the input variable, that returns a
 * non-null list of non-null MapAsset entries. Each entry has the flat set of fields listed below
 * and no further nesting.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.MapAsset
import com.norrorix.atom.repository.graphql.type.Query

/**
 * Field tree of the mapAssetsSearch query, as its document selects it.
 */
public object MapAssetsSearchQuerySelections {
  /**
   * Per-asset fields. mainPhotoFileId is the only nullable one, so an asset without a photo still
   * parses. updatedDate uses the schema's Long scalar, not Kotlin's Long, and location holds an
   * AnyValue whose shape is not fixed here.
   */
  private val __mapAssetsSearch: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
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
      name = "mainPhotoFileId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type.notNull()
    ).build(),
  )

  /**
   * Unlike most roots in this package, the result is [MapAsset!]!, so a search cannot return null;
   * no matches must come as an empty list.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mapAssetsSearch",
      type = MapAsset.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__mapAssetsSearch_input).value(CompiledVariable("input")).build()
    )).selections(__mapAssetsSearch).build(),
  )
}
