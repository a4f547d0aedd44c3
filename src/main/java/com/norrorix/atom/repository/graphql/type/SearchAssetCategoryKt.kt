/*
 * Runs the block on a new category builder that uses the scope's scalar adapters, then returns the
 * map it builds.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildSearchAssetCategory(block: SearchAssetCategoryBuilder.() -> Unit):
    SearchAssetCategoryMap {
  val builder = SearchAssetCategoryBuilder(this.customScalarAdapters)
  block(builder)
  return builder.build()
}
