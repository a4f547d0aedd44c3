/*
 * Converts the teamChatUnreadSummary query response to TeamChatUnreadSummaryQuery.Data and back.
 * Data handles the top-level key and passes the nested object to TeamChatUnreadSummary via
 * obj().nullable(). That wrapper enters and leaves the JSON object and maps JSON null to a null
 * summary. TeamChatUnreadSummary reads badgeCount as Int and hasUnread as Boolean, and both are
 * required.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TeamChatUnreadSummaryQuery

object TeamChatUnreadSummaryQuery_ResponseAdapter {
  object Data: Adapter<TeamChatUnreadSummaryQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TeamChatUnreadSummaryQuery.Data {
      var _teamChatUnreadSummary: TeamChatUnreadSummaryQuery.TeamChatUnreadSummary? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _teamChatUnreadSummary =
              TeamChatUnreadSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The summary is optional: an absent key and an explicit null both give
      // teamChatUnreadSummary = null.
      return TeamChatUnreadSummaryQuery.Data(
        teamChatUnreadSummary = _teamChatUnreadSummary
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TeamChatUnreadSummaryQuery.Data,
    ) {
      writer.name("teamChatUnreadSummary")
      TeamChatUnreadSummary.obj().nullable().toJson(writer, customScalarAdapters,
          value.teamChatUnreadSummary)
    }

    val RESPONSE_NAMES: List<String> = listOf("teamChatUnreadSummary")
  }

  object TeamChatUnreadSummary: Adapter<TeamChatUnreadSummaryQuery.TeamChatUnreadSummary> {
    /**
     * Expects the reader to be inside the object already, since obj() makes the beginObject and
     * endObject calls. Calling this directly on a reader that has not entered the object skips
     * that step.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TeamChatUnreadSummaryQuery.TeamChatUnreadSummary {
      var _badgeCount: Int? = null
      var _hasUnread: Boolean? = null
      while(true) {
        // Index 0 is badgeCount and index 1 is hasUnread, following RESPONSE_NAMES. For example,
        // {"hasUnread":true,"badgeCount":3} still yields badgeCount 3 and hasUnread true, because
        // each name is matched by lookup rather than by its position in the JSON.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _badgeCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasUnread = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if(_badgeCount == null) {
        missingField(reader, "badgeCount")
      }
      if(_hasUnread == null) {
        missingField(reader, "hasUnread")
      }
      return TeamChatUnreadSummaryQuery.TeamChatUnreadSummary(
        badgeCount = _badgeCount,
        hasUnread = _hasUnread
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: TeamChatUnreadSummaryQuery.TeamChatUnreadSummary,
    ) {
      writer.name("badgeCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.badgeCount)

      writer.name("hasUnread")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnread)
    }

    val RESPONSE_NAMES: List<String> = listOf("badgeCount", "hasUnread")
  }
}
