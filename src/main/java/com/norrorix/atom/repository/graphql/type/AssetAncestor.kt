/*
 * The companion exposes the GraphQL object type "AssetAncestor" and, as a BuilderFactory, returns
 * a new AssetAncestorBuilder for each call using the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class AssetAncestor {
  public companion object : BuilderFactory<AssetAncestorBuilder> {
    public val type: ObjectType = ObjectType.Builder("AssetAncestor").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetAncestorBuilder =
        AssetAncestorBuilder(customScalarAdapters)
  }
}
