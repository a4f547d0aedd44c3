package com.norrorix.atom.repository.graphql.type

/**
 * WorkOrderSummaryInput contains the inputs used to provide the summary configuration for a
 * WorkOrder.
 */
public data class WorkOrderSummaryInput(
  /**
   * title is the title of the summary.
   */
  public val title: String,
  /**
   * contents is the string contents of the summary.
   */
  public val contents: String,
)
