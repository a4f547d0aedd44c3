/*
 * Provides buildQuery, which creates a QueryBuilder from the scope's scalar adapters, runs the
 * block on it and returns the built QueryMap.
 */
@file:JvmName("QueryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildQuery(block: QueryBuilder.() -> Unit): QueryMap =
    QueryBuilder(customScalarAdapters)
      .apply(block)
      .build()
