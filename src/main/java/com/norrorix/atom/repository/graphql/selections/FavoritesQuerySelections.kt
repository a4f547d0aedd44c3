/*
 * Describes, as Apollo compiled selections, the response shape of a favorites query. A single
 * favorites field takes the input variable and returns a total count and a list of favorites, each
 * with a data object, that object's categories and a creator. Inner selection lists are built
 * first and passed by reference into the fields that contain them, ending in the public __root.
 * Object properties initialize in declaration order, so each list must stay declared above any
 * list that nests it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AssetCategory
import com.norrorix.atom.repository.graphql.type.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteData
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesConnection
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.User

public object FavoritesQuerySelections {
  /**
   * Both category fields are non-null, unlike most fields of the data object that nests this list.
   */
  private val __categories: List<CompiledSelection> = listOf(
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
   * Every field here except categories is nullable. categories is
   * AssetCategory.type.notNull().list(), which is [AssetCategory!]: the list itself may be null,
   * but no element in it may be.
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
      type = AssetCategory.type.notNull().list()
    ).selections(__categories).build(),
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

  /**
   * The creator is identified by id and first and last name, all three non-null.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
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
    ).build()
  )

  /**
   * Fields of one favorite. Only data and createdBy carry nested selection lists; the rest are
   * leaves read as single values.
   */
  private val __favorites1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subjectId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subjectType",
      type = FavoriteSubjectType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subjectName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "data",
      type = FavoriteData.type.notNull()
    ).selections(__data).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = User.type.notNull()
    ).selections(__createdBy).build()
  )

  /**
   * At the connection level, totalCount is a non-null Int and favorites is [Favorite!]!, so
   * neither the list nor any entry in it may be null.
   */
  private val __favorites: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "favorites",
      type = Favorite.type.notNull().list().notNull()
    ).selections(__favorites1).build()
  )

  /**
   * The favorites field's input argument is bound to the operation variable named input, not to a
   * literal, so its value comes from the caller's variables at run time.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "favorites",
      type = FavoritesConnection.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__favorites_input)
        .value(CompiledVariable("input")).build()
    )).selections(__favorites).build()
  )
}
