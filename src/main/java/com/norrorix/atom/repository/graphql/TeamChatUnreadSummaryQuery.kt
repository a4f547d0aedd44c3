/*
 * Describes the teamChatUnreadSummary GraphQL query for the Apollo client: it has no variables, so
 * every instance sends the same request, and the reply is read by the response adapter into Data,
 * whose summary holds the badge count and the unread flag. The companion's Data builder fills a
 * Data from a QueryBuilder block without a server.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.TeamChatUnreadSummaryQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TeamChatUnreadSummaryQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Query for the team chat badge: the unread count and whether anything is unread.
 */
class TeamChatUnreadSummaryQuery() : Query<TeamChatUnreadSummaryQuery.Data> {
  /**
   * With no variables, all instances stand for the same request, so any two are equal; hashCode
   * returns the class hash to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // This operation doesn't have any variable
  }

  override fun adapter(): Adapter<Data> = TeamChatUnreadSummaryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(
    selections = TeamChatUnreadSummaryQuerySelections.__root
  ).build()

  /**
   * The summary is nullable, so callers must handle a reply without one, although badgeCount and
   * hasUnread inside it are non-null.
   */
  data class Data(
    val teamChatUnreadSummary: TeamChatUnreadSummary?
  ) : Query.Data

  data class TeamChatUnreadSummary(
    val badgeCount: Int,
    val hasUnread: Boolean
  )

  companion object {
    /**
     * id() returns this value, which has to stay paired with OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String = "e1e953e4c9ff1a54ea18701cbe6e3887df6b8919d65949cb6d0dfcb4e7f23612"

    /**
     * Minimized form of:
     * ```
     * query teamChatUnreadSummary { teamChatUnreadSummary { badgeCount hasUnread } }
     * ```
     */
    val OPERATION_DOCUMENT: String
      get() = "query teamChatUnreadSummary { teamChatUnreadSummary { badgeCount hasUnread } }"

    const val OPERATION_NAME: String = "teamChatUnreadSummary"

    /**
     * Builds a Data without a server. The resolver fills any field the block leaves unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data {
      // Passes the Query typename and this query's own selections and adapter, so the built Data
      // has the shape fromJson would give.
      return buildData(com.norrorix.atom.repository.graphql.type.Query, block, TeamChatUnreadSummaryQuery_ResponseAdapter.Data,
          TeamChatUnreadSummaryQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
    }
  }
}
