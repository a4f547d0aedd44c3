/*
 * Exposes the AssetRouteDataItem object type descriptor. It also provides a factory that makes
 * AssetRouteDataItemBuilder instances bound to the given scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class AssetRouteDataItem {
  public companion object : BuilderFactory<AssetRouteDataItemBuilder> {
    public val type: ObjectType = ObjectType.Builder("AssetRouteDataItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetRouteDataItemBuilder =
        AssetRouteDataItemBuilder(customScalarAdapters)
  }
}
