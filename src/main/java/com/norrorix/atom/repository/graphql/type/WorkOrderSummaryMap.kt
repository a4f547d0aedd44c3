package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map of the fields of a work order summary.
 */
public class WorkOrderSummaryMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
