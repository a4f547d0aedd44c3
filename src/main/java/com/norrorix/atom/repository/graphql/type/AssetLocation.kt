/*
 * Gives AssetLocation data a builder factory: the companion holds the schema type descriptor and
 * hands out new builders bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetLocation {
  companion object : BuilderFactory<AssetLocationBuilder> {
    public val type: ObjectType = ObjectType.Builder(name = "AssetLocation").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetLocationBuilder =
        AssetLocationBuilder(customScalarAdapters)
  }
}
