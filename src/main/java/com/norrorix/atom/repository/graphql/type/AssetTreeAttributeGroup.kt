/*
 * Names the AssetTreeAttributeGroup object type and, through its companion factory, creates
 * AssetTreeAttributeGroupBuilder instances bound to whatever custom scalar adapters the caller
 * passes in.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetTreeAttributeGroup {
  companion object : BuilderFactory<AssetTreeAttributeGroupBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetTreeAttributeGroup").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetTreeAttributeGroupBuilder =
        AssetTreeAttributeGroupBuilder(customScalarAdapters)
  }
}
