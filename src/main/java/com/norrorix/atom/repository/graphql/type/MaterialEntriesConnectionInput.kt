/*
 * Filter input for material entry queries. An id left Absent is omitted from the request, while
 * Present(null) is sent as an explicit null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class MaterialEntriesConnectionInput(
  val workOrderId: Optional<String?> = Optional.Absent,
  val taskId: Optional<String?> = Optional.Absent,
  val assetId: Optional<String?> = Optional.Absent,
)
