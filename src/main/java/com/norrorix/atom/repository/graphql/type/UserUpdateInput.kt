package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input for updating a user
 */
data class UserUpdateInput(
  val id: String,
  val isVerified: Optional<Boolean> = Optional.Absent,
  val isActive: Optional<Boolean> = Optional.Absent,
  val employeeId: Optional<String> = Optional.Absent,
  val department: Optional<String> = Optional.Absent,
  val rate: Optional<Int> = Optional.Absent,
  val title: Optional<String> = Optional.Absent,
  val baseLocation: Optional<String> = Optional.Absent,
  val role: Optional<UserRole> = Optional.Absent,
  val notifications: Optional<List<Any>> = Optional.Absent,
  val location: Optional<LocationInput> = Optional.Absent,
  val userGroups: Optional<List<String>> = Optional.Absent,
  val defaultUserGroupId: Optional<String> = Optional.Absent,
  val roles: Optional<List<String>> = Optional.Absent,
)
