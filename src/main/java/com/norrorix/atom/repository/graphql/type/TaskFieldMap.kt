package com.norrorix.atom.repository.graphql.type

/**
 * Lookups go straight to the passed map, and entries are not copied.
 */
class TaskFieldMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
