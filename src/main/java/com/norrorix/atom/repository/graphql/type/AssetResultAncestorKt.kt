/*
 * Runs the block on a new ancestor builder with the scope's scalar adapters, then builds it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildAssetResultAncestor(block: AssetResultAncestorBuilder.() -> Unit):
    AssetResultAncestorMap = AssetResultAncestorBuilder(customScalarAdapters).apply(block).build()
