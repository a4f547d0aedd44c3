/*
 * Gives a DSL entry point that builds a TeamChatUnreadSummaryMap inside a BuilderScope, using that
 * scope's scalar adapters.
 */
@file:JvmName("TeamChatUnreadSummaryKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public inline fun BuilderScope.buildTeamChatUnreadSummary(block: TeamChatUnreadSummaryBuilder.() -> Unit):
    TeamChatUnreadSummaryMap {
  val builder = TeamChatUnreadSummaryBuilder(customScalarAdapters).apply(block)
  return builder.build()
}
