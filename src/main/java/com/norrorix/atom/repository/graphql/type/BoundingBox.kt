/*
 * Holds the BoundingBox GraphQL type descriptor and a companion factory that makes builders for
 * it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class BoundingBox {
  companion object : BuilderFactory<BoundingBoxBuilder> {
    public val type: ObjectType = ObjectType.Builder("BoundingBox").build()

    /**
     * Each call returns a fresh builder that carries the given scalar adapters.
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        BoundingBoxBuilder = BoundingBoxBuilder(customScalarAdapters)
  }
}
