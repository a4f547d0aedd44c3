/*
 * Declares the GraphQL User object type and two ways to get a UserBuilder: newBuilder on the
 * companion, which acts as a BuilderFactory, and the buildUser scope function, which also runs a
 * block and builds a UserMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class User {
  companion object : BuilderFactory<UserBuilder> {
    val __timeEntries_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(
        name = "input"
      ).build()

    val type: ObjectType = ObjectType.Builder("User").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserBuilder =
        UserBuilder(customScalarAdapters)
  }
}

/**
 * Inline, so the block runs at the call site on a builder using the scope's customScalarAdapters.
 */
inline fun BuilderScope.buildUser(block: UserBuilder.() -> Unit): UserMap =
    UserBuilder(customScalarAdapters).apply(block).build()
