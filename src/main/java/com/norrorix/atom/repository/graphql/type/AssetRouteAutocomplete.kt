/*
 * Declares the AssetRouteAutocomplete object type, whose companion creates builders bound to given
 * scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetRouteAutocomplete {
  companion object : BuilderFactory<AssetRouteAutocompleteBuilder> {
    /**
     * Built once, from the type name alone.
     */
    val type: ObjectType = ObjectType.Builder("AssetRouteAutocomplete").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        AssetRouteAutocompleteBuilder = AssetRouteAutocompleteBuilder(customScalarAdapters)
  }
}
