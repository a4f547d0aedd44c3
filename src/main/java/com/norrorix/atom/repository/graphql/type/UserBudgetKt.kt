/*
 * Scope helper that makes a UserBudgetBuilder with the scope's adapters, applies the block, then
 * builds.
 */
@file:JvmName("UserBudgetKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildUserBudget(block: UserBudgetBuilder.() -> Unit): UserBudgetMap {
  val builder = UserBudgetBuilder(customScalarAdapters)
  block(builder)
  return builder.build()
}
