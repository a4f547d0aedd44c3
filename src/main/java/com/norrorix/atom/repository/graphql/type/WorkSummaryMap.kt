/*
 * Exposes the built WorkSummary fields as a read-only Map by forwarding every call.
 */
package com.norrorix.atom.repository.graphql.type

class WorkSummaryMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
