/*
 * DSL entry point that creates a connection builder from the scope's scalar adapters, runs the
 * block on it and returns the built map.
 */
@file:JvmName("MaterialEntriesConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildMaterialEntriesConnection(block: MaterialEntriesConnectionBuilder.() -> Unit):
    MaterialEntriesConnectionMap = MaterialEntriesConnectionBuilder(customScalarAdapters).apply(block).build()
