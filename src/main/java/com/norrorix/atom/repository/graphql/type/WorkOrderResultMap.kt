/*
 * Read-only map view over the fields a WorkOrderResultBuilder collected.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderResultMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
