/*
 * Exposes the SearchAssetWithElements object type and, through its companion acting as a
 * BuilderFactory, creates builders bound to the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class SearchAssetWithElements {
  public companion object : BuilderFactory<SearchAssetWithElementsBuilder> {
    public val type: ObjectType = ObjectType.Builder("SearchAssetWithElements").build()

    /**
     * Returns a new builder on each call, so separate builds start from separate builder
     * instances.
     */
    public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): SearchAssetWithElementsBuilder = SearchAssetWithElementsBuilder(customScalarAdapters)
  }
}
