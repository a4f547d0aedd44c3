/*
 * Carries optional filters and paging for a time-entries connection query, as a data class so
 * copies and equality compare every field.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Absent fields are omitted from the serialized input, while Present(null) sends an explicit null.
 */
public data class TimeEntriesConnectionInput(
  public val userId: Optional<String?> = Optional.Absent,
  public val workOrderId: Optional<String?> = Optional.Absent,
  public val taskId: Optional<String?> = Optional.Absent,
  public val userGroupId: Optional<String?> = Optional.Absent,
  public val statuses: Optional<List<TimeEntryStatus>?> = Optional.Absent,
  public val dateStart: Optional<kotlin.Long?> = Optional.Absent,
  public val dateEnd: Optional<kotlin.Long?> = Optional.Absent,
  public val page: Optional<kotlin.Int?> = Optional.Absent,
  public val limit: Optional<kotlin.Int?> = Optional.Absent,
)
