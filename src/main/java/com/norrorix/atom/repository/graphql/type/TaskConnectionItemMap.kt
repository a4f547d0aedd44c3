/*
 * Read-only map of built task connection item fields, delegating to them.
 */
package com.norrorix.atom.repository.graphql.type

class TaskConnectionItemMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
