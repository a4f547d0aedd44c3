/*
 * Supplies the users connection schema type and its data builders, through the companion factory
 * or an inline function that runs a block in a BuilderScope.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * Connection of users
 */
class UsersConnection {
  companion object : BuilderFactory<UsersConnectionBuilder> {
    val type: ObjectType = ObjectType.Builder("UsersConnection").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UsersConnectionBuilder =
        UsersConnectionBuilder(customScalarAdapters)
  }
}

public inline fun BuilderScope.buildUsersConnection(block: UsersConnectionBuilder.() -> Unit):
    UsersConnectionMap {
  // Takes the scope's scalar adapters, then applies block to set fields before building.
  val builder = UsersConnectionBuilder(customScalarAdapters)
  return builder.apply(block).build()
}
