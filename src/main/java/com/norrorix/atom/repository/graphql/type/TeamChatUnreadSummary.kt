/*
 * Registers the TeamChatUnreadSummary GraphQL object type, and its companion's BuilderFactory
 * creates TeamChatUnreadSummaryBuilder instances that use the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TeamChatUnreadSummary {
  companion object : BuilderFactory<TeamChatUnreadSummaryBuilder> {
    public val type: ObjectType = ObjectType.Builder("TeamChatUnreadSummary").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TeamChatUnreadSummaryBuilder(customScalarAdapters)
  }
}
