/*
 * Describes the response shape of the teamChatUnreadSummary query: a nullable summary object
 * carrying a badge count and an unread flag, with no arguments or variables.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.TeamChatUnreadSummary

public object TeamChatUnreadSummaryQuerySelections {
  /**
   * Both summary fields are non-null: badgeCount is an integer and hasUnread a boolean.
   */
  private val __teamChatUnreadSummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "badgeCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasUnread",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * The root field takes no arguments, so this query needs no variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "teamChatUnreadSummary",
      type = TeamChatUnreadSummary.type
    )
      .selections(__teamChatUnreadSummary)
      .build(),
  )
}
