/*
 * Describes the ArcgisLayer schema type and serves as the factory for its builders, each tied to
 * the supplied scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class ArcgisLayer {
  public companion object : BuilderFactory<ArcgisLayerBuilder> {
    /**
     * The name matches the typename that the builder presets.
     */
    public val type: ObjectType = ObjectType.Builder("ArcgisLayer").build()

    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): ArcgisLayerBuilder =
        ArcgisLayerBuilder(customScalarAdapters)
  }
}
