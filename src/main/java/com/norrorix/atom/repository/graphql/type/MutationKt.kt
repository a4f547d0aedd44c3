package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Builds a [MutationMap] by applying [block] to a new [MutationBuilder].
 */
public inline fun BuilderScope.buildMutation(block: MutationBuilder.() -> Unit): MutationMap {
  // Reuses the scope's adapters so custom scalars match the enclosing build.
  val builder = MutationBuilder(customScalarAdapters = customScalarAdapters)
  builder.block()
  return builder.build()
}
