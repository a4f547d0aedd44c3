/*
 * Names one field to delete by its work order id and field id.
 */
package com.norrorix.atom.repository.graphql.type

data class WorkOrderFieldDeleteInput(
  val workOrderId: String,
  val fieldId: String,
)
