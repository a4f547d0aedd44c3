/*
 * Read-only map view of a built TaskField that delegates every lookup to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class TaskFieldMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
