/*
 * The unit field defaults to Optional.Absent, so Apollo leaves it out of the input unless it is
 * set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class AssetsBudgetInput(
  val unit: Optional<String?> = Optional.Absent
)
