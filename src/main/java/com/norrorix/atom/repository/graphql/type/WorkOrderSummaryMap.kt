package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map of the fields of a work order summary.
 */
public class WorkOrderSummaryMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
