/*
 * Gives AssetResult data a builder factory: the companion carries the schema type descriptor and
 * returns new AssetResultBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetResult {
  companion object : BuilderFactory<AssetResultBuilder> {
    public val type: ObjectType = ObjectType.Builder(name = "AssetResult").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetResultBuilder =
        AssetResultBuilder(customScalarAdapters)
  }
}
