/*
 * Builds a MapUserMap inside a builder scope by configuring a fresh builder.
 */
@file:JvmName("MapUserKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildMapUser(block: MapUserBuilder.() -> Unit): MapUserMap =
    MapUserBuilder(customScalarAdapters).apply(block).build()
