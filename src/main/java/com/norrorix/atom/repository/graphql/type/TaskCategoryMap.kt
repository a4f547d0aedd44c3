package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map whose lookups all delegate to the given field map.
 */
class TaskCategoryMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
