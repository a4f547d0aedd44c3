/*
 * Read-only map of field names to values, delegating every lookup to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskUserMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
