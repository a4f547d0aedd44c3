/*
 * The companion exposes the GraphQL object type "AssetAttributeGroup" and, as a BuilderFactory,
 * returns a new AssetAttributeGroupBuilder for every call, built with the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class AssetAttributeGroup {
  public companion object : BuilderFactory<AssetAttributeGroupBuilder> {
    public val type: ObjectType = ObjectType.Builder("AssetAttributeGroup").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetAttributeGroupBuilder =
        AssetAttributeGroupBuilder(customScalarAdapters)
  }
}
