/*
 * Gives AssetResultAncestor data a builder factory: the companion holds the schema type descriptor
 * and creates AssetResultAncestorBuilder instances that share the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class AssetResultAncestor {
  companion object : BuilderFactory<AssetResultAncestorBuilder> {
    public val type: ObjectType = ObjectType.Builder(name = "AssetResultAncestor").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): AssetResultAncestorBuilder
        = AssetResultAncestorBuilder(customScalarAdapters)
  }
}
