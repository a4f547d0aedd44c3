package com.norrorix.atom.repository.graphql.type

/**
 * Holds the given map by reference; it never copies it.
 */
class WorkOrderSubFieldMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
