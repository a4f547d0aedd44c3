/*
 * Holds a work order id, a task id and a list of asset ids as one immutable value.
 */
package com.norrorix.atom.repository.graphql.type

public data class TaskMaterialsAddInput(
  public val workOrderId: String,
  public val taskId: String,
  public val assetIds: List<String>,
)
