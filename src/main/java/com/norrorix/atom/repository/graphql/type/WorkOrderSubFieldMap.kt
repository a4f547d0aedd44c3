/*
 * Read-only map view over the fields a WorkOrderSubFieldBuilder collected.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderSubFieldMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
