/*
 * Describes the fields the getUserGroupTree query selects: the tree's id, its name and its
 * userGroups. Unlike most queries here, the root argument is bound to the operation variable named
 * param, not input.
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
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.UserGroupTree

/**
 * Field tree of the getUserGroupTree query, as its document selects it.
 */
public object GetUserGroupTreeQuerySelections {
  /**
   * userGroups is [AnyValue]!, so its elements are values of the AnyValue scalar and take no
   * selections. Their inner structure is not described by this tree, and each element may be null.
   */
  private val __userGroupsTree: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = AnyValue.type.list().notNull()
    ).build(),
  )

  /**
   * userGroupsTree is nullable, and Query.__userGroupsTree_input is fed from the variable named
   * param.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userGroupsTree",
      type = UserGroupTree.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__userGroupsTree_input).value(CompiledVariable("param")).build()
    )).selections(__userGroupsTree).build(),
  )
}
