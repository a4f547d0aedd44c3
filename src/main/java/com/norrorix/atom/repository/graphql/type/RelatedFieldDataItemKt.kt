/*
 * Builds one RelatedFieldDataItem map in a builder scope: it creates a builder with the scope's
 * adapters, applies the block, then builds.
 */
@file:JvmName("RelatedFieldDataItemKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildRelatedFieldDataItem(block: RelatedFieldDataItemBuilder.() -> Unit): RelatedFieldDataItemMap {
  val builder = RelatedFieldDataItemBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
