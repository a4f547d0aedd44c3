package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input object for updating time entries by approver
 */
data class TimeEntriesUpdateByApproverInput(
  val status: TimeEntryStatus,
  val dateStart: kotlin.Long,
  val dateEnd: kotlin.Long,
  val userGroupId: String,
  val userIds: Optional<List<String>> = Optional.Absent,
)
