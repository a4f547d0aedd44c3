/*
 * Carries one field of a WorkOrder bulk input: id, dataType and title are required, and every
 * other property is an Optional that defaults to Absent.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class WorkOrderBulkField(
  val id: String,
  val dataType: WorkOrderFieldType,
  val title: String,
  val `value`: Optional<Any?> = Optional.Absent,
  val defaultValue: Optional<Any?> = Optional.Absent,
  val enumeration: Optional<List<String>?> = Optional.Absent,
  val subFields: Optional<List<WorkOrderSubFieldInput>?> = Optional.Absent,
  val units: Optional<String?> = Optional.Absent,
  val hyperlink: Optional<String?> = Optional.Absent,
  val required: Optional<Boolean?> = Optional.Absent,
  val requiredOnCreate: Optional<Boolean?> = Optional.Absent,
  val selectAllOnCreateWork: Optional<Boolean?> = Optional.Absent,
  val selectAllOnCompleteWork: Optional<Boolean?> = Optional.Absent,
  val viewAs: Optional<String?> = Optional.Absent,
)
