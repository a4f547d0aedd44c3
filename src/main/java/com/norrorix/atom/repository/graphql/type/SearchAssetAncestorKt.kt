/*
 * Lets code in a BuilderScope build a SearchAssetAncestorMap by configuring a new builder in one
 * block.
 */
@file:JvmName("SearchAssetAncestorKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildSearchAssetAncestor(block: SearchAssetAncestorBuilder.() -> Unit):
    SearchAssetAncestorMap = SearchAssetAncestorBuilder(customScalarAdapters).apply(block).build()
