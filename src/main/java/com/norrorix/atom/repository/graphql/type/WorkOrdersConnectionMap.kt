package com.norrorix.atom.repository.graphql.type

/**
 * Reads go straight to the field map, keyed by GraphQL field name, including __typename.
 */
class WorkOrdersConnectionMap(
    __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
