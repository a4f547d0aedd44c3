/*
 * Builds one RelatedFieldAutocomplete map inside a builder scope: it makes a builder with the
 * scope's scalar adapters, runs the block on it, then builds.
 */
@file:JvmName("RelatedFieldAutocompleteKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildRelatedFieldAutocomplete(block: RelatedFieldAutocompleteBuilder.() -> Unit): RelatedFieldAutocompleteMap {
  val builder = RelatedFieldAutocompleteBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
