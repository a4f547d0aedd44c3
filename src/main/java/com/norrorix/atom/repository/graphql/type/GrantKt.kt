/*
 * Lets a BuilderScope produce a GrantMap by applying a block to a new GrantBuilder that uses the
 * scope's adapters.
 */
@file:JvmName("GrantKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildGrant(block: GrantBuilder.() -> Unit): GrantMap =
      GrantBuilder(customScalarAdapters).apply(block).build()
