package com.norrorix.atom.repository.graphql.type

/**
 * Built result. Key lookups delegate to the map passed from the builder.
 */
class TaskConnectionItemMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
