/*
 * Describes the AssetConnectionItem object type and offers two ways to build its field maps. The
 * companion, as a BuilderFactory, hands out builders bound to given scalar adapters. The inline
 * extension instead takes the adapters from the enclosing BuilderScope, applies the block and then
 * calls build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.annotations.ApolloExperimental
import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class AssetConnectionItem {
  public companion object : BuilderFactory<AssetConnectionItemBuilder> {
    public val type: ObjectType = ObjectType.Builder("AssetConnectionItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) = AssetConnectionItemBuilder(customScalarAdapters)
  }
}

/**
 * Construct a new [AssetConnectionItemMap]
 */
@kotlin.OptIn(ApolloExperimental::class)
inline fun BuilderScope.buildAssetConnectionItem(block: AssetConnectionItemBuilder.() -> Unit):
    AssetConnectionItemMap = AssetConnectionItemBuilder(customScalarAdapters).apply(block).build()
