package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input for looking up users. Filters by verified status, role, name, and more.
 * The userGroup params filter by groups (along with start and end dates). The rest of the
 * params filter by attributes of the users themselves.
 *
 * Paging and sorting params:
 *   page: Int
 *   limit: Int
 *   sortBy: String
 *   isAscending: Boolean
 *   ids: [ID]
 *
 * user Params:
 *   isActive: Boolean
 *   isVerified: Boolean
 *   role: UserRole
 *   showAdmin: Boolean
 *   showPending: Boolean
 *   name: String
 *
 * user Group Params
 *   userGroupId: ID
 *   userGroupStartDate: Long
 *   userGroupEndDate: Long
 *   includeRestoredBudgets: Boolean
 *
 * Policy Params
 *   categoryId: ID (Optional)
 *   action: PolicyAction (Optional)
 */
data class UsersConnectionInput(
  val page: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val ids: Optional<List<String>?> = Optional.Absent,
  val sortBy: Optional<String?> = Optional.Absent,
  val isAscending: Optional<Boolean?> = Optional.Absent,
  val isVerified: Optional<Boolean?> = Optional.Absent,
  val isActive: Optional<Boolean?> = Optional.Absent,
  val role: Optional<UserRole?> = Optional.Absent,
  val showAdmin: Optional<Boolean?> = Optional.Absent,
  val showPending: Optional<Boolean?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val userGroupId: Optional<String?> = Optional.Absent,
  val userGroupStartDate: Optional<kotlin.Long?> = Optional.Absent,
  val userGroupEndDate: Optional<kotlin.Long?> = Optional.Absent,
  val includeRestoredBudgets: Optional<Boolean?> = Optional.Absent,
  val categoryId: Optional<String?> = Optional.Absent,
  val action: Optional<PolicyAction?> = Optional.Absent
)
