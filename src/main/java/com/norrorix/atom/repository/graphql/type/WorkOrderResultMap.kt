package com.norrorix.atom.repository.graphql.type

/**
 * Delegates to the given map without copying it, so later changes show here.
 */
class WorkOrderResultMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
