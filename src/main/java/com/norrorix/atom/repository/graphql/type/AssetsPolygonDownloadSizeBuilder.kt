/*
 * Supplies Apollo's data-builder DSL for the AssetsPolygonDownloadSize object, holding three Long
 * counts in the inherited __fields map. build() wraps that same map in an
 * AssetsPolygonDownloadSizeMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetsPolygonDownloadSizeBuilder(
    customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<AssetsPolygonDownloadSizeMap>(customScalarAdapters) {
    /**
     * Each count goes through a BuilderProperty backed by the response adapter registered for
     * Long.type, not through a plain map delegate.
     */
    var bytes: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

    var assetCount: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

    var subItemCount: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

    init {
        // Presetting __typename means every built map names its GraphQL type.
        __typename = "AssetsPolygonDownloadSize"
    }

    /**
     * The map wraps the builder's fields from __fields.
     */
    override fun build(): AssetsPolygonDownloadSizeMap = AssetsPolygonDownloadSizeMap(
        __fields = __fields
    )
}
