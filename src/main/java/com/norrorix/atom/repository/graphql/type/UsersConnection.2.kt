package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildUsersConnection(block: UsersConnectionBuilder.() -> Unit):
    UsersConnectionMap {
  // The builder reuses this scope's customScalarAdapters; block runs on it before build.
  val builder = UsersConnectionBuilder(customScalarAdapters)
  return builder.apply(block).build()
}
