/*
 * Holds one optional flag; left Absent, it is omitted from the input.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class UserGroupInput(val includeRestoredBudgets: Optional<Boolean?> = Optional.Absent)
