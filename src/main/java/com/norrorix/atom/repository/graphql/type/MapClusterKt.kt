package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Builds the field map of a MapCluster object.
 */
inline fun BuilderScope.buildMapCluster(block: (MapClusterBuilder.() -> Unit)): MapClusterMap =
        MapClusterBuilder(customScalarAdapters).apply(block).build()
