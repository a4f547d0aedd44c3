package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetTreeElementGroup {
  companion object : BuilderFactory<AssetTreeElementGroupBuilder> {
    val type: ObjectType = ObjectType.Builder("AssetTreeElementGroup").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetTreeElementGroupBuilder =
        AssetTreeElementGroupBuilder(customScalarAdapters)
  }
}
