/*
 * Collects badgeCount and hasUnread into the inherited field map and wraps that map in a
 * TeamChatUnreadSummaryMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TeamChatUnreadSummaryBuilder
constructor(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<TeamChatUnreadSummaryMap>(customScalarAdapters) {
  // Stored in the field map, so reading it before it is assigned throws.
  var badgeCount: Int by __fields

  var hasUnread: Boolean by __fields

  init {
    // Set up front so every built map carries the type name.
    __typename = "TeamChatUnreadSummary"
  }

  override fun build(): TeamChatUnreadSummaryMap = TeamChatUnreadSummaryMap(__fields)
}
