/*
 * Declares the UserResult object type, and its companion, as a BuilderFactory, gives out
 * UserResultBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class UserResult {
  companion object : BuilderFactory<UserResultBuilder> {
    val type: ObjectType = ObjectType.Builder("UserResult").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserResultBuilder =
        UserResultBuilder(customScalarAdapters)
  }
}

/**
 * Makes a builder with the scope's adapters, runs block on it to set fields, then builds the map.
 */
inline fun BuilderScope.buildUserResult(block: UserResultBuilder.() -> Unit): UserResultMap =
    UserResultBuilder(customScalarAdapters).apply(block).build()
