/*
 * Holds the arguments for creating a field on a work order. It has three required values, and
 * every other setting is wrapped in Apollo's Optional.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Each Optional defaults to Absent, which leaves that field out of the request, while
 * Present(null) sends an explicit null.
 */
data class WorkOrderFieldCreateInput(
  val workOrderId: String,
  val dataType: WorkOrderFieldType,
  val title: String,
  val required: Optional<Boolean?> = Optional.Absent,
  val `value`: Optional<Any?> = Optional.Absent,
  val enumeration: Optional<List<String>?> = Optional.Absent,
  val defaultValue: Optional<Any?> = Optional.Absent,
  val subFields: Optional<List<WorkOrderSubFieldInput?>?> = Optional.Absent,
  val units: Optional<String?> = Optional.Absent,
  val hyperlink: Optional<String?> = Optional.Absent,
  val requiredOnCreate: Optional<Boolean?> = Optional.Absent,
  val selectAllOnCreateWork: Optional<Boolean?> = Optional.Absent,
  val selectAllOnCompleteWork: Optional<Boolean?> = Optional.Absent,
  val viewAs: Optional<String?> = Optional.Absent,
)
