/*
 * Collects Grant fields into the builder's __fields map, and build() wraps that map in a GrantMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.GrantType_ResponseAdapter

@DataBuilderDsl
class GrantBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<GrantMap>(customScalarAdapters) {
  init {
    // This is preset so every built map carries the Grant typename even when the caller sets no
    // fields.
    __typename = "Grant"
  }

  /**
   * This is written through the GrantType response adapter made nullable, so null is accepted.
   */
  var type: GrantType? by BuilderProperty(GrantType_ResponseAdapter.nullable())

  /**
   * This is delegated straight to the map with no adapter, so reading it before it is set throws.
   */
  var ids: List<String> by __fields

  override fun build(): GrantMap = GrantMap(__fields)
}
