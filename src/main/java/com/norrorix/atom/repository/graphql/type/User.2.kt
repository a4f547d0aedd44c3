package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Runs block on a new UserBuilder that uses this scope's scalar adapters.
 */
inline fun BuilderScope.buildUser(block: UserBuilder.() -> Unit): UserMap =
    UserBuilder(customScalarAdapters).apply(block).build()
