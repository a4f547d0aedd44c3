package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * The map is built after the block runs, so unset fields are absent.
 */
fun BuilderScope.buildMaterialEntry(block: MaterialEntryBuilder.() -> Unit): MaterialEntryMap {
  val builder = MaterialEntryBuilder(customScalarAdapters).apply(block)
  return builder.build()
}
