/*
 * Lets a builder scope produce a MapUserGroupMap by applying a block to a fresh builder.
 */
@file:JvmName("MapUserGroupKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildMapUserGroup(block: MapUserGroupBuilder.() -> Unit): MapUserGroupMap =
    MapUserGroupBuilder(customScalarAdapters).apply(block).build()
