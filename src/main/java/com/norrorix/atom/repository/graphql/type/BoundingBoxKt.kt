/*
 * DSL entry point that builds a BoundingBoxMap by running the caller's block on a new builder.
 */
@file:JvmName("BoundingBoxKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildBoundingBox(block: BoundingBoxBuilder.() -> Unit):
    BoundingBoxMap {
  return BoundingBoxBuilder(customScalarAdapters).apply(block).build()
}
