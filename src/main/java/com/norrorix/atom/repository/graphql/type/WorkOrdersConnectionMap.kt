/*
 * Read-only map of built WorkOrdersConnection fields that delegates every lookup to the map it is
 * given.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrdersConnectionMap(
    __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
