/*
 * DSL entry point that builds a BasicSchemaMap by running the block on a new BasicSchemaBuilder.
 */
@file:JvmName("BasicSchemaKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildBasicSchema(block: BasicSchemaBuilder.() -> Unit): BasicSchemaMap {
  val builder = BasicSchemaBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
