/*
 * Describes, as Apollo compiled selections, the basicSchemas query. One root field takes the input
 * variable and returns a connection holding a total count and a list of schema summaries. The item
 * list is declared first so that the connection list, and then the root, can nest it as the object
 * initializes top to bottom.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.BasicSchema
import com.norrorix.atom.repository.graphql.type.BasicSchemasConnection
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query

public object BasicSchemasQuerySelections {
  /**
   * Item-level fields; the 1 suffix keeps this name distinct from __basicSchemas below, which
   * holds the connection-level fields. locationType and isMaterial are the only nullable fields;
   * id, name, assetType, colorId, markerId and isPublished are required.
   */
  private val __basicSchemas1: List<CompiledSelection> = listOf(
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
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "markerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "locationType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "isMaterial",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isPublished",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * basicSchemas is [BasicSchema!], so unlike the asset lists in the other queries the list itself
   * may be null, though any entries it has are non-null.
   */
  private val __basicSchemas: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "basicSchemas",
      type = BasicSchema.type.notNull().list()
    ).selections(__basicSchemas1).build()
  )

  /**
   * The root and the nested list share the name basicSchemas; the root is the nullable connection
   * and takes Query.__basicSchemas_input bound to the variable input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "basicSchemas",
      type = BasicSchemasConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__basicSchemas_input).value(CompiledVariable("input")).build()
    )).selections(__basicSchemas).build()
  )
}
