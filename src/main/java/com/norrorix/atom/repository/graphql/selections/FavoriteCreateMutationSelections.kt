/*
 * Describes, as a tree of Apollo compiled fields, which fields the favorite-create mutation asks
 * for and what shape and nullability each one has in the reply. __root is the single public entry
 * point. It names the favoriteCreate field, fills its input argument from the operation variable
 * input, and nests the private lists below it, which nest further: data holds categories, and
 * createdBy holds the user's name fields. Kotlin runs these object initializers top to bottom, so
 * each child list is declared above the parent that reads it. Moving a parent above its child
 * would leave the parent holding null at load time.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.AssetCategory
import com.norrorix.atom.repository.graphql.type.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteData
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.User

public object FavoriteCreateMutationSelections {
  /**
   * Leaf selection for each category inside data.categories. Both id and name are non-null, so a
   * category element that lacks either one does not fit this shape.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Fields of the favorite's data payload. Every field here is nullable, so any of them may be
   * null for a given favorite. categories is typed [AssetCategory!], so the list itself may be
   * null, but once present none of its elements may be null.
   */
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = CompiledListType(CompiledNotNullType(AssetCategory.type))
    ).selections(__categories)
    .build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "inactive",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build()
  )

  /**
   * Fields read back from the newly created favorite. createdDate uses the fully qualified schema
   * scalar Long, so kotlin.Long keeps its usual meaning in this file.
   */
  private val __favoriteCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectId",
      type = CompiledNotNullType(GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectType",
      type = CompiledNotNullType(FavoriteSubjectType.type)
    ).build(),
    CompiledField.Builder(
      name = "subjectName",
      type = CompiledNotNullType(GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = CompiledNotNullType(FavoriteData.type)
    ).selections(__data)
    .build(),
    CompiledField.Builder(
      name = "createdDate",
      type = CompiledNotNullType(com.norrorix.atom.repository.graphql.type.Long.type)
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = CompiledNotNullType(User.type)
    ).selections(__createdBy)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favoriteCreate",
      type = CompiledNotNullType(Favorite.type)
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__favoriteCreate_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__favoriteCreate)
    .build()
  )
}
