/*
 * Bundles optional arguments for a GraphQL input object; every field defaults to Optional.Absent,
 * so callers set only the filters, paging or sorting they need and the rest are omitted.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Optional over a nullable type keeps Absent (field omitted) apart from Present(null) (explicit
 * null sent).
 */
data class WorkOrderTemplatesConnectionInput(
    val ids: Optional<List<String>?> = Optional.Absent,
    val folderId: Optional<String?> = Optional.Absent,
    val originalWorkId: Optional<String?> = Optional.Absent,
    val schemaId: Optional<String?> = Optional.Absent,
    val published: Optional<Boolean?> = Optional.Absent,
    val hasSchema: Optional<Boolean?> = Optional.Absent,
    val appointmentsEnabled: Optional<Boolean?> = Optional.Absent,
    val parentId: Optional<String?> = Optional.Absent,
    val page: Optional<Int?> = Optional.Absent,
    val limit: Optional<Int?> = Optional.Absent,
    val sortBy: Optional<String?> = Optional.Absent,
    val isAscending: Optional<Boolean?> = Optional.Absent,
    val name: Optional<String?> = Optional.Absent,
    val action: Optional<PolicyAction?> = Optional.Absent,
    val includeParents: Optional<Boolean?> = Optional.Absent,
    val type: Optional<WorkOrderType?> = Optional.Absent,
)
