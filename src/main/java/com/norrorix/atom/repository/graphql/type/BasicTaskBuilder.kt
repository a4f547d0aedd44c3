/*
 * Collects BasicTask fields in a map with typename preset, then wraps that map as a BasicTaskMap
 * on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * Basic task
 */
@DataBuilderDsl
class BasicTaskBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<BasicTaskMap>(customScalarAdapters) {
  /**
   * Delegated to the field map, so reading it before assignment throws because the key is absent.
   */
  var id: String by __fields

  var name: String by __fields
  init {
    __typename = "BasicTask"
  }
  override fun build(): BasicTaskMap = BasicTaskMap(__fields)
}
