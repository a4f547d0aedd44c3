/*
 * Runs a block against a fresh MediaBuilder that uses the scope's scalar adapters and returns the
 * built MediaMap.
 */
@file:JvmName("MediaKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildMedia(block: MediaBuilder.() -> Unit): MediaMap {
  val builder = MediaBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
